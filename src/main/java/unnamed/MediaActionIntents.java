package unnamed;

import android.app.PendingIntent;

import androidx.media3.common.Player;
import androidx.media3.session.MediaNotification;
import androidx.media3.session.MediaSession;

public abstract class MediaActionIntents {
    /**
     * Asks the factory for the pending intent of the stop command on the given session.
     */
    public static PendingIntent createActionIntent(MediaNotification.ActionFactory actionFactory, MediaSession mediaSession) {
        return actionFactory.createMediaActionPendingIntent(mediaSession, Player.COMMAND_STOP);
    }
}
