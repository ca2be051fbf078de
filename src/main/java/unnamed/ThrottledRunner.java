/*
 * Limits a task to one run per interval, timed with dateProvider's nanosecond clock. throttle runs
 * the task at once if a full interval has passed since the last run. Otherwise it posts the task
 * to the main handler for the remaining time. The pending flag drops other calls until that run
 * finishes, and runNow records the run time and then clears the flag.
 */
package unnamed;

import com.brimelio.internal.BrimeLioDateProvider;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class ThrottledRunner {

    public final MainHandler mainHandler;
    public final BrimeLioDateProvider dateProvider;
    public final long intervalNs;
    public final AtomicBoolean pending;
    /**
     * Starts at 0 and is changed only in runNow, just before the task runs.
     */
    public long lastRunNs;

    public ThrottledRunner(MainHandler mainHandler, BrimeLioDateProvider dateProvider, long intervalMs) {
        Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");
        Intrinsics.checkNotNullParameter(dateProvider, "dateProvider");
        this.mainHandler = mainHandler;
        this.dateProvider = dateProvider;
        // Example: 500 ms becomes 500,000,000 ns.
        this.intervalNs = TimeUnit.MILLISECONDS.toNanos(intervalMs);
        this.pending = new AtomicBoolean(false);
    }

    public static final void runScheduled(ThrottledRunner throttledRunner, Runnable runnable) {
        throttledRunner.runNow(runnable);
    }

    public final void runNow(Runnable runnable) {
        try {
            this.lastRunNs = this.dateProvider.nanoTime();
            runnable.run();
        } finally {
            // Cleared in finally so that a task which throws does not block every later throttle
            // call.
            this.pending.set(false);
        }
    }

    public final void throttle(final Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        long nowNs = this.dateProvider.nanoTime();
        long sinceLastRun = nowNs - this.lastRunNs;
        long interval = this.intervalNs;
        if (sinceLastRun >= interval) {
            // Calls made while a run is pending are dropped, not queued; only the runnable that
            // set the flag runs.
            if (this.pending.getAndSet(true)) {
                return;
            }
            runNow(runnable);
        } else {
            if (this.pending.getAndSet(true)) {
                return;
            }
            // Example: with a 500 ms interval and 200 ms since the last run, the delay is 300 ms;
            // toMillis truncates any leftover nanoseconds.
            this.mainHandler.handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ThrottledRunner.runScheduled(ThrottledRunner.this, runnable);
                }
            }, TimeUnit.NANOSECONDS.toMillis(interval - sinceLastRun));
        }
    }
}
