/*
 * A Runnable that reports a stored status to the listener list reached through session.a. Status 0
 * takes the started path and calls onSessionStarted, and any other value takes a path that passes
 * the status to onVolumeChanged.
 */
package unnamed;

import java.util.List;

/**
 * Cast监听通知器
 */
public final class CastListenerNotifier implements Runnable {

    /**
     * 会话
     */
    public final com.google.android.gms.cast.d session;

    /**
     * 状态
     */
    public final int status;

    public CastListenerNotifier(com.google.android.gms.cast.d session, int status) {
        this.session = session;
        this.status = status;
    }

    @Override
    public final void run() {
        // 获取会话
        com.google.android.gms.cast.d session = this.session;
        // 获取状态
        int status = this.status;

        // 判断状态
        if (status == 0) {
            com.google.android.gms.cast.e.M(session.a, 2);
            com.google.android.gms.cast.e.e0(session.a, true);
            com.google.android.gms.cast.e.d0(session.a, true);
            // Iteration holds the list's monitor, so code that synchronizes on the same list
            // cannot change it during the loop.
            synchronized (com.google.android.gms.cast.e.a0(session.a)) {
                for (CastSessionListener listener : (List<CastSessionListener>) com.google.android.gms.cast.e.a0(session.a)) {
                    listener.onSessionStarted();
                }
            }
        } else {
            com.google.android.gms.cast.e.M(session.a, 1);
            synchronized (com.google.android.gms.cast.e.a0(session.a)) {
                for (CastSessionListener listener : (List<CastSessionListener>) com.google.android.gms.cast.e.a0(session.a)) {
                    // The status value itself becomes the argument of onVolumeChanged.
                    listener.onVolumeChanged(status);
                }
            }
            // This runs after every listener is notified, outside the lock.
            com.google.android.gms.cast.e.z(session.a);
        }
    }
}
