/*
 * Immutable pair of a ConnectionResult and an integer error code. The result passes a null check
 * at construction, and both values are exposed through getters.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionStatus {
    public final ConnectionResult connectionResult;
    public final int errorCode;

    public ConnectionStatus(ConnectionResult connectionResult2, int i) {
        Objects.checkNotNull(connectionResult2);
        this.connectionResult = connectionResult2;
        this.errorCode = i;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }
}
