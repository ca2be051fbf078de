/*
 * Helpers that build OkHttp request bodies and URLs and turn response codes into exceptions.
 * Request bodies come from a content Uri, from a response body piped back out, or from JSON text.
 * buildRequest uses the HTTP method and the parameter type to decide whether parameters go into
 * the query string or into a JSON body. errorFromResponse returns null only when isSuccessCode
 * accepts the code.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.belrorel.dwarflab.net.http.CompatHttpException
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.source
import org.json.JSONObject

fun Uri.uriRequestBody(
    context: Context,
    mediaType: MediaType?,
) = object : RequestBody() {
    override fun contentType(): MediaType? = mediaType

    // Opens a new stream on each call to writeTo, so every write reads the Uri again. A null
    // stream writes an empty body, and contentLength keeps OkHttp's default of -1 (unknown).
    override fun writeTo(sink: BufferedSink) {
        val stream = context.contentResolver.openInputStream(this@uriRequestBody)
        if (stream != null) {
            stream.use {
                sink.writeAll(it.source())
            }
        }
    }
}

fun ResponseBody.responseBodyRequest(mediaType: MediaType?) = object : RequestBody() {
    override fun contentType(): MediaType? = mediaType

    override fun contentLength(): Long = this@responseBodyRequest.contentLength()

    override fun isOneShot(): Boolean = true  // body is one shot

    // use closes the response body once its bytes are copied, so its source cannot be read a
    // second time.
    override fun writeTo(sink: BufferedSink) {
        this@responseBodyRequest.use {
            sink.writeAll(it.source())
        }
    }
}

/**
 * Code 202 lands in the error table because isSuccessCode accepts only 0, 200 and 201. Any
 * non-success code not listed gets the final generic message.
 */
fun Response.errorFromResponse(): CompatHttpException? = if (isSuccessCode(code)) null else when (code) {
    202 -> CompatHttpException(code, "服务器已经接收请求，但尚未处理")
    408 -> CompatHttpException(code, "服务器等候请求，发生了超时")
    400 -> CompatHttpException(code, "服务器不理解请求的语法")
    401 -> CompatHttpException(code, "请求身份验证")
    403 -> CompatHttpException(code, "服务器拒绝了请求")
    404 -> CompatHttpException(code, "服务器找不到请求网页")
    405 -> CompatHttpException(code, "服务器禁用了请求指定的方法")
    500 -> CompatHttpException(code, "服务器遇到错误，无法去完成请求")
    501 -> CompatHttpException(code, "服务器无法识别请求方法")
    502 -> CompatHttpException(code, "服务器作为网关或代理，从上游服务器收到无效的响应")
    503 -> CompatHttpException(code, "服务器正在升级")
    504 -> CompatHttpException(code, "服务器作为网关或代理，没能及时从上游服务器收到请求")
    505 -> CompatHttpException(code, "服务器不支持请求所用的http版本协议")
    else -> CompatHttpException(code, "未知错误")
}

fun isSuccessCode(code: Int) = code == 0 || code == 200 || code == 201

suspend fun SseSourceFactory.resolveUrl(): String {
    val url = getBaseUrl()
    val uri = Uri.parse(url)
    val port = uri.port   // -1 when the URI has no explicit port
    return if (port != -1) uri.toString().replace(":" + port, "") else uri.toString()
}

fun String.buildRequest(params: Any?, method: HttpMethod): Pair<String, RequestBody?> {
    // A form given to a GET travels as its query; any other ready RequestBody is passed through unchanged.
    if (params is FormBody && method == HttpMethod.GET) {
        // Example: "a/b" with form fields x=1 and y=2 gives "a/b?x=1&y=2" and a null body. Names
        // and values are kept in their encoded form.
        return Pair(this + (if (contains("?")) "&" else "?") + (0 until params.size).joinToString("&") { "${params.encodedName(it)}=${params.encodedValue(it)}" }, null)
    }
    if (params is RequestBody) return Pair(this, params)

    var requestURL = this
    var body: RequestBody? = null

    if (method == HttpMethod.GET) {
        if (params != null) {
            val p = JSONObject(params.toJsonString())
            val sb = StringBuilder()
            // Separator rule: "a?x=1" gains "&", while "a?" and "a?x=1&" gain nothing, and "a"
            // gains "?".
            if (requestURL.contains("?")) {
                if (!requestURL.endsWith("?") && !requestURL.endsWith("&")) {
                    sb.append("&")
                }
            } else {
                sb.append("?")
            }
            // Each key is appended as key=value& with its raw value, and the trailing & is then
            // trimmed. So {k:v} on "a?x=1" gives "a?x=1&k=v".
            p.keys().forEach { sb.append("$it=${p.get(it)}&") }
            requestURL += sb.toString().trimEnd('&')
        }
    } else {
        // Requests other than GET always carry a JSON body, and null params send "{}".
        val json = params?.toJsonString() ?: "{}"
        body = json.toRequestBody("application/json".toMediaTypeOrNull())
    }
    return Pair(requestURL, body)
}

fun Any.jsonRequestBody(): RequestBody {
    // Strings are taken as ready JSON. The bytes are encoded once as UTF-8, so contentLength is
    // exact and the body can be written more than once.
    val json = if (this is String) this else toJsonString()
    val bytes = json.toByteArray()
    return object : RequestBody() {
        override fun contentLength() = bytes.size.toLong()
        override fun contentType(): MediaType? = "application/json".toMediaTypeOrNull()
        override fun writeTo(sink: BufferedSink) {
            sink.write(bytes)
        }
    }
}
