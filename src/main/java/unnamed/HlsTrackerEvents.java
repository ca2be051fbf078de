/*
 * One static hook with an empty body; calls have no effect.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;

public abstract class HlsTrackerEvents {
    public static void onPlaylistEvent(HlsPlaylistTracker listener, Uri playlistUri) {
    }
}
