/*
 * Thread factory whose threads are all daemons, so they don't keep the JVM alive, and all carry
 * the same fixed name; a null name or runnable fails Kotlin's null checks.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

import kotlin.jvm.internal.Intrinsics;

public final class DaemonThreadFactory implements ThreadFactory {

    public final String threadName;

    public DaemonThreadFactory(String threadName) {
        Intrinsics.checkNotNullParameter(threadName, "threadName");
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.setName(this.threadName);
        return thread;
    }
}
