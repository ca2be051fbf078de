/*
 * Runnable that delivers one stored cast state value to each listener of a session, iterating the
 * listener list while holding that list's own lock.
 */
package unnamed;

import java.util.List;

public final class CastStateNotifier implements Runnable {
    public final com.google.android.gms.cast.d castSession;
    public final int castState;

    public CastStateNotifier(com.google.android.gms.cast.d castSession, int castState) {
        this.castSession = castSession;
        this.castState = castState;
    }

    @Override
    public final void run() {
        com.google.android.gms.cast.d session = this.castSession;
        com.google.android.gms.cast.e.M(session.a, 3);
        int state = this.castState;
        // The lock is taken on the same object the loop iterates, so code that changes the list
        // under this lock cannot change it mid-loop.
        synchronized (com.google.android.gms.cast.e.a0(session.a)) {
            // Listeners run while the lock is held, so a slow listener delays any other code
            // waiting on that lock.
            for (CastSessionListener listener : (List<CastSessionListener>) com.google.android.gms.cast.e.a0(session.a)) {
                listener.onStateChanged(state);
            }
        }
    }
}
