package com.belrorel.dwarflab.net.api

import com.belrorel.dwarflab.base.App
import com.belrorel.lib_base.data.bean.ApiPageResponse
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.utils.LanguageUtils
import okhttp3.Request
import okhttp3.RequestBody
import unnamed.AppInfo
import unnamed.SseSourceFactory

abstract class BaseHttpApi: SseSourceFactory() {
    class ApiError(val result: ApiResponse<*>):ErrorWithCode(
        msg = result.msg,
        code = result.code ?: -1
    ){
        /**
         * Reports the whole response rather than the exception message.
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
     * Message reads "<code> <msg>"; a response without a code gives -1, and a null msg prints as
     * "null".
     */
    abstract class ErrorWithCode(
        val msg:String?,
        val code:Int,
    ): Exception("$code $msg")

    private suspend fun prepareAndSend(builder: Request.Builder, method: String, headers: HashMap<String, String>?, body: RequestBody?, url: String) {
        val baseUrl = getBaseUrl()
        // Only requests to the own backend carry the login token
        if(url.startsWith(baseUrl)){
            // Token is sent as stored, with no scheme prefix; a blank token sends no header.
            val token = App.userRepository.loginInfo.value?.second
            if (!token.isNullOrBlank()) {
                builder.header("Authorization", token)
            }
        }
        builder.header("Accept-Language", LanguageUtils.getLanguageLabel())
        builder.header("User-Agent", AppInfo.getUserAgent(App.instance))
        /**
         * header() replaces same-named values, so any such headers the superclass sets here win
         * over these.
         */
        super.applyHeaders(builder, method, headers, body, url)
    }
    override suspend fun applyHeaders(
        builder: Request.Builder,
        method: String,
        headers: HashMap<String, String>?,
        body: RequestBody?,
        url: String,
    ) {
        prepareAndSend(builder, method, headers, body, url)
    }

}
