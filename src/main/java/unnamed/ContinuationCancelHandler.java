/*
 * Resumes the held continuation with Unit whenever cancellation is reported, ignoring the cause,
 * so the waiter resumes normally rather than with an exception; isCancelable always reports false.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.Result;

public final class ContinuationCancelHandler extends JobDisposableHandle {
    public final Continuation<Unit> continuation;
    public ContinuationCancelHandler(Continuation continuation) {
        this.continuation = continuation;
    }
    @Override
    public boolean isCancelable() {
        return false;
    }
    @Override
    public void onCancelled(Throwable cause) {
        Result.Companion companion = Result.Companion;
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
