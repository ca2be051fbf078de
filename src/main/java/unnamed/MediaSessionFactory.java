/*
 * Builds a platform MediaSession with an extras Bundle through the three-argument constructor,
 * which exists from Android API level 29.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;

public abstract class MediaSessionFactory {
    public static MediaSession createMediaSession(Context context, String tag, Bundle sessionExtras) {
        return new MediaSession(context, tag, sessionExtras);
    }
}
