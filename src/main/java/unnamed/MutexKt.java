/*
 * Holds two shared sentinel objects and factory functions that create an OwnedMutex, which can
 * optionally start locked.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;

public abstract class MutexKt {
    public static final SentinelValue NO_OWNER;
    public static final SentinelValue ALREADY_LOCKED_BY_OWNER;

    static {
        NO_OWNER = new SentinelValue("NO_OWNER");
        ALREADY_LOCKED_BY_OWNER = new SentinelValue("ALREADY_LOCKED_BY_OWNER");
    }

    public static final Mutex createMutex(boolean locked) {
        return new OwnedMutex(locked);
    }

    /**
     * Bit 0 of mask marks locked as omitted, so it becomes false. For example, mask 1 with locked
     * true still gives an unlocked mutex. The marker is ignored.
     */
    public static Mutex createMutex$default(boolean locked, int mask, Object marker) {
        if ((mask & 1) != 0) {
            locked = false;
        }
        return createMutex(locked);
    }

    public static final SentinelValue getNoOwner() {
        return NO_OWNER;
    }

    public static final SentinelValue getAlreadyLockedByOwner() {
        return ALREADY_LOCKED_BY_OWNER;
    }
}
