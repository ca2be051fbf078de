/*
 * A Runnable that captures a cast client and an error code when it is built. Only when run is
 * called does it report an application disconnect with that code to the listener that
 * com.google.android.gms.cast.e.W returns for the client's a field.
 */
package unnamed;

public final class CastDisconnectTask implements Runnable {
    public final com.google.android.gms.cast.d castClient;
    public final int errorCode;

    public CastDisconnectTask(com.google.android.gms.cast.d client, int errorCode) {
        this.castClient = client;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        com.google.android.gms.cast.e.W(this.castClient.a).onApplicationDisconnected(this.errorCode);
    }
}
