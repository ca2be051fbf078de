/*
 * Base for building server-sent-event connections: subclasses supply the base URL and
 * OkHttpClient, and this class builds requests by joining URL and endpoint, applying headers and
 * setting the method when a body is given. EventSource factories are built from a copy of the
 * client with stream-friendly timeouts and are cached per client.
 */
package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.sse.EventSource
import okhttp3.sse.EventSources

abstract class SseSourceFactory {

    /**
     * EventSource.Factory 缓存
     */
    private val factoriesByClient = HashMap<OkHttpClient, EventSource.Factory>()

    /**
     * 基础地址
     */
    abstract suspend fun getBaseUrl(): String

    /**
     * 暴露 OkHttpClient
     */
    abstract suspend fun getHttpClient(): OkHttpClient

    /** [getHttpClient] under the names the request files use. */
    suspend fun httpClient(): OkHttpClient = getHttpClient()

    suspend fun okHttpClient(): OkHttpClient = getHttpClient()

    open suspend fun getEventSourceFactory(): EventSource.Factory {
        val client = getHttpClient()

        return factoriesByClient.getOrPut(client) {
            // Read and write timeouts of 0 mean no limit, so a long-idle event stream is not cut
            // off; only connecting is limited to 30 seconds.
            val newClient = client.newBuilder()
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()

            EventSources.createFactory(newClient)
        }
    }

    open suspend fun buildUrl(
        baseUrl: String,
        endpoint: String
    ): String {
        // Joins the two parts with exactly one slash, e.g. a base ending in api/ and the endpoint
        // /events give api/events.
        val left = baseUrl.trimEnd('/')
        val right = endpoint.trimStart('/')
        return "$left/$right"
    }

    open suspend fun buildRequest(
        endpoint: String,
        headers: HashMap<String, String>?,
        body: RequestBody?,
        requestType: HttpMethod
    ): Request.Builder {

        val baseUrl = getBaseUrl()
        val fullUrl = buildUrl(baseUrl, endpoint)

        val builder = Request.Builder()
            .url(fullUrl)

        applyHeaders(
            builder = builder,
            endpoint = endpoint,
            headers = headers,
            body = body,
            fullUrl = fullUrl
        )

        // Without a body the builder keeps OkHttp's default GET, so requestType only takes effect
        // for requests that have a body.
        if (body != null) {
            builder.method(requestType.method, body)
        }

        return builder

    }

    /** [buildRequest] under the name some request files use. */
    suspend fun newRequestBuilder(
        endpoint: String,
        headers: HashMap<String, String>?,
        body: RequestBody?,
        requestType: HttpMethod
    ): Request.Builder = buildRequest(endpoint, headers, body, requestType)

    open suspend fun applyHeaders(
        builder: Request.Builder,
        endpoint: String,
        headers: HashMap<String, String>?,
        body: RequestBody?,
        fullUrl: String
    ) {

        // header() replaces any earlier value stored under the same name.
        headers?.forEach { (key, value) ->
            builder.header(key, value)
        }
    }
}

/** The name some request files give the factory. */
typealias RequestConfig = SseSourceFactory
