package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Runs its block at most once at a time: callers that await while it runs share that run's result,
 * and an await after it has finished starts a new run.
 */
class ConfigDeferred<T>(private val block: suspend () -> T) {
    private val scope = CoroutineScope(SupervisorJob() + AppDispatchers.ioDispatcher)
    private val lock = Any()
    private var running: Deferred<T>? = null

    suspend fun await(): T {
        val run = synchronized(lock) {
            running ?: scope.async { block() }.also { started ->
                running = started
                started.invokeOnCompletion { synchronized(lock) { if (running === started) running = null } }
            }
        }
        return run.await()
    }
}
