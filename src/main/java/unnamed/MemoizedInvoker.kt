package unnamed

import java.util.IdentityHashMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class MemoizedInvoker {
    /**
     * Keyed by identity, not equals: only the same key object replays its failure.
     */
    private val failures = IdentityHashMap<Any, Throwable>()

    /**
     * Invokes [fn], remembering a non-cancellation failure under [key]
     * and rethrowing it on later calls with the same key.
     */
    suspend fun invokeCachingFailure(
        key: Any,
        fn: suspend () -> Any
    ): Any {
        coroutineContext.ensureActive()
        failures[key]?.let { throw it }
        return try {
            fn()
        } catch (reason: CancellationException) {
            throw reason
        } catch (throwable: Throwable) {
            failures[key] = throwable
            throw throwable
        }
    }
}
