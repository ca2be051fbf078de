/*
 * Builds a request from the URL, params, method and headers, and awaits it on the IO dispatcher.
 * An error found by errorFromResponse is thrown as CompatHttpException, with the body text or the
 * error message followed by the code. Otherwise the non-blank body is parsed by Gson into an
 * ApiResponse.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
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
public suspend fun SseSourceFactory.postRequestPhoneVercode(request: String?, params: Any?, method: HttpMethod, headers: HashMap<String, String>?, customType: ParameterizedType?): Any? {
    val requestAndBody = buildUrlAndBody(request, params, method)
    val url = requestAndBody.first
    val requestBody = requestAndBody.second
    val okRequest = buildRequest(url, headers, requestBody, method)
      .build()
    val client = okHttpClient()
    // The await helper blocks on execute, so it runs on the IO dispatcher rather than in the
    // caller's context.
    val response = withContext(AppDispatchers.ioDispatcher) {
        client.awaitPhoneVercodeHttpResponse(okRequest)
    }

    val error = response.errorFromResponse()

    if (error != null) {
        // Fall back to the exception message when the error body is blank
        val errorBody = response.body!!.string().let { if (it.isNullOrBlank()) error.message else it }
        // For example, error code 400 and body "bad" give the message "bad(400)".
        val ex = CompatHttpException(error.errorCode, "$errorBody(${error.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$errorBody url:${response.request.url}", ex)
        throw ex
    }

    val responseType: Class<*> = ApiResponse::class.java
    when (responseType) {
        Response::class.java -> return response as ApiResponse<*>
        ResponseBody::class.java -> return response.body as ApiResponse<*>
        String::class.java -> {
            val body = response.body!!.string()
            return body as ApiResponse<*>
        }

        else -> {
            val body = response.body!!.string()
            // An empty or whitespace-only success body cannot be parsed, so the HTTP code and
            // status message are thrown instead.
            if (body.isBlank()) {
                throw CompatHttpException(response.code, response.message)
            } else {
                return if (responseType == String::class.java) {
                    body as ApiResponse<*>
                } else {
                    // A caller-supplied customType overrides the default PhoneCodeTypeToken target
                    // type.
                    val type = customType ?: PhoneCodeTypeToken().type
                    val result: ApiResponse<*> = GsonHolder.gson().fromJson(body, type)
                    return result
                }
            }
        }
    }
}
