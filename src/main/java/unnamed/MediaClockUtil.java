/*
 * Reports whether a media clock is stalled, but always returns false and ignores the clock.
 */
package unnamed;

import androidx.media3.exoplayer.MediaClock;

public abstract class MediaClockUtil {
    public static boolean isClockStalled(MediaClock mediaClock) {
        return false;
    }
}
