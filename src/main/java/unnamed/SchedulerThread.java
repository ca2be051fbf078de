package unnamed;

import android.os.Process;

import java.util.concurrent.BlockingQueue;
import kotlin.jvm.internal.Intrinsics;

/**
 * A thread managed by the scheduler.
 */
public final class SchedulerThread extends Thread {

  // The queue of scheduled tasks
  public final BlockingQueue<QueuedTask> queue;

  // The lock for the thread
  public final Object lock;

  // Whether the thread has finished execution
  public boolean finished = false;

  // The instance of the scheduler that owns this thread
  public final Scheduler owner;

  public SchedulerThread(Scheduler scheduler, String name,
      BlockingQueue<QueuedTask> taskQueue) {
    owner = scheduler;
    Intrinsics.checkNotNull(name);
    Intrinsics.checkNotNull(taskQueue);
    lock = new Object();
    queue = taskQueue;
    setName(name);
  }

  public void wakeUp() {
    synchronized (lock) {
      lock.notifyAll();
    }
  }

  /**
   * Marks the thread as finished and releases its slot in the scheduler.
   */
  public void shutdown() {
    // Idempotent under the scheduler lock, so the call at the idle exit and the one in finally
    // release the semaphore slot only once.
    synchronized (Scheduler.getLock(owner)) {

      // If already finished or released, do nothing
      if (finished) {
        return;
      }

      // Frees this thread's slot and wakes anyone waiting on the scheduler lock.
      Scheduler.getSemaphore(owner).release();
      Scheduler.getLock(owner).notifyAll();

      // Release worker or network thread
      if (this == Scheduler.getWorkerThread(owner)) {
        Scheduler.setWorkerThread(owner, null);
      } else if (this == Scheduler.getNetworkThread(owner)) {
        Scheduler.setNetworkThread(owner, null);
      } else {
        owner.host.logger().error().log("Current scheduler thread is neither worker nor network");
      }

      finished = true;
    }
  }

  public void logInterrupted(InterruptedException e) {
    owner.host.logger().warning()
        .log(String.valueOf(getName()).concat(" was interrupted"), e);
  }

  @Override
  public final void run() {

    // Wait for semaphore to be available
    boolean semaHeld = false;
    // An interrupt does not abort the wait; the acquire is retried until a slot is held.
    while (!semaHeld) {
      try {
        Scheduler.getSemaphore(owner).acquire();
        semaHeld = true;
      } catch (InterruptedException e) {
        logInterrupted(e);
      }
    }

    // Shutdown anyways if the error below is thrown and not caught
    try {
      // Read once, before any task lowers it, so tasks with keepPriority run at the thread's
      // starting priority.
      int priority = Process.getThreadPriority(Process.myTid());
      while (true) {
        QueuedTask task = queue.poll();
        if (task != null) {
          Process.setThreadPriority(
              true != task.keepPriority ? Process.THREAD_PRIORITY_BACKGROUND : priority);
          task.run();
        } else {

          // Wait for queue to have an element
          synchronized (lock) {
            // Rechecked under the lock so a task queued after the failed poll is not missed by
            // waiting.
            if (queue.peek() == null) {
              Scheduler.markIdle(owner);
              try {
                // Waits at most 30000 ms; wakeUp ends the wait early.
                lock.wait(30000L);
              } catch (InterruptedException e) {
                logInterrupted(e);
              }

            }
          }

          // Do the finishing checks
          synchronized (Scheduler.getLock(owner)) {
            // The empty check and shutdown happen as one step under the scheduler lock.
            if (queue.peek() == null) {
              shutdown();
              return;
            }
          }
        }
      }
    } finally {
      // The slot is released even if a task throws.
      shutdown();
    }
  }
}
