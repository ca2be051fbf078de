/*
 * Creates a coroutine dispatcher backed by a scheduled thread pool of nThreads daemon threads
 * named after the pool. The pool is wrapped as unconfigurable, so its executor cannot be cast back
 * and resized.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ThreadFactoriesKt {
    public static final Thread newNamedThread(int nThreads, String name, AtomicInteger counter, Runnable runnable) {
        String threadName;
        // A single-thread pool uses the bare name. Otherwise each new thread takes the next
        // counter value, so the name "io" with 3 threads first yields io-1, io-2 and io-3.
        if (nThreads == 1) {
            threadName = name;
        } else {
            threadName = name + '-' + counter.incrementAndGet();
        }
        Thread thread = new Thread(runnable, threadName);
        // As daemon threads, they do not keep the JVM alive on their own.
        thread.setDaemon(true);
        return thread;
    }

    @org.jetbrains.annotations.NotNull
    public static final kotlinx.coroutines.k newNamedThreadPoolDispatcher(final int nThreads, @org.jetbrains.annotations.NotNull final String name) {
        if (nThreads >= 1) {
            // One counter is shared by every thread this factory creates, which keeps the suffixes
            // unique within the pool.
            final AtomicInteger counter = new AtomicInteger();
            return ExecutorDispatchers.from(Executors.unconfigurableExecutorService(Executors.newScheduledThreadPool(nThreads, new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {
                    return ThreadFactoriesKt.newNamedThread(nThreads, name, counter, runnable);
                }
            })));
        }
        // Reached for values below 1; for example, 0 throws "Expected at least one thread, but 0
        // specified".
        throw new IllegalArgumentException(("Expected at least one thread, but " + nThreads + " specified").toString());
    }
}
