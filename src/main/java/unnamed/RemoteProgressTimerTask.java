/*
 * TimerTask whose run calls RemoteMediaClient.n0 with the controller's e field and the value of
 * i.c. It then posts itself to the object returned by RemoteMediaClient.b0, delayed by the value
 * of i.a, so each run schedules the next.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.TimerTask;

public final class RemoteProgressTimerTask extends TimerTask {

    public final com.google.android.gms.cast.framework.media.i progressController;
    public final RemoteMediaClient remoteClient;

    public RemoteProgressTimerTask(com.google.android.gms.cast.framework.media.i controller, RemoteMediaClient client) {
        this.progressController = controller;
        this.remoteClient = client;
    }

    @Override
    public final void run() {
        RemoteMediaClient.n0(this.progressController.e, com.google.android.gms.cast.framework.media.i.c(this.progressController));
        RemoteMediaClient.b0(this.progressController.e).postDelayed(this, com.google.android.gms.cast.framework.media.i.a(this.progressController));
    }
}
