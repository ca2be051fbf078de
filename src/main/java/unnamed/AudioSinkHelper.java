/*
 * Static helpers that take an AudioSink and a setting but ignore both. Every setter and flush
 * returns without acting, and offload support is reported as unsupported.
 */
package unnamed;

import android.media.AudioDeviceInfo;

import androidx.media3.common.Format;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.audio.AudioOffloadSupport;
import androidx.media3.exoplayer.audio.AudioSink;

public abstract class AudioSinkHelper {

    /**
     * Returns the shared DEFAULT_UNSUPPORTED constant for any sink or format.
     */
    public static AudioOffloadSupport getOffloadSupport(AudioSink audioSink, Format format) {
        return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
    }

    public static void flush(AudioSink audioSink) {
    }

    public static void setAudioSessionId(AudioSink audioSink, int sessionId) {
    }

    public static void setClock(AudioSink audioSink, Clock clock) {
    }

    public static void setOutputFormat(AudioSink audioSink, int encoding, int sampleRateHz) {
    }

    public static void setPlayerId(AudioSink audioSink, PlayerId playerId) {
    }

    public static void setPreferredDevice(AudioSink audioSink, AudioDeviceInfo audioDeviceInfo) {
    }

    public static void setStartPosition(AudioSink audioSink, long startPositionUs) {
    }
}
