/*
 * Static hooks that take a preload listener and either a preloaded media item or a preload
 * failure. Both bodies are empty, so calling them has no effect.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;

public abstract class PreloadListenerHelper {
    public static void notifyItemPreloaded(PreloadManagerListener preloadManagerListener, MediaItem mediaItem) {
    }

    public static void notifyPreloadFailed(PreloadManagerListener preloadManagerListener, PreloadException preloadException) {
    }
}
