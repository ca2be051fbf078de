/*
 * A compare-and-set helper for reference field updaters that retries until it succeeds or the
 * field no longer holds the expected value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AtomicUpdates {
    public static boolean compareAndSetField(AtomicReferenceFieldUpdater updater, Object target, Object expected, Object newValue) {
        do {
            if (updater.compareAndSet(target, expected, newValue)) {
                return true;
            }
        } while (updater.get(target) == expected);
        return false;
    }
}
