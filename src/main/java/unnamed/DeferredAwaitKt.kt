/*
 * Awaits a collection of deferreds, returning an empty list at once when it is empty, and joins
 * jobs one after another in iteration order.
 */
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> = when {
    isEmpty() -> emptyList()
    else -> DeferredAwaiter(toTypedArray()).awaitResults()
}

suspend fun Collection<Job>.joinAll() {
    for (job in this) {
        job.join()
    }
}
