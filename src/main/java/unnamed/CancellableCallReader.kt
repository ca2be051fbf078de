/*
 * Runs an OkHttp call blocking on the IO dispatcher and passes its response to a reader,
 * cancelling the call if the coroutine is cancelled.
 */
package unnamed

import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Response

suspend fun <T> Call.readImageCancellable(read: (Response) -> T): T =
    withContext(AppDispatchers.ioDispatcher) {
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation(CallCancelHandler(this@readImageCancellable))
            try {
                // use closes the response after read returns, even if read throws.
                continuation.resume(execute().use { response -> read(response) })
            } catch (t: Throwable) {
                continuation.resumeWithException(t)
            }
        }
    }
