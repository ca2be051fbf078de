/*
 * Runnable that later replays one pending task on a ScreenTracker with the captured timestamp,
 * then clears the tracker's current task.
 */
package unnamed;

public final class DeferredResetTask implements Runnable {
    public final ScreenTracker owner;
    public final PendingTask item;
    public final long timestamp;

    public DeferredResetTask(ScreenTracker owner, PendingTask item, long timestamp) {
        this.owner = owner;
        this.item = item;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        final ScreenTracker owner = this.owner;
        // Processing happens first; only after it is currentTask cleared and service.L().u called
        // with null.
        ScreenTracker.processTask(owner, this.item, false, this.timestamp);
        owner.currentTask = null;
        owner.service.L().u(null);
    }
}
