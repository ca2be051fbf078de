/*
 * Sends one HTTP request and turns the reply into an ApiResponse of PhotoDTO. The request is built
 * from the URL, the params, the method and the headers, and sent with the client that the factory
 * supplies. An error response becomes a CompatHttpException that carries the body text and the
 * error code. A successful but blank body is also rejected. Any other body is parsed as JSON.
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
suspend fun uploadExistPhotoPostRequest(
    easyUrl: String,
    params: Any?,
    method: HttpMethod,
    sseSourceFactory: SseSourceFactory,
    headers: HashMap<String, String> = hashMapOf(),
    customType: ParameterizedType? = null
): ApiResponse<PhotoDTO> {

    // The pair's first part is the final URL and its second the request body, and both go to
    // buildRequest.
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
    val e = response.errorFromResponse()
    if (e != null) {
        // The raw error body becomes the message, falling back to e.message when blank, with the
        // code appended: body "denied" and code 403 give "denied(403)".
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
    // An empty success reply is reported with the HTTP status code and the reason phrase instead
    // of failing inside Gson.
    if (bodyStr.isBlank()) { // body为空时，抛出一个有code，msg的异常
        throw CompatHttpException(response.code, response.message)
    }
    if (ApiResponse::class.java == String::class.java) {
        return bodyStr as ApiResponse<PhotoDTO>
    }
    // A caller-supplied customType overrides the default ApiResponse<PhotoDTO> target type.
    return GsonHolder.gson.fromJson(
        bodyStr,
        customType ?: object : TypeToken<ApiResponse<PhotoDTO>>() {}.type
    )
}
