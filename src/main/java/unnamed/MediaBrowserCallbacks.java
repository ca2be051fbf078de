/*
 * Static hooks for child-change notifications from a MediaBrowser. Both methods have empty bodies,
 * so a call with any arguments, including nulls, returns without effect.
 */
package unnamed;

import androidx.media3.session.MediaBrowser;
import androidx.media3.session.MediaLibraryService;

public abstract class MediaBrowserCallbacks {
    public static void notifyChildrenChanged(MediaBrowser.Listener listener, MediaBrowser mediaBrowser, String str, int i, MediaLibraryService.LibraryParams libraryParams) {
    }

    public static void notifyChildrenUpdated(MediaBrowser.Listener listener, MediaBrowser mediaBrowser, String str, int i, MediaLibraryService.LibraryParams libraryParams) {
    }
}
