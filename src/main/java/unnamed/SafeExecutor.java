/*
 * Executor wrapper that hands each task to the delegate inside SafeRunnable, which logs and
 * swallows any Exception the task throws.
 */
package unnamed;

import java.util.concurrent.Executor;

public class SafeExecutor implements Executor {
    public final Executor delegate;

    public static class SafeRunnable implements Runnable {
        public final Runnable delegate;

        public SafeRunnable(Runnable runnable) {
            this.delegate = runnable;
        }

        @Override // java.lang.Runnable
        public void run() {
            try {
                this.delegate.run();
            } catch (Exception e) {
                AppLog.error("Executor", "Background execution failure.", e);
            }
        }
    }

    public SafeExecutor(Executor executor) {
        this.delegate = executor;
    }

    @Override // java.util.concurrent.Executor
    public void execute(Runnable runnable) {
        // Wraps every task, so the delegate never sees an Exception thrown from one.
        this.delegate.execute(new SafeRunnable(runnable));
    }
}
