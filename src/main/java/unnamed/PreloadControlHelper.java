/*
 * Holds one static method whose body is empty, so calling it has no effect on either argument.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

public abstract class PreloadControlHelper {
    public static void preloadSource(PreloadMediaSource.PreloadControl preloadControl, PreloadMediaSource source) {
    }
}
