/*
 * Turns Cast session lifecycle callbacks into SessionEvents dispatched through a SessionHolder,
 * and keeps the holder's SessionController in step with the Cast session. Each handler builds an
 * event with a numeric type and adds the error code whenever the callback supplies one. It adds
 * client data on starting and ended, then dispatches the event. The end and failure callbacks
 * close the holder's session after dispatch. The starting, started, resuming, resumed and
 * suspended callbacks instead attach the Cast session to the controller, and started and resuming
 * also record the session id.
 */
package unnamed;

import com.google.android.gms.cast.framework.SessionManagerListener;

public final class SessionListener implements SessionManagerListener {

    public final SessionHolder holder;

    public SessionListener(SessionHolder sessionHolder) {
        this.holder = sessionHolder;
    }

    @Override
    public final void onSessionEnded(SessionBase session, int i10) {
        // The end event carries both the error code and client data. closeSessionOf is called only
        // after dispatchEvent returns.
        ActiveCastSession castSession = (ActiveCastSession) session;
        SessionEventBuilder sessionEventBuilder = new SessionEventBuilder(9);
        sessionEventBuilder.setErrorCode(i10);
        sessionEventBuilder.setClient(SessionHolder.getClient(this.holder).getClientData());
        SessionEvent sessionEvent = new SessionEvent(sessionEventBuilder);
        SessionHolder.dispatchEvent(this.holder, sessionEvent);
        SessionHolder.closeSessionOf(this.holder);
    }

    @Override
    public final void onSessionEnding(SessionBase session) {
        // Only casts the session; no event is dispatched while ending, so the end is reported
        // once, by onSessionEnded.
        ActiveCastSession castSession = (ActiveCastSession) session;
    }

    @Override
    public final void onSessionResumeFailed(SessionBase session, int i10) {
        ActiveCastSession castSession = (ActiveCastSession) session;
        // Resume failure uses a different type from start failure (8 versus 5). Unlike
        // onSessionEnded, it attaches no client data.
        SessionEventBuilder sessionEventBuilder = new SessionEventBuilder(8);
        sessionEventBuilder.setErrorCode(i10);
        SessionEvent sessionEvent = new SessionEvent(sessionEventBuilder);
        SessionHolder.dispatchEvent(this.holder, sessionEvent);
        SessionHolder.closeSessionOf(this.holder);
    }

    @Override
    public final void onSessionResumed(SessionBase session, boolean z) {
        ActiveCastSession castSession = (ActiveCastSession) session;
        // Shares type 4 with onSessionStarted, but ignores its boolean argument and sets no
        // session id.
        SessionEventBuilder sessionEventBuilder = new SessionEventBuilder(4);
        SessionEvent sessionEvent = new SessionEvent(sessionEventBuilder);
        SessionHolder.dispatchEvent(this.holder, sessionEvent);
        ((SessionController) java.util.Objects.requireNonNull(SessionHolder.getSession(this.holder))).attach(castSession);
    }

    @Override
    public final void onSessionResuming(SessionBase session, String str) {
        ActiveCastSession castSession = (ActiveCastSession) session;
        // The id given while resuming is stored here, because onSessionResumed stores none.
        SessionEventBuilder sessionEventBuilder = new SessionEventBuilder(7);
        SessionEvent sessionEvent = new SessionEvent(sessionEventBuilder);
        // The controller is passed through Objects.requireNonNull before each use.
        SessionHolder.dispatchEvent(this.holder, sessionEvent);
        ((SessionController) java.util.Objects.requireNonNull(SessionHolder.getSession(this.holder))).attach(castSession);
        ((SessionController) java.util.Objects.requireNonNull(SessionHolder.getSession(this.holder))).setSessionId(str);
    }

    @Override
    public final void onSessionStartFailed(SessionBase session, int i10) {
        ActiveCastSession castSession = (ActiveCastSession) session;
        // Carries the error code, then closes the session, in the same way as resume failure and
        // end.
        SessionEventBuilder sessionEventBuilder = new SessionEventBuilder(5);
        sessionEventBuilder.setErrorCode(i10);
        SessionEvent sessionEvent = new SessionEvent(sessionEventBuilder);
        SessionHolder.dispatchEvent(this.holder, sessionEvent);
        SessionHolder.closeSessionOf(this.holder);
    }

    @Override
    public final void onSessionStarted(SessionBase session, String str) {
        ActiveCastSession castSession = (ActiveCastSession) session;
        SessionEventBuilder sessionEventBuilder = new SessionEventBuilder(4);
        SessionEvent sessionEvent = new SessionEvent(sessionEventBuilder);
        // getSession must return a controller here. A null one makes requireNonNull throw
        // NullPointerException after the event has already been dispatched.
        SessionHolder.dispatchEvent(this.holder, sessionEvent);
        ((SessionController) java.util.Objects.requireNonNull(SessionHolder.getSession(this.holder))).attach(castSession);
        ((SessionController) java.util.Objects.requireNonNull(SessionHolder.getSession(this.holder))).setSessionId(str);
    }

    @Override
    public final void onSessionStarting(SessionBase session) {
        ActiveCastSession castSession = (ActiveCastSession) session;
        SessionEventBuilder sessionEventBuilder = new SessionEventBuilder(2);
        // Client data is added here as well as on ended. The holder's connection is handed to the
        // Cast session only after the session is attached to the controller.
        sessionEventBuilder.setClient(SessionHolder.getClient(this.holder).getClientData());
        SessionEvent sessionEvent = new SessionEvent(sessionEventBuilder);
        SessionHolder.dispatchEvent(this.holder, sessionEvent);
        ((SessionController) java.util.Objects.requireNonNull(SessionHolder.getSession(this.holder))).attach(castSession);
        castSession.setConnection(SessionHolder.getConnection(this.holder));
    }

    @Override
    public final void onSessionSuspended(SessionBase session, int i10) {
        ActiveCastSession castSession = (ActiveCastSession) session;
        // Suspension keeps the session: the controller is attached again rather than the session
        // being closed, unlike the end and failure handlers.
        SessionEventBuilder sessionEventBuilder = new SessionEventBuilder(6);
        sessionEventBuilder.setErrorCode(i10);
        SessionEvent sessionEvent = new SessionEvent(sessionEventBuilder);
        SessionHolder.dispatchEvent(this.holder, sessionEvent);
        ((SessionController) java.util.Objects.requireNonNull(SessionHolder.getSession(this.holder))).attach(castSession);
    }
}
