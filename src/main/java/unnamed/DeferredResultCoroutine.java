/*
 * Coroutine that can also be awaited as a Deferred. q suspends through awaitInternal, which calls
 * E, and f returns whatever W gives.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Deferred;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class DeferredResultCoroutine extends kotlinx.coroutines.AbstractCoroutine implements Deferred {
    /**
     * The superclass receives true for initParentJob. active decides whether the coroutine starts
     * running at once or waits to be started.
     */
    public DeferredResultCoroutine(CoroutineContext coroutineContext, boolean active) {
        super(coroutineContext, true, active);
    }

    /**
     * Passes the result of E straight back to the caller; that result may be the
     * COROUTINE_SUSPENDED marker.
     */
    public static Object awaitInternal(DeferredResultCoroutine deferredCoroutine, Continuation continuation) {
        Object result = deferredCoroutine.E(continuation);
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return result;
    }

    @Override
    public Object f() {
        return W();
    }

    @Override
    public Object q(Continuation continuation) {
        return awaitInternal(this, continuation);
    }
}
