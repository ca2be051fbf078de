/*
 * Runnable that, when run, calls t on the held continuation with the stored context and cfa.a, so
 * the call can be handed to anything that executes Runnables.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuation;

public final class ResumeRunnable implements Runnable {
    public final CancellableContinuation continuation;
    public final kotlinx.coroutines.c context;

    public ResumeRunnable(kotlinx.coroutines.c cVar, CancellableContinuation cancellableContinuation) {
        this.context = cVar;
        this.continuation = cancellableContinuation;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.continuation.t(this.context, cfa.a);
    }
}
