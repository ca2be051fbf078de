/*
 * Runnable that captures the arguments for ServiceHost.dispatch, so the call can be posted and run
 * later with the same owner, tasks, delay and flag. The final argument is always null.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final ServiceHost owner;
    public final PendingTask first;
    public final PendingTask second;
    public final long delayMillis;
    public final boolean enabled;

    public DispatchRunnable(ServiceHost owner, PendingTask first, PendingTask second, long delayMillis, boolean enabled) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.delayMillis = delayMillis;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ServiceHost.dispatch(this.owner, this.first, this.second, this.delayMillis, this.enabled, null);
    }
}
