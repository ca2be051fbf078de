/*
 * arm sets ready and clears pending, and markPending sets pending only while ready.
 * consumeIfPending, when isActive is true, clears both flags and returns true once for each
 * armed-and-pending cycle.
 */
package unnamed;

public final class ToggleState {
    public volatile boolean ready;
    public volatile boolean pending;

    public final boolean getReady() {
        return ready;
    }

    public final void markPending() {
        if (ready) {
            pending = true;
        }
    }

    public final void arm() {
        ready = true;
        pending = false;
    }

    public final synchronized boolean consumeIfPending(boolean isActive) {
        if (!isActive || !ready || !pending) {
            return false;
        }
        ready = false;
        pending = false;
        return true;
    }
}
