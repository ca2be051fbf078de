package com.belrorel.dwarflab.net.api.netapi

import android.net.Uri
import com.belrorel.dwarflab.data.bean.system.AppNotice
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.entity.user_info.RegisterStatus
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.data.bean.ServerInfo
import okhttp3.OkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResponseUtils
import unnamed.HttpMethod

/**
 * Each call builds its path and query map, performs the request off the caller's thread, and
 * throws ApiError unless the response code counts as success.
 */
class NetHttpApi(val httpClient: OkHttpClient) : BaseHttpApi() {
    /**
     * Requests an SMS verification code for the phone number, passing the captcha result along.
     */
    suspend fun getPhoneCode(bizKey: Int,
                             phone: String,
                             countryCode: String,
                             captchaVerifyParam: String): Any? {
        val url = "api-front/v1/verify/sms/code"
        val params = HashMap<String, Any?>()
        params["bizKey"] = bizKey
        // Free-text values are percent-encoded before they go into the query; numeric ones are
        // added as they are.
        params["phone"] = Uri.encode(phone)
        params["captchaVerifyParam"] = Uri.encode(captchaVerifyParam)
        params["countryCode"] = Uri.encode(countryCode)
        // An anonymous subclass keeps the generic type argument readable at runtime, despite
        // erasure.
        val type = object : ApiResponseParamType<Any?>() {}
        val httpMethod = HttpMethod.GET
        // The blocking request runs on the IO dispatcher, so callers may suspend here from the
        // main thread.
        val rsp = withContext(Dispatchers.IO) {
            getPhoneCodeRequest(url, params, httpMethod, this@NetHttpApi, null, type)
        }
        val rspCode = rsp.code
        // The whole response is returned when it is the requested type, otherwise its data
        return if (rspCode==null ||!ApiResponseUtils.isSuccessCode(rspCode)) {
            // A missing code counts as failure as well; ApiError carries the whole response.
            throw ApiError(rsp)
        } else if (ApiResponse::class.java == ApiResponse::class.java) {
            val temp = rsp
            temp
        } else {
            rsp.data
        }
    }

    suspend fun getRegisterStatus(identifier: String, identifierType: Int): Any? {
        val url = "api-front/v1/auth/check-registed"
        val params = HashMap<String, Any?>()
        params["identifier"] = Uri.encode(identifier)
        params["identifierType"] = identifierType
        val type = object : RegisterStatusResponseType() {}
        val httpMethod = HttpMethod.GET
        val rsp = withContext(Dispatchers.IO) {
            getRegisterStatusRequest(url, params, httpMethod, this@NetHttpApi, null, type)
        }
        val rspCode = rsp.code
        return if (rspCode==null ||!ApiResponseUtils.isSuccessCode(rspCode)) {
            throw ApiError(rsp)
        } else if (RegisterStatus::class.java == ApiResponse::class.java) {
            val temp = rsp
            temp as RegisterStatus
        } else {
            rsp.data
        }
    }

    suspend fun getServerInfo(): ServerInfo {
        val url = "api-front/v1/system/server-info"
        // This endpoint takes no query parameters.
        val params: MutableMap<String, Any?>? = null
        val type = object : ApiResponseParameterizedTypeAlt() {}
        val httpMethod = HttpMethod.GET
        val rsp = withContext(Dispatchers.IO) {
            getServerInfoRequest(url, params, httpMethod, this@NetHttpApi, null, type)
        }
        val rspCode = rsp.code
        return if (rspCode==null ||!ApiResponseUtils.isSuccessCode(rspCode)) {
            throw ApiError(rsp)
        } else if (ApiResponse::class.java == ApiResponse::class.java) {
            val temp = rsp
            // The non-null assertion throws when the response lacks server info, so callers always
            // get a ServerInfo.
            temp.serverInfo!!
        } else {
            rsp.data.serverInfo!!
        }
    }

    suspend fun getSingleTask(id: Long): Any? {
        val url = "api-front/v2/photo-process/list-single"
        val params = HashMap<String, Any?>()
        params["id"] = id
        val type = object : PhotoResponseType2() {}
        val httpMethod = HttpMethod.GET
        val rsp = withContext(Dispatchers.IO) {
            getSingleTaskRequest(url, params, httpMethod, this@NetHttpApi, null, type)
        }
        val rspCode = rsp.code
        return if (rspCode==null ||!ApiResponseUtils.isSuccessCode(rspCode)) {
            throw ApiError(rsp)
        } else if (PhotoDTO::class.java == ApiResponse::class.java) {
            val temp = rsp
            temp as PhotoDTO
        } else {
            rsp.data
        }
    }

    suspend fun getSystemAppNotice(os: Int): Any? {
        val url = "api-front/v1/system/app-notice"
        val params = HashMap<String, Any?>()
        params["os"] = os
        val type = object : AppNoticeResponseType() {}
        val httpMethod = HttpMethod.GET
        val rsp = withContext(Dispatchers.IO) {
            getSystemAppNoticeRequest(url, params, httpMethod, this@NetHttpApi, null, type)
        }
        val rspCode = rsp.code
        return if (rspCode==null ||!ApiResponseUtils.isSuccessCode(rspCode)) {
            throw ApiError(rsp)
        } else if (AppNotice::class.java == ApiResponse::class.java) {
            val temp = rsp
            temp as AppNotice
        } else {
            rsp.data
        }
    }
}
