/*
 * Base for HTTP API classes. GET, POST and DELETE helpers send through request and unwrap the
 * ApiResponse envelope, throwing ApiError when the code is missing or not a success code. The page
 * helper checks an ApiPageResponse the same way and throws ApiPageError. The applyHeaders override
 * adds language, user-agent and, for base-URL targets, login-token headers before handing the
 * builder to the parent's applyHeaders.
 */
package com.belrorel.dwarflab.net.api

import com.belrorel.dwarflab.base.App
import com.belrorel.lib_base.data.bean.ApiPageResponse
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.dwarflab.net.api.deviceapi.request
import com.belrorel.lib_base.utils.LanguageUtils
import okhttp3.Request
import okhttp3.RequestBody
import unnamed.ApiResponseUtils
import unnamed.AppInfo
import unnamed.HttpMethod
import unnamed.SseSourceFactory

abstract class BaseHttpApi: SseSourceFactory() {
    class ApiError(val result: ApiResponse<*>):ErrorWithCode(
        msg = result.msg,
        code = result.code ?: -1
    ){
        /**
         * Printing the error shows the whole response rather than the shorter exception message.
         */
        override fun toString(): String {
            return result.toString()
        }
    }

    class ApiPageError(val result: ApiPageResponse<*>):ErrorWithCode(
        msg = result.msg,
        code = result.code ?: -1
    ){
        override fun toString(): String {
            return result.toString()
        }
    }

    /**
     * The exception message is the code, then the message; code 401 with msg "expired" gives "401
     * expired", and a null msg prints as "null".
     */
    abstract class ErrorWithCode(
        val msg:String?,
        val code:Int,
    ): Exception("$code $msg")

    /** The envelope's data; a missing or failing code throws [ApiError] with the whole response. */
    val <T> ApiResponse<T>.dataOrThrow: T
        get() {
            // Reading code into a local lets the null check smart-cast it for the success test.
            val responseCode = code
            if (responseCode == null || !ApiResponseUtils.isSuccessCode(responseCode)) throw ApiError(this)
            return data
        }

    /**
     * Sends the request and checks the ApiResponse envelope: T is its data, or the whole envelope
     * when T is itself an ApiResponse.
     */
    @PublishedApi
    internal suspend inline fun <reified T> envelopeRequest(
        path: String,
        params: Any?,
        method: HttpMethod,
        headers: HashMap<String, String>?,
    ): T = if (T::class.java == ApiResponse::class.java) {
        // When T is ApiResponse itself, the envelope is decoded as T, only checked, and returned
        // whole, so callers keep msg and code.
        request<T>(path, params, method, headers).also { (it as ApiResponse<*>).dataOrThrow }
    } else {
        // Otherwise the body is decoded as ApiResponse<T>, and its data is returned.
        request<ApiResponse<T>>(path, params, method, headers).dataOrThrow
    }

    suspend inline fun <reified T> getRequest(
        path: String,
        params: Any? = null,
        headers: HashMap<String, String>? = null,
    ): T = envelopeRequest(path, params, HttpMethod.GET, headers)

    /**
     * Any HttpMethod can be passed, so other body-carrying verbs share this helper.
     */
    suspend inline fun <reified T> postRequest(
        localRequestUrl: String,
        body: Any? = null,
        headers: HashMap<String, String>? = null,
        method: HttpMethod = HttpMethod.POST,
    ): T = envelopeRequest(localRequestUrl, body, method, headers)

    suspend inline fun <reified T> deleteRequest(
        path: String,
        params: Any? = null,
        headers: HashMap<String, String>? = null,
    ): T = envelopeRequest(path, params, HttpMethod.DELETE, headers)

    /** A page of T; a missing or failing code throws [ApiPageError]. */
    suspend inline fun <reified T> getPageRequest(
        path: String,
        params: Any? = null,
        headers: HashMap<String, String>? = null,
    ): ApiPageResponse<T> {
        // Pages are not unwrapped; the checked page response is returned as a whole.
        val response = request<ApiPageResponse<T>>(path, params, HttpMethod.GET, headers)
        val responseCode = response.code
        if (responseCode == null || !ApiResponseUtils.isSuccessCode(responseCode)) throw ApiPageError(response)
        return response
    }

    private suspend fun prepareAndSend(builder: Request.Builder, method: String, headers: HashMap<String, String>?, body: RequestBody?, url: String) {
        val baseUrl = getBaseUrl()
        // Only requests to the own backend carry the login token
        if(url.startsWith(baseUrl)){
            // With no login info or a blank token, no Authorization header is sent.
            val token = App.userRepository.loginInfo.value?.token
            if (!token.isNullOrBlank()) {
                builder.header("Authorization", token)
            }
        }
        // Request.Builder.header replaces an earlier value with the same name, so a header() call
        // in the parent's applyHeaders with one of these names would override it.
        builder.header("Accept-Language", LanguageUtils.getLanguageLabel())
        builder.header("User-Agent", AppInfo.getUserAgent(App.instance))
        super.applyHeaders(builder, method, headers, body, url)
    }
    override suspend fun applyHeaders(
        builder: Request.Builder,
        method: String,
        headers: HashMap<String, String>?,
        body: RequestBody?,
        url: String,
    ) {
        // Header setup happens in prepareAndSend.
        prepareAndSend(builder, method, headers, body, url)
    }

}
