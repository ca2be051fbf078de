package unnamed

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Authenticator
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Starts from the caller's client so its connection settings carry over, then removes
 * interceptors, authentication, cookies and redirects, so the probe does one bare request and is
 * cut off by callTimeout.
 */
fun buildProbeClient(base: OkHttpClient, timeoutMs: Long): OkHttpClient = base.newBuilder()
    .apply {
        interceptors().clear()
        networkInterceptors().clear()
    }
    .authenticator(Authenticator.NONE)
    .proxyAuthenticator(Authenticator.NONE)
    .cookieJar(CookieJar.NO_COOKIES)
    .followRedirects(false)
    .followSslRedirects(false)
    .callTimeout(timeoutMs, TimeUnit.MILLISECONDS)
    .build()

suspend fun probeVoiceOrigin(
    client: OkHttpClient,
    url: HttpUrl,
    timeoutMs: Long,
    pool: ConnectionPool2 = DefaultPool.instance(),
    networkKey: Any = client.dns,
    callFactory: (OkHttpClient) -> Call.Factory = { it },
) {
    // Keeps only the scheme, host and port of the URL: the path becomes "/", and the query,
    // fragment and user info are dropped, so the HEAD request reveals nothing from the original
    // request.
    val probeRequest = Request.Builder()
        .url(url.newBuilder().encodedPath("/").query(null).fragment(null).username("").password("").build())
        .head()
        .build()
    val origin = "${url.scheme}://${url.host}:${url.port}"
    var lease: ConnectionPool2.Lease? = null
    // Once the call is enqueued, its callback is responsible for closing the lease.
    var handedOff = false
    try {
        // Waiting for admission uses its own timeout budget, separate from the request timeout
        // below. A null result means the wait timed out, and it is turned into a
        // SocketTimeoutException.
        withTimeoutOrNull(timeoutMs) {
            lease = pool.acquire(networkKey, origin)
            true
        } ?: throw SocketTimeoutException("Voice origin probe admission timed out")
        // A non-null result from the block above means the lease was assigned.
        val activeLease = checkNotNull(lease)
        withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine<Unit> { cont ->
                try {
                    // Runs the call on the lease's dispatcher, so the lease can govern how this
                    // call is executed.
                    val probeClient = buildProbeClient(client, timeoutMs)
                        .newBuilder()
                        .dispatcher(activeLease.dispatcher)
                        .build()
                    val call = callFactory(probeClient).newCall(probeRequest)
                    // If the coroutine is cancelled, including by the surrounding timeout, the
                    // HTTP call is cancelled, and its onFailure then closes the lease.
                    cont.invokeOnCancellation { call.cancel() }
                    call.enqueue(
                        object : Callback {
                            override fun onFailure(call: Call, e: IOException) {
                                activeLease.close()
                                cont.resumeWithException(e)
                            }

                            override fun onResponse(call: Call, response: Response) {
                                // The response body is closed before resuming. An error from that
                                // close becomes the coroutine's result instead of being thrown
                                // inside the callback.
                                val result = runCatching { response.close() }
                                activeLease.close()
                                cont.resumeWith(result)
                            }
                        },
                    )
                    // Set only after enqueue returns. If anything earlier throws, the catch block
                    // closes the lease and resumes with the error.
                    handedOff = true
                } catch (error: Throwable) {
                    activeLease.close()
                    cont.resumeWithException(error)
                }
            }
        } ?: throw SocketTimeoutException("Voice origin probe timed out")
    } finally {
        // Covers a timeout while waiting for admission, or an error before enqueue; in those cases
        // no callback owns the lease.
        if (!handedOff) {
            lease?.close()
        }
    }
}
