/*
 * Captures an owner, a service name and a long, then calls PendingTaskOwner.runPendingTask with
 * them on whichever thread runs this Runnable.
 */
package unnamed;

public final class PendingTaskRunnable implements Runnable {
    public final PendingTaskOwner owner;
    public final String serviceName;
    public final long tag0;

    public PendingTaskRunnable(PendingTaskOwner owner, String serviceName, long tag0) {
        this.owner = owner;
        this.serviceName = serviceName;
        this.tag0 = tag0;
    }

    @Override
    public final void run() {
        PendingTaskOwner.runPendingTask(this.owner, this.serviceName, this.tag0);
    }
}
