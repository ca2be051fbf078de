package unnamed

import android.content.ContentResolver
import android.net.Uri
import com.belrorel.dwarflab.net.http.CompatHttpException
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.source

/**
 * The request helpers of HttpRequestUtils under the names the request files call them by:
 * building the URL and body of a request, and telling an error response from a good one.
 */
object ApiResponseUtils {

    /** The URL (GET parameters appended) and the body (JSON for other methods) of a request. */
    @JvmStatic
    fun buildRequest(path: String, params: Any?, method: HttpMethod): Pair<String, RequestBody?> =
        path.buildRequest(params, method)

    @JvmStatic
    fun resolveRequest(path: String, params: Any?, method: HttpMethod): Pair<String, RequestBody?> =
        path.buildRequest(params, method)

    /** Null for a successful response, else the error that its HTTP code stands for. */
    @JvmStatic
    fun errorFromResponse(response: Response): CompatHttpException? = response.errorFromResponse()

    @JvmStatic
    fun isSuccessCode(code: Int): Boolean = unnamed.isSuccessCode(code)

    /** A one-shot request body that streams [body] on, e.g. a file fetched from the device. */
    @JvmStatic
    fun fromResponseBody(body: ResponseBody, mediaType: MediaType?): RequestBody =
        body.responseBodyRequest(mediaType)

    /** A request body read from a content URI; it is reopened on every write. */
    @JvmStatic
    fun fromUri(uri: Uri, contentResolver: ContentResolver, mediaType: MediaType?): RequestBody =
        object : RequestBody() {
            override fun contentType(): MediaType? = mediaType

            override fun writeTo(sink: BufferedSink) {
                contentResolver.openInputStream(uri)?.use { sink.writeAll(it.source()) }
            }
        }
}

/** [ApiResponseUtils.buildRequest] for callers that have the path as a plain argument. */
@JvmName("buildUrlAndBodyOf")
fun buildUrlAndBody(path: String?, params: Any?, method: HttpMethod): Pair<String, RequestBody?> =
    (path ?: "").buildRequest(params, method)

fun String.buildUrlAndBody(params: Any?, method: HttpMethod): Pair<String, RequestBody?> = buildRequest(params, method)

fun getOkHttpRequestPathAndBody(path: String, params: Any?, method: HttpMethod): Pair<String, RequestBody?> =
    path.buildRequest(params, method)

/** [String.buildRequest] for callers that pass the path as the first argument. */
fun buildRequest(path: String, params: Any?, method: HttpMethod): Pair<String, RequestBody?> =
    path.buildRequest(params, method)
