/*
 * Provides one shared, bounded pool for close work, with at most two threads, a queue of 32 tasks
 * and AbortPolicy. So execute throws RejectedExecutionException once two tasks run and 32 wait,
 * that is on the 35th concurrent submission. Threads are daemons named with a running counter, and
 * the core timeout lets both exit after 30 idle seconds.
 */
package com.clj.fastble.bluetooth;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class GattCloseExecutor {

    public static final AtomicInteger threadCount = new AtomicInteger();
    public static final ThreadPoolExecutor executor = createExecutor();

    private GattCloseExecutor() {
    }

    public static ThreadPoolExecutor createExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
            2,
            2,
            30L,
            TimeUnit.SECONDS,
            new ArrayBlockingQueue<>(32),
            runnable -> {
                Thread thread = new Thread(runnable,
                    "ble-gatt-close-" + threadCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            },
            new ThreadPoolExecutor.AbortPolicy()
        );
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor sharedExecutor() {
        return executor;
    }
}
