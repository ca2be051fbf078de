/*
 * Runs inside a block synchronized on the object from i.c. It calls onSuccess with the value of
 * task.l() on the listener from i.b, and skips the call when that listener is null.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.i;

public final class TaskSuccessNotifier implements Runnable {
    public final i owner;
    public final Task task;

    public TaskSuccessNotifier(i owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (i.c(this.owner)) {
            i listenerOwner = this.owner;
            if (i.b(listenerOwner) != null) {
                i.b(listenerOwner).onSuccess(this.task.l());
            }
        }
    }
}
