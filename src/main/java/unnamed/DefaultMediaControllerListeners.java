/*
 * Supplies static fallback bodies for MediaController.Listener callbacks, each taking the listener
 * and controller as its first two arguments. Notification callbacks do nothing. The two that must
 * return a future, custom commands and custom layout, answer at once with a SessionResult of code
 * -6. A listener implementation can forward any callback it does not override to the matching
 * method here.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.media3.session.MediaController;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionError;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/** Default implementation of the methods in {@link MediaController.Listener}. */
public abstract class DefaultMediaControllerListeners {

    /**
     * Empty bodies like this one mean the event is ignored unless a listener supplies its own
     * handling.
     */
    public static void onDisconnected(MediaController.Listener listener, MediaController mediaController) {}

    public static ListenableFuture<SessionResult> onCustomCommand(MediaController.Listener listener, MediaController controller, SessionCommand command, Bundle args) {
        // The future is already complete, so a caller that blocks on it or chains from it proceeds
        // at once; the command and args are not inspected.
        return Futures.immediateFuture(new SessionResult(-6));
    }

    public static void onExtrasChanged(MediaController.Listener listener, MediaController controller, Bundle extras) {}

    public static void onError(MediaController.Listener listener, MediaController controller, SessionError sessionError) {}

    public static void onChildrenChanged(MediaController.Listener listener, MediaController controller, List list) {}

    public static void onSessionActivityChanged(MediaController.Listener listener, MediaController controller, PendingIntent sessionActivity) {}

    public static ListenableFuture<SessionResult> onSetCustomLayout(MediaController.Listener listener, MediaController controller, List list) {
        // Same immediate -6 answer as onCustomCommand; the proposed layout list is not read.
        return Futures.immediateFuture(new SessionResult(-6));
    }

    public static void onAvailableCommandsChanged(MediaController.Listener listener, MediaController controller, SessionCommands commands) {}

    public static void onCustomLayoutChanged(MediaController.Listener listener, MediaController controller, List list) {}
}
