/*
 * Resumes coroutine continuations either through their dispatcher or inline on the thread's event
 * loop. For a DispatchedContinuation, resumeCancellableWith picks one of three routes. It can hand
 * the continuation to the dispatcher, queue it on an unconfined loop already running on this
 * thread, or run it here while holding a use count on the loop and then draining queued events.
 * executeUnconfined follows the last two routes. safeIsDispatchNeeded and safeDispatch wrap
 * dispatcher failures in DispatchException.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchException;
import kotlinx.coroutines.Job;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.Result;

public abstract class DispatchedContinuationKt {
    public static final SentinelValue UNDEFINED_MARKER = new SentinelValue("UNDEFINED");
    public static final SentinelValue REUSABLE_CLAIMED_MARKER = new SentinelValue("REUSABLE_CLAIMED");

    public static final SentinelValue getUndefinedMarker() {
        return UNDEFINED_MARKER;
    }

    public static final void resumeCancellableWith(Continuation continuation, Object result) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            // The result is converted to a state once up front, so each deferred route stores the
            // same state object on the continuation.
            Object state = CompletionState.toState(result);
            // For the dispatcher route, the state and mode 1 are stored on the continuation before
            // it is handed off as a Runnable, so they are in place when it runs.
            if (safeIsDispatchNeeded(dispatchedContinuation.dispatcher, dispatchedContinuation.getContext())) {
                dispatchedContinuation.state = state;
                dispatchedContinuation.resumeMode = 1;
                safeDispatch(dispatchedContinuation.dispatcher, dispatchedContinuation.getContext(), dispatchedContinuation);
                return;
            }
            EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.eventLoop();
            // If this thread is already inside an unconfined loop, the continuation is queued on
            // that loop instead of being run nested inside the current one.
            if (eventLoop.isUnconfinedLoopActive()) {
                dispatchedContinuation.state = state;
                dispatchedContinuation.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatchedContinuation);
                return;
            }
            // The use count marks the loop as busy for the inline run. Each exit path below
            // decrements it exactly once, including when handleFatalException itself throws.
            eventLoop.incrementUseCount(true);
            try {
                Job job2 = (Job) dispatchedContinuation.getContext().get(Job.Key);
                // An inactive Job takes precedence over the supplied result. The state is offered
                // to cancelCompletedResult, and the continuation resumes with a failure carrying
                // the job's CancellationException.
                if (job2 != null && !job2.isActive()) {
                    CancellationException cancellationException = job2.getCancellationException();
                    dispatchedContinuation.cancelCompletedResult(state, cancellationException);
                    Result.Companion companion = Result.Companion;
                    dispatchedContinuation.resumeWith(ResultKt.createFailure(cancellationException));
                } else {
                    Continuation countOrElement = dispatchedContinuation.continuation;
                    Object countOrElement2 = dispatchedContinuation.countOrElement;
                    CoroutineContext context = countOrElement.getContext();
                    // The inner continuation's thread-context elements are installed for the
                    // resume. updateStackFrameContext is called only when updateThreadContext
                    // returned something other than NO_THREAD_ELEMENTS.
                    Object updateThreadContext = ThreadContextValues.updateThreadContext(context, countOrElement2);
                    ThreadContextCoroutine obj;
                    if (updateThreadContext != ThreadContextValues.NO_THREAD_ELEMENTS) {
                        obj = CoroutineContextUtils.updateStackFrameContext(countOrElement, context, updateThreadContext);
                    } else {
                        obj = null;
                    }
                    try {
                        dispatchedContinuation.continuation.resumeWith(result);
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        // The previous context is restored when no ThreadContextCoroutine was
                        // obtained or when it reports isModified; otherwise no restore happens
                        // here.
                        if (obj == null || obj.isModified()) {
                            ThreadContextValues.restoreThreadContext(context, updateThreadContext);
                        }
                    }
                }
                // Drain the events queued on the unconfined loop meanwhile.
                do {
                } while (eventLoop.processUnconfinedEvent());
            } catch (Throwable th2) {
                // Any throwable from the resume or from draining is passed to handleFatalException
                // instead of propagating.
                try {
                    dispatchedContinuation.handleFatalException(th2);
                } catch (Throwable th3) {
                    eventLoop.decrementUseCount(true);
                    throw th3;
                }
            }
            eventLoop.decrementUseCount(true);
            return;
        }
        // Other continuations are resumed directly on the calling thread, with no dispatch or job
        // check.
        continuation.resumeWith(result);
    }

    public static final boolean safeIsDispatchNeeded(CoroutineDispatcher dispatcher, CoroutineContext context) {
        try {
            try {
                // Any failure is wrapped in a DispatchException that names the dispatcher and
                // context. The outer catch then rethrows that exception unchanged through
                // sneakyThrow.
                return dispatcher.isDispatchNeeded(context);
            } catch (Throwable e) {
                throw new DispatchException(e, dispatcher, context);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void safeDispatch(CoroutineDispatcher dispatcher, CoroutineContext context, Runnable block) {
        try {
            try {
                // Same wrapping as safeIsDispatchNeeded, applied to the dispatch call.
                dispatcher.dispatch(context, block);
                return;
            } catch (Throwable e) {
                throw new DispatchException(e, dispatcher, context);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns false at once if no events are queued, and also when the continuation ran
     * inline. Returns true only when it was queued on an active loop.
     */
    public static final boolean executeUnconfined(DispatchedContinuation dispatchedContinuation) {
        Unit unit = Unit.INSTANCE;
        EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.eventLoop();
        boolean hasUnconfinedEvents = eventLoop.hasUnconfinedEvents();
        boolean dispatched = false;
        if (!hasUnconfinedEvents) {
            return false;
        }
        if (eventLoop.isUnconfinedLoopActive()) {
            // Queued with Unit as its state, the only state this method stores.
            dispatchedContinuation.state = unit;
            dispatchedContinuation.resumeMode = 1;
            eventLoop.dispatchUnconfined(dispatchedContinuation);
            dispatched = true;
        } else {
            // Runs the continuation inline with the loop held busy, then drains the queue;
            // dispatched stays false on this branch.
            eventLoop.incrementUseCount(true);
            try {
                dispatchedContinuation.run();
                do {
                } while (eventLoop.processUnconfinedEvent());
            } catch (Throwable th) {
                try {
                    dispatchedContinuation.handleFatalException(th);
                } catch (Throwable th2) {
                    eventLoop.decrementUseCount(true);
                    throw th2;
                }
            }
            eventLoop.decrementUseCount(true);
        }
        return dispatched;
    }

    // Rethrows a checked exception without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
