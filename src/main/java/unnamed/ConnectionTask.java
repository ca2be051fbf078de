/*
 * Turns a connection result code for a BaseGmsClient into either nothing or a failure callback.
 * Code 0 first asks the subclass whether it can resolve the result, and stops there if it can. Any
 * failure calls BaseGmsClient.Z(client, 1, null), then builds a ConnectionResult and passes it to
 * onConnectionFailed.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

public abstract class ConnectionTask extends ListenerRegistration2 {

    public final BaseGmsClient client;
    public final int errorCode;
    public final Bundle extras;

    public ConnectionTask(BaseGmsClient baseGmsClient, int i, Bundle bundle) {
        super(baseGmsClient, Boolean.TRUE);
        this.client = baseGmsClient;
        this.errorCode = i;
        this.extras = bundle;
    }

    public abstract boolean canResolve();

    public abstract void onConnectionFailed(ConnectionResult connectionResult);

    @Override
    public final void onResult(Object obj) {
        int i = this.errorCode;
        if (i == 0) {
            if (canResolve()) {
                return;
            }
            BaseGmsClient.Z(this.client, 1, null);
            // Code 0 that cannot be resolved is reported as ConnectionResult code 8 with no
            // intent.
            ConnectionResult connectionResult = new ConnectionResult(8, null);
            onConnectionFailed(connectionResult);
            return;
        }
        BaseGmsClient.Z(this.client, 1, null);
        Bundle bundle = this.extras;
        // The intent comes from extras under "pendingIntent"; it is null when there are no extras,
        // so the result then carries only the code.
        PendingIntent pendingIntent = bundle != null ? (PendingIntent) bundle.getParcelable("pendingIntent") : null;
        int i2 = this.errorCode;
        ConnectionResult connectionResult2 = new ConnectionResult(i2, pendingIntent);
        onConnectionFailed(connectionResult2);
    }

    @Override
    public final void onCleanup() {
    }
}
