/*
 * Sends the FITS upload request and returns its parsed ApiResponse of PhotoDTO. The URL and body
 * come from the params for the given method, and the factory builds the request and supplies the
 * client. Error responses are logged and thrown as CompatHttpException with message "body(code)".
 * A successful blank body throws with the HTTP status. Any other body is decoded with the shared
 * Gson instance.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import unnamed.buildUrlAndBody
import unnamed.errorFromResponse
import unnamed.AppLog
/**
 * headers defaults to an empty map and customType to null, so by default only the URL-and-body
 * builder shapes the request.
 */
suspend fun uploadFitsPostRequest(
    easyUrl: String,
    params: Any?,
    method: HttpMethod,
    sseSourceFactory: SseSourceFactory,
    headers: HashMap<String, String> = hashMapOf(),
    customType: ParameterizedType? = null,
): ApiResponse<PhotoDTO> {

    val euTuple = easyUrl.buildUrlAndBody(params, method)

    val url = euTuple.component1()
    val body = euTuple.component2()

    val easyRequest = sseSourceFactory.buildRequest(url, headers, body, method)

    val request = easyRequest.build()
    val client = sseSourceFactory.httpClient()

    //获取响应结果
    val response = withContext(AppDispatchers.ioDispatcher) {
        request.awaitHttpResponse(client)
    }

    // A non-null value here means the response counts as an error and aborts before any parsing.
    val e = response.errorFromResponse()

    if (e != null) {
        // A blank error body is replaced by e.message, so the thrown text always ends with
        // "(errorCode)", as in "timeout(504)".
        var body: String? = response.body!!.string()
        if (body == null || body.isBlank()) {
            body = e.message
        }
        val formatRespExceptionMsg = "$body(${e.errorCode})"
        val finalE = CompatHttpException(e.errorCode, formatRespExceptionMsg)
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$body url:${response.request.url}", finalE)
        throw finalE
    }

    if (ApiResponse::class.java == Response::class.java) {
        return response as ApiResponse<PhotoDTO>
    }
    if (ApiResponse::class.java == ResponseBody::class.java) { // 直接返回ResponseBody
        return response.body as ApiResponse<PhotoDTO>
    }
    if (ApiResponse::class.java == String::class.java) {
        val bodyStr = response.body!!.string()
        return bodyStr as ApiResponse<PhotoDTO>
    }

    // 返回Json对象
    val bodyStr = response.body!!.string()
    // An empty successful body yields CompatHttpException(response.code, response.message), not a
    // Gson result.
    if (bodyStr.isBlank()) { // body为空时，抛出一个有code，msg的异常
        throw CompatHttpException(response.code, response.message)
    }
    if (ApiResponse::class.java == String::class.java) {
        return bodyStr as ApiResponse<PhotoDTO>
    }
    // Parsing uses customType when it is given, and otherwise the anonymous TypeToken for
    // ApiResponse<PhotoDTO>.
    return GsonHolder.gson.fromJson(
        bodyStr,
        customType ?: object : TypeToken<ApiResponse<PhotoDTO>>() {}.type
    )
}
