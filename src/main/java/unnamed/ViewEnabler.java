/*
 * Ties a view's enabled state to the cast session: the view starts disabled, is enabled once a
 * session connects, and is disabled again when it disconnects.
 */
package unnamed;

import android.view.View;

public final class ViewEnabler extends CastUiComponent {
    public final View view;

    public ViewEnabler(View view) {
        this.view = view;
        view.setEnabled(false);
    }

    @Override
    public final void onSessionConnected(CastSession castSession) {
        super.onSessionConnected(castSession);
        // Enabled only after the superclass has handled the connection.
        this.view.setEnabled(true);
    }

    @Override
    public final void onSessionDisconnected() {
        // Disabled before the superclass handles the disconnect.
        this.view.setEnabled(false);
        super.onSessionDisconnected();
    }
}
