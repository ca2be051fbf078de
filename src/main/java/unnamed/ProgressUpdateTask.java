/*
 * Timer task that moves work from the timer thread to the main thread. Each run posts a
 * ProgressUpdateRunnable that receives this task, giving it the stored activity and remote media
 * client.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import java.util.TimerTask;

public final class ProgressUpdateTask extends TimerTask {
    public final ExpandedControllerActivity activity;
    public final RemoteMediaClient remoteClient;

    public ProgressUpdateTask(ExpandedControllerActivity expandedControllerActivity, RemoteMediaClient remoteMediaClient) {
        this.activity = expandedControllerActivity;
        this.remoteClient = remoteMediaClient;
    }

    @Override
    public final void run() {
        // A new MainThreadHandler is created on every run. The posted Runnable executes later on
        // the main looper, not inside run.
        new MainThreadHandler(Looper.getMainLooper()).post(new ProgressUpdateRunnable(this));
    }
}
