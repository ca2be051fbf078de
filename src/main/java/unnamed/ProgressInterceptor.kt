/*
 * Wraps each outgoing request body in a ProgressRequestBody and turns its sent and total counts
 * into a percentage for the listener, tagged with the request URL. Requests without a body pass
 * through unchanged.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Reports the upload progress (percent) of every request body to [listener], with the request URL. */
class ProgressInterceptor(private val listener: (url: String, progress: Long, done: Boolean) -> Unit) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body ?: return chain.proceed(request)
        val url = request.url.toString()
        val counted = ProgressRequestBody(body) { written: Any?, total: Any? ->
            val sent = written as Long
            val length = total as Long
            // A total of zero or less reports nothing. For example, 512 of 2048 gives 25, and done
            // turns true once sent reaches the total.
            if (length > 0L) listener(url, sent * 100L / length, sent >= length)
        }
        return chain.proceed(request.newBuilder().method(request.method, counted).build())
    }
}
