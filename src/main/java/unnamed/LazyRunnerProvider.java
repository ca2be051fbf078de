/*
 * Creates the TaskRunner on first request with double-checked locking, so concurrent callers share
 * one instance and later calls skip the lock.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import okhttp3.internal.concurrent.TaskRunner;

public abstract class LazyRunnerProvider extends RunnerProvider {

    public final Lock lock = new ReentrantLock();

    /**
     * volatile, so a runner published inside the lock is fully visible to threads that read it
     * outside the lock.
     */
    public volatile TaskRunner runner;

    @Override
    public final TaskRunner getRunner() {
        if (runner == null) {
            lock.lock();
            try {
                if (runner == null) {
                    runner = createRunner();
                }
            } finally {
                lock.unlock();
            }
        }
        return runner;
    }

    public abstract TaskRunner createRunner();

}
