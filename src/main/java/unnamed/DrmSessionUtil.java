/*
 * Helpers for swapping references to DRM sessions.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSession;

public abstract class DrmSessionUtil {
    public static void replaceSession(DrmSession oldSession, DrmSession newSession) {
        if (oldSession == newSession) {
            return;
        }
        // The new session is acquired before the old one is released. Passing the same reference
        // twice returns early, so neither session is touched.
        if (newSession != null) {
            newSession.acquire(null);
        }
        if (oldSession != null) {
            oldSession.release(null);
        }
    }

    public static boolean canReuse(DrmSession session) {
        // Returns false for every session, null included.
        return false;
    }
}
