/*
 * Converts Coil network requests into OkHttp requests, and OkHttp responses back into Coil
 * responses. A request body is first written whole into memory as bytes and then wrapped for
 * OkHttp. Headers are copied entry by entry in both directions, so repeated header names keep
 * every value.
 */
package unnamed

import coil3.network.NetworkHeaders
import coil3.network.NetworkRequest
import coil3.network.NetworkRequestBody
import coil3.network.NetworkResponse
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import okio.ByteString

internal suspend fun NetworkRequest.toOkHttpRequest(): Request {
    val builder = Request.Builder().url(url)
    // A request with no Coil body gets a null OkHttp body, which is what a GET needs.
    val requestBody = when (val needBody = body?.writeTo()) {
        null -> null
        else -> needBody?.toRequestBody()
    }
    builder.method(method, requestBody)
    builder.headers(headers.toOkHttpHeaders())
    return builder.build()
}

/**
 * The body is written into an in-memory okio Buffer and drained into a ByteString, so large bodies
 * are held fully in memory.
 */
private suspend fun NetworkRequestBody.writeTo(): ByteString? {
    val sink = Buffer()
    writeTo(sink)
    return sink.readByteString()
}

internal fun Response.toCoilResponse(): NetworkResponse {
    return NetworkResponse(
        code = code,
        requestMillis = sentRequestAtMillis,
        responseMillis = receivedResponseAtMillis,
        headers = headers.toCoilHeaders(),
        body = body?.source()?.createResponseBody(),
        delegate = this,
    )
}

private fun NetworkHeaders.toOkHttpHeaders(): okhttp3.Headers {
    return okhttp3.Headers.Builder().apply {
        for ((key, values) in asMap()) {
            for (value in values) {
                // addUnsafeNonAscii lets values with non-ASCII characters through, which OkHttp's
                // add would reject.
                addUnsafeNonAscii(key, value)
            }
        }
    }.build()
}

private fun okhttp3.Headers.toCoilHeaders(): NetworkHeaders {
    return NetworkHeaders.Builder().apply {
        // Iterating OkHttp Headers gives one pair per occurrence, so a repeated header becomes
        // several add calls.
        for ((name, value) in this@toCoilHeaders) {
            add(name, value)
        }
    }.build()
}
