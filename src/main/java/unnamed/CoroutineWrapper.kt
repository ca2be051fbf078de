/*
 * A coroutine that hands its outcome to a wrapped continuation and exposes that continuation as
 * its caller frame for stack traces.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.a

open class CoroutineWrapper(
    context: CoroutineContext,
    @JvmField val continuation: Continuation<Any?>
) : a(context, true, true), CoroutineStackFrame {

    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    final override fun p0(): Boolean = true

    override fun D(state: Any?) {
        // Resumes through the continuation's interceptor, so it runs on its dispatcher and honours
        // cancellation.
        continuation.intercepted().resumeCancellableWith(state.recoverResult(continuation))
    }

    override fun Q0(state: Any?) {
        // Resumes the continuation directly on the current thread, without dispatching.
        continuation.resumeWith(state.recoverResult(continuation))
    }

    // Hook for subclasses; does nothing by default.
    open fun onCompleteHook() {
    }
}
