/*
 * Static hooks that take an AudioSink.Listener plus event data; every body is empty, so each call
 * returns at once with no effect and ignores all of its arguments, null included.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioSink;

public abstract class AudioSinkEvents {
    public static void notifySinkReady(AudioSink.Listener listener) {
    }

    public static void notifyAudioSessionId(AudioSink.Listener listener, int audioSessionId) {
    }

    public static void notifySinkError(AudioSink.Listener listener, Exception error) {
    }

    public static void notifyAudioTrackCreated(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void notifyAudioTrackReleased(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void notifyUnderrun(AudioSink.Listener listener) {
    }

    public static void notifySinkDrained(AudioSink.Listener listener) {
    }

    public static void notifyPositionChanged(AudioSink.Listener listener, long timeUs) {
    }

    public static void notifySinkReset(AudioSink.Listener listener) {
    }
}
