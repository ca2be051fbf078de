/*
 * Runnable that ignores its TaskOwner argument and does nothing when run.
 */
package unnamed;

public final class NoOpRunnable implements Runnable {
    public NoOpRunnable(TaskOwner owner) {
    }

    @Override
    public final void run() {
    }
}
