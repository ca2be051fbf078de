/*
 * Acts as a coroutine dispatcher backed by a TaskScheduler built from the core and max pool sizes,
 * the idle keep-alive time in nanoseconds and the name. dispatch and dispatchYield both submit the
 * runnable to that scheduler. dispatchYield differs only in passing true as its second flag.
 * enqueueTask lets a caller set both flags directly.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;

public abstract class SchedulerDispatcher extends kotlinx.coroutines.k {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleKeepAliveNs;
    public final String schedulerName;
    public TaskScheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleKeepAliveNs, String schedulerName) {
        super();
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleKeepAliveNs = idleKeepAliveNs;
        this.schedulerName = schedulerName;
        // Created once here, so b1 and every dispatch path share the same scheduler instance.
        this.scheduler = createScheduler();
    }

    /**
     * Returns the scheduler itself as this dispatcher's Executor.
     */
    @Override
    public Executor b1() {
        return this.scheduler;
    }

    public final TaskScheduler createScheduler() {
        return new TaskScheduler(this.corePoolSize, this.maxPoolSize, this.idleKeepAliveNs, this.schedulerName);
    }

    public final void enqueueTask(Runnable runnable, boolean blocking, boolean fair) {
        this.scheduler.dispatch(runnable, blocking, fair);
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        TaskScheduler.dispatchDefault(this.scheduler, runnable, false, false, 6, null);
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    public void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        TaskScheduler.dispatchDefault(this.scheduler, runnable, false, true, 2, null);
    }
}
