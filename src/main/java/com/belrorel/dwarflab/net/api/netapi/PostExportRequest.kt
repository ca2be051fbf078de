/*
 * Sends an export request and turns its HTTP response into an ApiResponse or a thrown
 * CompatHttpException. The request is built from the URL, params and method, executed on the IO
 * dispatcher through ExportCallAwaitResponse, then checked with errorFromResponse before the body
 * is read. The error path and the success path each read the body themselves, since it can be read
 * only once.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.util.HashMap
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import unnamed.errorFromResponse
import unnamed.buildRequest
import unnamed.AppLog
@Suppress("UNCHECKED_CAST")
private suspend fun <T> SseSourceFactory.postExportRequest(
    url: String,
    params: Any?,
    method: HttpMethod,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
): ApiResponse<T> {
    val (exportRequestUrl, exportRequestBody) = url.buildRequest(params, method)
    val exportRequest = buildRequest(exportRequestUrl, headers, exportRequestBody, method).build()
    val exportHttpClient = getHttpClient()
    // withContext moves the blocking execute() off the caller's thread.
    val exportResponse = withContext(AppDispatchers.ioDispatcher) {
        ExportCallAwaitResponse.await(exportHttpClient, exportRequest)
    }
    // A non-blank error body wins over the error's own message: for body "quota exceeded" and
    // errorCode 403, the exception text is "quota exceeded(403)".
    exportResponse.errorFromResponse()?.let { error ->
        val exportErrorMessage = exportResponse.body!!.string().takeIf { !it.isNullOrBlank() }
            ?: error.message
        val exportException = CompatHttpException(
            error.errorCode,
            "$exportErrorMessage(${error.errorCode})"
        )
        AppLog.i("OkHttpExt", "Response error code:${exportResponse.code} msg:${exportResponse.message} " +
                "body:$exportErrorMessage url:${exportResponse.request.url}", exportException)
        throw exportException
    }
    // Raw response, body or text when asked for; otherwise the JSON body is parsed.
    return when (ApiResponse::class.java) {
        Response::class.java -> exportResponse as ApiResponse<T>
        ResponseBody::class.java -> exportResponse.body as ApiResponse<T>
        String::class.java -> exportResponse.body!!.string() as ApiResponse<T>
        else -> {
            val exportBodyText = exportResponse.body!!.string()
            // A blank body cannot be parsed, so it fails with the HTTP status code and reason
            // phrase.
            if (exportBodyText.isNullOrBlank()) {
                throw CompatHttpException(exportResponse.code, exportResponse.message)
            }
            if (ApiResponse::class.java == String::class.java) {
                return exportBodyText as ApiResponse<T>
            }
            // customType, when given, replaces the default StitchProcessExportTypeToken type as
            // Gson's target.
            GsonHolder.gson.fromJson(exportBodyText, customType ?: StitchProcessExportTypeToken().type)
        }
    }
}
