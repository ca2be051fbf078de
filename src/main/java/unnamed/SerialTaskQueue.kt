package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs its tasks one after another in the order they were queued. A task that throws is reported
 * to [onFailure] and yields false, so the queue keeps running.
 */
class SerialTaskQueue(
    private val coroutineScope: CoroutineScope,
    private val onFailure: (Throwable) -> Unit,
) {
    private val mutex = Mutex()
    private val pending = MutableStateFlow(0)

    fun enqueue(task: suspend () -> Boolean, onDone: () -> Unit): Deferred<Boolean> {
        pending.value += 1
        return coroutineScope.async {
            try {
                mutex.withLock {
                    try {
                        task()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        onFailure(e)
                        false
                    } finally {
                        onDone()
                    }
                }
            } finally {
                pending.value -= 1
            }
        }
    }

    /** Suspends until every queued task has ended. */
    suspend fun awaitIdle(): Boolean {
        pending.first { it == 0 }
        return true
    }
}
