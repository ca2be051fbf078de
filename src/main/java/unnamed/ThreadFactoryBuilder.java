/*
 * Builder that collects optional thread settings and produces a ThreadFactory. The factory
 * delegates thread creation to a given factory, or to the executors' default one, then applies the
 * name format, daemon flag, priority and uncaught-exception handler, each only when it was set.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {
    public Boolean daemon = null;
    public Integer priority = null;
    public String nameFormat = null;
    public ThreadFactory threadFactory = null;
    public Thread.UncaughtExceptionHandler uncaughtHandler = null;

    /**
     * The settings are copied into locals when the factory is built, so later changes to the
     * builder leave an already-built factory unchanged.
     */
    public static ThreadFactory buildThreadFactory(final ThreadFactoryBuilder builder) {
        final String format = builder.nameFormat;
        final Boolean isDaemon = builder.daemon;
        final Integer threadPriority = builder.priority;
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = builder.uncaughtHandler;
        final ThreadFactory threadFactory = builder.threadFactory;
        final ThreadFactory defaultThreadFactory = threadFactory == null ? Executors.defaultThreadFactory() : threadFactory;
        // Each built factory has its own counter, so names number threads from 0 upward; for
        // example, "worker-%d" gives worker-0, then worker-1.
        final AtomicLong counter = format != null ? new AtomicLong(0L) : null;
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Settings that are still null leave the delegate's own values on the thread.
                Thread newThread = defaultThreadFactory.newThread(runnable);
                String name = format;
                if (name != null) {
                    newThread.setName(String.format(name, Long.valueOf(counter.getAndIncrement())));
                }
                Boolean daemonFlag = isDaemon;
                if (daemonFlag != null) {
                    newThread.setDaemon(daemonFlag.booleanValue());
                }
                Integer priorityValue = threadPriority;
                if (priorityValue != null) {
                    newThread.setPriority(priorityValue.intValue());
                }
                Thread.UncaughtExceptionHandler handler = uncaughtExceptionHandler;
                if (handler != null) {
                    newThread.setUncaughtExceptionHandler(handler);
                }
                return newThread;
            }
        };
    }

    public ThreadFactoryBuilder setPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public ThreadFactoryBuilder setNameFormat(String format) {
        // Formatting once with 0 makes an invalid or null format fail here, when the builder is
        // set up, instead of later inside newThread.
        String.format(format, 0);
        this.nameFormat = format;
        return this;
    }

    public ThreadFactory build() {
        return buildThreadFactory(this);
    }
}
