/*
 * Sends an HTTP request built from a RequestConfig and returns the reply as the caller's reified
 * type R. The call runs on the IO dispatcher. Detected API errors are logged and thrown as
 * CompatHttpException; other replies are returned raw, as text, or parsed with Gson.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResponseUtils
import unnamed.HttpMethod
import unnamed.RequestConfig
import unnamed.AppLog
import unnamed.GsonHolder
inline suspend fun <reified R> RequestConfig.getRequest(
    url: String,
    params: Any,
    method: HttpMethod,
    headers: HashMap<String, String>,
    customType: ParameterizedType? = null
): R {
    val (finalUrl, body) = ApiResponseUtils.buildRequest(url, params, method)
    val request = buildRequest(finalUrl, headers, body, method).build()
    val httpClient = getHttpClient()
    val rawResp = withContext(Dispatchers.IO) { httpClient.awaitHttpResponse(request) }

    ApiResponseUtils.errorFromResponse(rawResp)?.let { apiError ->
        val bodyStr = rawResp.body!!.string().ifBlank { apiError.message }
        val error = CompatHttpException(apiError.errorCode, "$bodyStr(${apiError.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${rawResp.code} msg:${rawResp.message} body:${bodyStr} url:${rawResp.request.url}", error)
        throw error
    }

    // Response and ResponseBody are returned without reading their body, so releasing it is left
    // to the caller.
    when (R::class.java) {
        Response::class.java -> return rawResp as R
        ResponseBody::class.java -> return rawResp.body as R
        String::class.java -> return rawResp.body!!.string() as R
    }

    val responseText = rawResp.body!!.string()
    // An empty success body is treated as an error carrying the HTTP status code and message.
    if (responseText.isBlank()) {
        throw CompatHttpException(
            errorCode = rawResp.code,
            msg = rawResp.message
        )
    }
    if (R::class.java == String::class.java) {
        return responseText as R
    }
    // A supplied customType takes precedence over the type that the anonymous TypeToken captures
    // from R.
    val type = customType ?: object : TypeToken<R>() {}.type
    return GsonHolder.gson.fromJson<R>(responseText, type)
}
