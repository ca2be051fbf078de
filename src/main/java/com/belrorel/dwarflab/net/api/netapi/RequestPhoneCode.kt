/*
 * Builds an HTTP request from path, params, method and headers, awaits the response on the IO
 * dispatcher, and turns it into a value of the reified type T. An error response becomes a
 * CompatHttpException carrying the body text, or the error message, plus the code; it is logged
 * and thrown. Otherwise T selects the result: the raw Response, its ResponseBody, the body string,
 * or the body parsed by Gson with customType when one is given.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.AppLog
suspend inline fun <reified T> SseSourceFactory.requestPhoneCode(
    path: String,      // 基础URL部分
    params: Any?,      // 请求数据
    method: HttpMethod, // 请求方法
    headers: HashMap<String, String>, // 请求头
    customType: ParameterizedType?  // 自定义类型
): T {
    val (urlPath, body) = buildRequest(path, params, method)
    val requestBuilder = buildRequest(urlPath, headers, body, method)

    val request = requestBuilder.build()  // 创建 Request 实例

    val client = getHttpClient()

    val response = withContext(AppDispatchers.ioDispatcher) {
        request.awaitHttpResponse(client)
    }
    // An explicitly passed customType takes precedence; otherwise an anonymous TypeToken subclass
    // captures T.
    val type = customType ?: object : com.google.gson.reflect.TypeToken<T>() {}.type
      val httpException: CompatHttpException? = response.errorFromResponse()
        if (httpException != null) {
            // A blank error body falls back to the exception's message, e.g. a blank body with
            // errorCode 404 yields "<message>(404)".
            val bodyStr = response.body!!.string().let {
                if (it.isNullOrBlank()) httpException.message else it
            }
            val exception = CompatHttpException(
                httpException.errorCode,
                bodyStr + "(${httpException.errorCode})"
            )
            AppLog.log("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${bodyStr} url:${response.request.url}", exception)
            throw exception
        } else {
            // Response, ResponseBody and String targets return before the blank-body check below,
            // so only Gson-parsed types reject an empty body.
            when (T::class.java) {
                Response::class.java -> return response as T
                ResponseBody::class.java -> return response.body as T
                String::class.java -> return response.body!!.string() as T
                else -> {}
            }
            val bodyStr = response.body!!.string()
            if (bodyStr.isBlank()) throw CompatHttpException(response.code, response.message)
            when (T::class.java) {
                String::class.java -> return bodyStr as T
                else -> {}
            }
            return GsonHolder.gson.fromJson<T>(bodyStr, type)
        }

}
