/*
 * Plays short camera feedback sounds without blocking the caller. playSound looks up the raw
 * resource for the requested type and asks the SoundPool to load it. The pool's load-complete
 * callback then plays that sample at a volume scaled to the current media-stream level, so the
 * sound starts only after loading finishes.
 */
package com.belrorel.dwarflab.camera.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.belrorel.dwarflab.R;

import java.util.HashMap;
import java.util.Map;

public class CameraSound implements SoundPool.OnLoadCompleteListener {
    private SoundPool soundPool;
    private AudioManager audioManager;

    /**
     * Kept as a float so the division in onLoadComplete gives a fraction, not an integer result of
     * 0 or 1.
     */
    private float volumeMax;
    private Context context;
    private Map<SoundType, Integer> soundMap;

    public enum SoundType {
        TakePhoto,
        StartRecord,
        StopRecord,
    }

    public CameraSound(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(3)
                .setAudioAttributes(attributes)
                .build();
        // The listener is registered before any load, because this callback is the only place
        // playback starts.
        soundPool.setOnLoadCompleteListener(this);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        soundMap = new HashMap<>();
        soundMap.put(SoundType.TakePhoto, R.raw.sound_take_photo);
        soundMap.put(SoundType.StartRecord, R.raw.sound_start_record);
        soundMap.put(SoundType.StopRecord, R.raw.sound_stop_record);
    }

    public void playSound(SoundType soundType) {
        Integer soundId = soundMap.get(soundType);
        // A type with no mapped resource is ignored and plays nothing.
        if (soundId != null) {
            soundPool.load(context, soundId, 1);
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Example: current volume 7 with a maximum of 15 gives about 0.47, used for both the left
        // and right channels.
        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / volumeMax;
        // Arguments are priority 1, loop 0 (play once) and rate 1.5, so the sample plays faster
        // than its recorded speed.
        soundPool.play(sampleId, volume, volume, 1, 0, 1.5f);
    }
}
