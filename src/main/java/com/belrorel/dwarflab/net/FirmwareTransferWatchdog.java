/*
 * Detects firmware-transfer timeouts on an injected millisecond clock. Two limits apply: total
 * time since construction, and idle time since the last data arrived. Nothing here runs on a
 * timer. A timeout is detected only when pause, isDone or onProgress call checkTimeout under the
 * shared lock, and fire forces the callback directly. Every callback runs after the lock is
 * released, so other threads calling into the watchdog are not blocked while it runs.
 */
package com.belrorel.dwarflab.net;

import kotlin.jvm.functions.Function0;

import unnamed.FirmwareTransferLimits;
import kotlin.jvm.internal.Intrinsics;

public final class FirmwareTransferWatchdog {

    public final FirmwareTransferLimits timeoutLimits;
    public final Function0<Long> clock;
    /**
     * Guards every mutable field below; checkTimeout relies on its callers holding it.
     */
    public final Object lock = new Object();
    public final long startTime;
    public long lastDataTime;
    public boolean paused;
    public boolean completed;
    public boolean fired;
    /**
     * Set only by checkTimeout; fire and complete never set it, so neither makes throwIfTimedOut
     * throw.
     */
    public FirmwareTransferTimeoutException.TimeoutReason timeoutReason;
    public Function0<kotlin.Unit> onTimeout;

    public FirmwareTransferWatchdog(FirmwareTransferLimits timeoutLimits, Function0<Long> clock) {
        this.timeoutLimits = timeoutLimits;
        this.clock = clock;
        // The clock is read once here, and the same reading seeds the idle timer.
        this.startTime = clock.invoke().longValue();
        this.lastDataTime = this.startTime;
    }

    public final void pause() {
        Function0 timeoutToNotify;
        synchronized (this.lock) {
            Function0<Long> function0 = this.clock;
            // The check runs before pausing, so a deadline that has already passed still fires;
            // once paused, checkTimeout returns null until data resumes the transfer.
            timeoutToNotify = this.checkTimeout(function0.invoke().longValue());
            this.paused = true;
        }
        if (timeoutToNotify != null) {
            timeoutToNotify.invoke();
        }
    }

    public final void fire() {
        Function0 timeoutToNotify = (Function0) null;
        synchronized (this.lock) {
            // After complete, or after a first fire, further calls do nothing. fire does not set
            // timeoutReason, so isDone stays false unless a check also found a timeout.
            if (this.completed) {
                return;
            }
            if (this.fired) {
                return;
            }
            this.fired = true;
            timeoutToNotify = this.onTimeout;

        }

        if (timeoutToNotify != null) {
            timeoutToNotify.invoke();
        }
    }

    public final boolean isDone() {
        Function0 timeoutToNotify;
        synchronized (this.lock) {
            Function0<Long> function0 = this.clock;
            timeoutToNotify = this.checkTimeout(function0.invoke().longValue());
        }

        if (timeoutToNotify != null) {
            timeoutToNotify.invoke();
        }

        synchronized (this.lock) {
            // The lock is taken again because the state may have changed while the callback ran.
            return this.completed || this.timeoutReason != null;
        }
    }

    public final void complete() {
        synchronized (this.lock) {
            this.completed = true;
            // Dropping the callback means any later path that reads onTimeout finds null.
            this.onTimeout = null;
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
        }
    }

    public final Function0 checkTimeout(long now) {
        if(this.completed || this.paused || this.fired || this.timeoutReason != null){
            return (Function0) null;
        }
        FirmwareTransferTimeoutException.TimeoutReason reason = (FirmwareTransferTimeoutException.TimeoutReason)null;
        // The total limit is checked first. Example: totalMs 60000, idleMs 10000, start 0, last
        // data 5000, now 16000: 16000 < 60000, but 11000 >= 10000 gives NO_DATA.
        if ((now - this.startTime) >= this.timeoutLimits.getTotalMs()) {
            reason =  FirmwareTransferTimeoutException.TimeoutReason.TOTAL_DURATION;
        } else if ((now - this.lastDataTime) >= this.timeoutLimits.getIdleMs()) {
            reason = FirmwareTransferTimeoutException.TimeoutReason.NO_DATA;
        }

        this.timeoutReason = reason;
        // onTimeout may still be null here; setOnTimeout then sees the recorded reason and invokes
        // the new callback at once.
        return this.timeoutReason != null ? this.onTimeout : (Function0) null;
    }
    
    public final void setOnTimeout(Function0 cancel) {
        Intrinsics.checkNotNullParameter(cancel, "cancel");
        boolean alreadyTimedOrDone;
        synchronized (this.lock) {
            this.onTimeout = cancel;
            // A callback registered after complete, fire or a timeout is invoked immediately,
            // outside the lock.
            if (!this.completed && !this.fired && this.timeoutReason == null) {
                alreadyTimedOrDone = false;
            } else {
                alreadyTimedOrDone = true;
            }
        }

        if (alreadyTimedOrDone) {
            cancel.invoke();
        }
    }

    public final void throwIfTimedOut() {
        synchronized (this.lock) {
            FirmwareTransferTimeoutException.TimeoutReason reason = this.timeoutReason;
            if (reason != null) {
                // Only a timeout recorded by checkTimeout reaches this throw.
                throw sneakyThrow(new FirmwareTransferTimeoutException(reason));
            }
        }
    }

    public final void onProgress(long receivedBytes) {
        // Zero or negative byte counts neither resume a paused transfer nor reset the idle timer.
        if (receivedBytes <= 0L) {
            return;
        } else {
            Function0 timeoutToNotify;
            synchronized (this.lock) {
                long now = this.clock.invoke().longValue();
                // Data after a pause resumes the transfer and restarts the idle clock, so the
                // paused span is not counted as idle. The total limit still counts it, since
                // startTime never moves.
                if (this.paused && !this.completed && this.timeoutReason == null) {
                    this.paused = false;
                    this.lastDataTime = now;
                }

                timeoutToNotify = this.checkTimeout(now);
                // The idle timestamp advances only if no timeout was found just now.
                if (!this.completed && !this.paused && this.timeoutReason == null) {
                    this.lastDataTime = now;
                }
            }

            if (timeoutToNotify != null) {
                timeoutToNotify.invoke();
            }
        }
    }

    // Lets a checked exception escape without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception propagates unchanged;
        // the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
