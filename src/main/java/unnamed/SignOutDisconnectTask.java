/*
 * Runnable that reads the apiConnection of the SignOutListener it was built with. It then passes
 * to g.s(connection).a a message made of the class name of g.s(connection) and a fixed sign-out
 * text.
 */
package unnamed;

public final class SignOutDisconnectTask implements Runnable {
    public final SignOutListener owner;

    public SignOutDisconnectTask(SignOutListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        com.google.android.gms.common.api.internal.g connection = this.owner.apiConnection;
        com.google.android.gms.common.api.internal.g.s(connection).a(com.google.android.gms.common.api.internal.g.s(connection).getClass().getName().concat(" disconnecting because it was signed out."));
    }
}
