/*
 * A shared SimpleLock whose lock and unlock return at once without doing anything, so code guarded
 * by it gets no mutual exclusion.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.storage.SimpleLock;

public final class NoOpLock implements SimpleLock {
    public static final NoOpLock INSTANCE = new NoOpLock();

    @Override // kotlin.reflect.jvm.internal.impl.storage.SimpleLock
    public void unlock() {
    }

    @Override // kotlin.reflect.jvm.internal.impl.storage.SimpleLock
    public void lock() {
    }
}
