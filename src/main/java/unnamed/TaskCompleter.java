/*
 * Runnable that, while holding the lock object returned by f.c(task), calls b() on f.b(task) when
 * that value is not null.
 */
package unnamed;

public final class TaskCompleter implements Runnable {
    public final com.google.android.gms.tasks.f task;

    public TaskCompleter(com.google.android.gms.tasks.f task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The null check and the call run under one hold of this lock.
        synchronized (com.google.android.gms.tasks.f.c(this.task)) {
            if (com.google.android.gms.tasks.f.b(this.task) != null) {
                com.google.android.gms.tasks.f.b(this.task).b();
            }
        }
    }
}
