/*
 * Keeps at most one SessionController for a config and key, creating it lazily and replacing or
 * closing it as events arrive; the static methods give other classes access to its fields and
 * methods. The session field is the shared state: getOrCreateSession fills it, closeSession
 * releases and clears it, and dispatchEvent hands each event to whichever session is current.
 */
package unnamed;

public final class SessionHolder {
    public final SessionClient client;
    public final SessionConfig config;
    public final String key;
    public SessionController session;
    public final SessionConnection connection;

    public SessionHolder(SessionConfig sessionConfig, SessionClient sessionClient, String str) {
        this.config = sessionConfig;
        this.client = sessionClient;
        this.key = str;
        // The connection is built once with this holder and never replaced.
        this.connection = new SessionConnection(this, null);
    }

    public static SessionConnection getConnection(SessionHolder sessionHolder) {
        return sessionHolder.connection;
    }

    public static SessionController getSession(SessionHolder sessionHolder) {
        return sessionHolder.session;
    }

    public static SessionController getSessionOrCreate(SessionHolder sessionHolder) {
        return sessionHolder.getOrCreateSession();
    }

    public static SessionClient getClient(SessionHolder sessionHolder) {
        return sessionHolder.client;
    }

    public static void closeSessionOf(SessionHolder sessionHolder) {
        sessionHolder.closeSession();
    }

    public static void dispatchEvent(SessionHolder sessionHolder, SessionEvent sessionEvent) {
        // Events of type 2 replace any open session with a fresh one.
        if (sessionEvent.getType() == 2 && sessionHolder.session != null) {
            sessionHolder.closeSession();
        }
        if (sessionEvent.getType() == 2) {
            // A session made here skips setState(1), unlike one made lazily in getOrCreateSession.
            sessionHolder.session = SessionController.create(sessionHolder.config, sessionHolder.key);
        } else {
            sessionHolder.session = sessionHolder.getOrCreateSession();
        }
        ((SessionController) java.util.Objects.requireNonNull(sessionHolder.session)).handleEvent(sessionEvent);
    }

    public final SessionController getOrCreateSession() {
        if (this.session == null) {
            this.session = SessionController.create(this.config, this.key);
            SessionController sessionController = this.session;
            // Sessions created on demand start in state 1.
            sessionController.setState(1);
        }
        return this.session;
    }

    public final void closeSession() {
        SessionController sessionController = this.session;
        if (sessionController != null) {
            // Release comes before clearing the field; with no session the method does nothing, so
            // a second call in a row has no effect.
            sessionController.release();
            this.session = null;
        }
    }
}
