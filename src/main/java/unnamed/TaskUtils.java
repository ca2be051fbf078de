/*
 * Blocks the calling thread, which must not be the UI thread, until a Task finishes and returns
 * its result. It can also submit a Callable to a background executor through one shared
 * TaskHelper.
 */
package unnamed;

import java.util.concurrent.Callable;

public abstract class TaskUtils {
   public static TaskHelper helper = new TaskHelper();

   public static Object await(Task task) {
      try {
         TaskHelper.ensureNotMainThread("await must not be called on the UI thread");
         if (task.isComplete()) {
            return TaskHelper.getResult(task);
         } else {
            TaskHelper.CompletionListener listener = new TaskHelper.CompletionListener();
            task.addOnCompleteListener(listener).addOnFailureListener(listener);
            listener.latch.await();
            return TaskHelper.getResult(task);
         }
      } catch (Throwable e) {
         // Every throwable, checked or unchecked, leaves unchanged and undeclared. rethrow never
         // returns, so this throw only satisfies the compiler.
         throw rethrow(e);
      }
   }

   public static Task runAsync(Callable callable) {
      return helper.submit(TaskExecutors.background(), callable);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable is thrown whatever T is
      // inferred to be.
      throw (T) thrown;
   }
}
