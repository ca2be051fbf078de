/*
 * Runs one HTTP call through an SseSourceFactory and turns the reply into an object. The request
 * is built from the path, params, headers and method, and the call runs on the IO dispatcher. An
 * error reply becomes a thrown CompatHttpException, and a non-blank body is parsed with Gson into
 * customType, or into WaterMaskTypeToken's type.
 */
package com.belrorel.dwarflab.net.api.netapi

import unnamed.errorFromResponse
import unnamed.GsonHolder
import unnamed.HttpMethod
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import java.lang.reflect.ParameterizedType
import unnamed.AppLog
import unnamed.AppDispatchers
import unnamed.buildRequest
import unnamed.SseSourceFactory
suspend fun SseSourceFactory.getWaterMaskTextRequest(
    path: String,
    params: Any?,
    method: HttpMethod,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
): Any? {
    // path.buildRequest returns a pair; its first value and its second value go into the factory's
    // buildRequest around the extra headers.
    val request = path.buildRequest(params, method)
        .let { buildRequest(it.first, headers, it.second,method) }.build()
    val client = getHttpClient()
    // The network wait is moved to the IO dispatcher, so the calling coroutine's thread is not
    // blocked.
    val response: Response = withContext(AppDispatchers.ioDispatcher) {
        awaitHttpResponse(client, request)
    }
    val errorException = response.errorFromResponse()
    //出错，整体判断一次
    if (errorException != null) {
        // Reading the body consumes it; a null or blank body falls back to the error's own
        // message.
        val bodyStr = response.body?.string().takeUnless { it.isNullOrBlank() } ?: errorException.message
        // The error code is appended to the text, so body "denied" with code 401 becomes
        // "denied(401)".
        val e = CompatHttpException(errorException.errorCode, bodyStr + "(" + errorException.errorCode + ")")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$bodyStr url:${response.request.url}", e)
        throw e
    }
    when (ApiResponse::class.java) {
        Response::class.java -> {
            //如果需要response，直接返回
            return response
        }

        ResponseBody::class.java -> {
            return response.body ?: throw NullPointerException()
        }

        String::class.java -> {
            return response.body?.string() ?: throw NullPointerException()
        }
    }

    // A null or blank body is treated as a failure carrying the HTTP status code and message.
    val bodyJson = response.body?.string()
    if (bodyJson.isNullOrBlank()) {
        throw CompatHttpException(response.code, response.message)
    }
    if (ApiResponse::class.java == String::class.java) {
        return bodyJson ?: throw NullPointerException()
    }
    // When customType is null, WaterMaskTypeToken's type is used.
    return GsonHolder.gson.fromJson<Any?>(bodyJson, customType ?: WaterMaskTypeToken().type)

}
