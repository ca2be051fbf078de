/*
 * A future that runs a callable once through a CancellableTask held in a volatile field. run, the
 * cancellation hook i and the description e each copy that field into a local before using it. run
 * and i then clear the field, so the task is released once it finishes or is cancelled.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

public final class CallableTaskFuture extends com.google.android.gms.internal.cast.q1 implements RunnableFuture {
    public volatile CancellableTask task;

    public CallableTaskFuture(Callable callable) {
        this.task = new CallableTask(this, callable);
    }

    public static CallableTaskFuture fromRunnable(Runnable runnable, Object result) {
        return new CallableTaskFuture(Executors.callable(runnable, result));
    }

    @Override
    public final String e() {
        CancellableTask currentTask = this.task;
        if (currentTask != null) {
            return "task=[" + currentTask.toString() + "]";
        }
        return super.e();
    }

    @Override
    public final void i() {
        CancellableTask currentTask;
        // The task is interrupted only when l() holds. It is dropped afterwards either way.
        if (l() && (currentTask = this.task) != null) {
            currentTask.interruptTask();
        }
        this.task = null;
    }

    @Override
    public final void run() {
        CancellableTask currentTask = this.task;
        if (currentTask != null) {
            currentTask.run();
        }
        // Clearing the field after the task runs makes a second run() call do nothing.
        this.task = null;
    }
}
