package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object QueryRunner {
    /**
     * Runs a blocking query on the IO dispatcher. Cancelling the caller runs [onCancel] (which
     * should abort the query); [block] gets a check that throws once the caller is cancelled.
     */
    @OptIn(InternalCoroutinesApi::class)
    suspend fun <T> runCancellable(onCancel: () -> Unit, block: (checkActive: () -> Unit) -> T): T =
        withContext(AppDispatchers.ioDispatcher) {
            val context = coroutineContext
            val handle = context[Job]?.invokeOnCompletion(onCancelling = true) { cause -> if (cause != null) onCancel() }
            try {
                block { context.ensureActive() }
            } finally {
                handle?.dispose()
            }
        }
}
