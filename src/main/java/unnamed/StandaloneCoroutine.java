/*
 * A coroutine whose body is prepared at construction as an unintercepted continuation, with this
 * object as both receiver and completion. The body only starts, cancellably, when onStart runs.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class StandaloneCoroutine extends BaseCoroutine {
    public final Continuation continuation;

    public StandaloneCoroutine(CoroutineContext coroutineContext, Function2 block) {
        super(coroutineContext, false);
        this.continuation = ContinuationIntercept.createUnintercepted(block, this, this);
    }

    @Override
    public void onStart() {
        CoroutineStarts.startCancellable(this.continuation, this);
    }
}
