/*
 * Tracks one process-wide session in static fields guarded by lock: an id, its start time and its
 * last-activity time, with NIL_UUID meaning no session. startSession opens a session; touchSession
 * records activity and renews after inactivity; refreshSessionId renews or clears an expired
 * session; resetSessionAndNotify ends it. The methods that change the id call
 * sessionChangeCallback only after leaving the lock. Opting out blocks starting, renewing and
 * resetting, and forceNewSession turns expiry into clearing and stops touchSession.
 */
package unnamed;

import com.brimelio.internal.BrimeLioDateProvider;

import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SessionManager {
    /**
     * Zero means unset, and the expiry checks treat zero as never expired. The locked methods read
     * and write this field inside lock, while startNewSession, resetSession and the expiry checks
     * take no lock themselves.
     */
    public static long lastActivityMillis;
    /**
     * When null, System.currentTimeMillis supplies the time; setting a provider controls the clock
     * used for expiry.
     */
    public static volatile BrimeLioDateProvider dateProvider;
    /**
     * Invoked only after the lock is released, so the callback does not run while holding lock.
     */
    public static volatile Function0 sessionChangeCallback;
    public static long sessionStartMillis;
    public static final SessionManager INSTANCE = new SessionManager();
    public static final Object lock = new Object();
    public static final UUID NIL_UUID = new UUID(0, 0);
    public static UUID sessionId = NIL_UUID;
    public static volatile boolean optedOut;
    public static volatile boolean forceNewSession;

    /**
     * Takes no lock and does not notify. refreshSessionId and touchSession call it inside lock and
     * notify on their own.
     */
    public final UUID startNewSession(long now) {
        sessionId = UuidGenerator.INSTANCE.generate();
        sessionStartMillis = now;
        lastActivityMillis = now;
        return sessionId;
    }

    /**
     * Zeroing both times also makes both expiry checks return false until a new session starts.
     */
    public final void resetSession() {
        sessionId = NIL_UUID;
        sessionStartMillis = 0L;
        lastActivityMillis = 0L;
    }

    public final boolean isForceNewSession() {
        return forceNewSession;
    }

    public final void setForceNewSession(boolean forceNewSession2) {
        forceNewSession = forceNewSession2;
    }

    // Thirty minutes without activity
    public final boolean isActivityExpired(long now) {
        // With last activity at 1,000,000 ms, a call at 2,800,000 is expired because 1,000,000 +
        // 1,800,000 <= 2,800,000, while a call at 2,799,999 is not.
        return lastActivityMillis > 0 && lastActivityMillis + 1800000L <= now;
    }

    // Twenty-four hours since the session started
    public final boolean isSessionExpired(long now) {
        // Same boundary rule: a session started at 5,000 ms counts as expired from 86,405,000 ms
        // on.
        return sessionStartMillis > 0 && sessionStartMillis + 86400000L <= now;
    }

    public final void setDateProvider(BrimeLioDateProvider provider) {
        Intrinsics.checkNotNullParameter(provider, "dateProvider");
        dateProvider = provider;
    }

    public final void setSessionChangeCallback(Function0 callback) {
        sessionChangeCallback = callback;
    }

    public final boolean isOptedOut() {
        return optedOut;
    }

    public final void setOptedOut(boolean optedOut2) {
        optedOut = optedOut2;
    }

    public final UUID getActiveSessionId() {
        Object obj = lock;
        synchronized (obj) {
            // Returns null rather than NIL_UUID when there is no session.
            return Intrinsics.areEqual(sessionId, NIL_UUID) ? null : sessionId;
        }
    }

    public final UUID refreshSessionId() {
        UUID uuid = null;
        int changed = 0;
        Object obj = lock;
        synchronized (obj) {
            // Only a live session of a user who has not opted out is checked for expiry. An
            // opted-out user who has a session gets the current id back unchanged, and with no
            // session the result is null.
            if (!Intrinsics.areEqual(sessionId, NIL_UUID) && !optedOut) {
                long currentTimeMillis = dateProvider != null
                        ? dateProvider.currentTimeMillis()
                        : System.currentTimeMillis();
                // Either limit is enough. With forceNewSession the session is cleared and null is
                // returned; otherwise a fresh id and fresh times replace the old ones. Both
                // outcomes count as a change.
                if (isActivityExpired(currentTimeMillis) || isSessionExpired(currentTimeMillis)) {
                    if (forceNewSession) {
                        resetSession();
                    } else {
                        uuid = startNewSession(currentTimeMillis);
                    }
                    changed = 1;
                } else {
                    uuid = sessionId;
                }
            } else if (!Intrinsics.areEqual(sessionId, NIL_UUID)) {
                uuid = sessionId;
            }
            Unit unit = Unit.INSTANCE;
        }
        // The callback runs after the synchronized block, outside the lock.
        if (changed != 0) {
            Function0 function0 = sessionChangeCallback;
            if (function0 != null) {
                function0.invoke();
            }
        }
        return uuid;
    }

    public final boolean hasSession() {
        Object obj = lock;
        synchronized (obj) {
            return !Intrinsics.areEqual(sessionId, NIL_UUID);
        }
    }

    public final void startSession() {
        Unit unit;
        boolean started = false;
        Object obj = lock;
        synchronized (obj) {
            // Does nothing when opted out or when a session already exists, so repeated calls keep
            // the same id and fire no callback.
            if (!optedOut) {
                UUID uuid = sessionId;
                UUID uuid2 = NIL_UUID;
                if (Intrinsics.areEqual(uuid, uuid2)) {
                    long currentTimeMillis;
                    if (dateProvider != null) {
                        currentTimeMillis = dateProvider.currentTimeMillis();
                    } else {
                        currentTimeMillis = System.currentTimeMillis();
                    }
                    sessionId = UuidGenerator.INSTANCE.generate();
                    sessionStartMillis = currentTimeMillis;
                    lastActivityMillis = currentTimeMillis;
                    started = true;
                    unit = Unit.INSTANCE;
                }
            }
        }
        if (started) {
            Function0 function0 = sessionChangeCallback;
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    public final void resetSessionAndNotify() {
        boolean reset = false;
        Object obj = lock;
        synchronized (obj) {
            // Resets and notifies only when a session exists and the user has not opted out;
            // otherwise it is a silent no-op.
            if (!optedOut && !Intrinsics.areEqual(sessionId, NIL_UUID)) {
                INSTANCE.resetSession();
                reset = true;
            }
            Unit unit = Unit.INSTANCE;
        }
        if (reset) {
            Function0 function0 = sessionChangeCallback;
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    public final void touchSession() {
        boolean renewed = false;
        Object obj = lock;
        synchronized (obj) {
            // While forceNewSession is set, activity is not tracked at all, which leaves expiry to
            // refreshSessionId.
            if (!optedOut && !forceNewSession) {
                UUID uuid = sessionId;
                UUID uuid2 = NIL_UUID;
                if (!Intrinsics.areEqual(uuid, uuid2)) {
                    long currentTimeMillis;
                    if (dateProvider != null) {
                        currentTimeMillis = dateProvider.currentTimeMillis();
                    } else {
                        currentTimeMillis = System.currentTimeMillis();
                    }
                    // Only inactivity renews the session here. A session past its 24-hour limit
                    // that is still in use just gets its activity time updated.
                    if (INSTANCE.isActivityExpired(currentTimeMillis)) {
                        INSTANCE.startNewSession(currentTimeMillis);
                        renewed = true;
                    } else {
                        lastActivityMillis = currentTimeMillis;
                    }
                }
            }
        }
        if (renewed) {
            Function0 function0 = sessionChangeCallback;
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    /**
     * Returns false while opted out whatever the times are; otherwise it runs the 24-hour check
     * under lock.
     */
    public final boolean isSessionExpiredUnlessOptedOut(long nowMs) {
        Object obj = lock;
        synchronized (obj) {
            if (optedOut) {
                return false;
            }
            return INSTANCE.isSessionExpired(nowMs);
        }
    }
}
