/*
 * Keeps a view's enabled state in step with the cast session's remote media client. The view
 * starts disabled. Status, progress and session-connected callbacks recompute the state in
 * updateState, while a pending request disables the view and an ended session disables it before
 * recomputing.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class SeekBarEnabler extends CastUiComponent implements RemoteMediaClient.ProgressListener {
    public final PlaybackProgress progress;
    public final View view;

    public SeekBarEnabler(View view2, PlaybackProgress playbackProgress) {
        this.view = view2;
        this.progress = playbackProgress;
        // The view stays disabled from construction until updateState finds a client that allows
        // enabling it.
        view2.setEnabled(false);
    }

    @Override
    public final void onStatusUpdated() {
        updateState();
    }

    @Override
    public final void onRequestPending() {
        this.view.setEnabled(false);
    }

    @Override
    public final void onSessionConnected(SessionInfo sessionInfo) {
        super.onSessionConnected(sessionInfo);
        RemoteMediaClient client = getRemoteMediaClient();
        if (client != null) {
            // Passes this listener with 1000 to the client's c; onSessionEnded passes this
            // listener to M on the same client.
            client.c(this, 1000);
        }
        updateState();
    }

    @Override
    public final void onSessionEnded() {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client != null) {
            client.M(this);
        }
        this.view.setEnabled(false);
        super.onSessionEnded();
        updateState();
    }

    public final void updateState() {
        RemoteMediaClient client = getRemoteMediaClient();
        // No client, a false q() or a true w() disables the view; a false s() enables it outright.
        if (client == null || !client.q() || client.w()) {
            this.view.setEnabled(false);
        } else if (!client.s()) {
            this.view.setEnabled(true);
        } else {
            // The offsets cancel, so this is end minus current: with end 60000 and current 52000
            // the gap is 8000, which is below 10000, so the view stays disabled even when u0
            // returns true.
            this.view.setEnabled(client.u0() && this.progress.getEndPosition() + this.progress.getStartOffset() - (this.progress.getCurrentPosition() + this.progress.getStartOffset()) >= 10000);
        }
    }

    @Override
    public final void onProgressUpdated(long j, long j2) {
        updateState();
    }
}
