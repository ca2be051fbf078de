/*
 * Drives a view's enabled state from the RemoteMediaClient of the attached session. The view
 * starts disabled and is re-evaluated on attach, on connect and on each progress tick, requested
 * at a 1000 ms interval. onAttached registers this object as a progress listener and onDetached
 * removes it, so the two calls must stay paired.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastButtonController2 extends CastUiComponent implements RemoteMediaClient.ProgressListener {
    public final MediaControlState controller;
    public final View view;

    public CastButtonController2(View view, MediaControlState controller) {
        this.view = view;
        this.controller = controller;
        view.setEnabled(false);
    }

    /**
     * Disables the view when there is no client, when q() is false or when w() is true. Otherwise
     * it enables the view, unless s() is true, in which case the view is enabled only when u0() is
     * true and the controller is not locked.
     */
    public final void updateButtonState() {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null || !client.q() || client.w()) {
            this.view.setEnabled(false);
            return;
        }
        if (!client.s()) {
            this.view.setEnabled(true);
        } else {
            this.view.setEnabled(client.u0() && !this.controller.isLocked());
        }
    }

    @Override
    public final void onAttached(CastSessionInfo session) {
        super.onAttached(session);
        RemoteMediaClient client = getRemoteMediaClient();
        if (client != null) {
            // Registration is skipped when no client exists yet, so progress ticks then never
            // arrive and only the attach and connect callbacks update the button.
            client.addProgressListener(this, 1000L);
        }
        updateButtonState();
    }

    @Override
    public final void onConnected() {
        updateButtonState();
    }

    @Override
    public final void onDetached() {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client != null) {
            // Unregisters the listener added in onAttached so that later ticks no longer reach
            // this controller.
            client.removeProgressListener(this);
        }
        // The view is disabled before the session is released, so it never stays enabled in
        // between.
        this.view.setEnabled(false);
        super.onDetached();
        updateButtonState();
    }

    @Override
    public final void onDisconnected() {
        // Disables the view directly, without consulting the client's state.
        this.view.setEnabled(false);
    }

    @Override
    public final void onProgressUpdated(long j, long j2) {
        updateButtonState();
    }
}
