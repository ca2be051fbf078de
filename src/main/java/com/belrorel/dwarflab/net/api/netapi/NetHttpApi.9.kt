package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.data.bean.task.PhotoProcessChainParamV2
import com.belrorel.dwarflab.entity.user_info.CheckVercodeRep
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.api.HttpMethod
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.data.bean.ApiResponseUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.FormBody
import okhttp3.OkHttpClient

/**
 * Each call posts to a front-end API path, checks the ApiResponse envelope, and returns only its
 * payload. Any failure surfaces as ApiError.
 */
class NetHttpApi(@JvmField val okHttpClient: OkHttpClient) : BaseHttpApi() {


    suspend fun checkEmailVercode(
        bizKey: Int,
        code: String?,
        email: String?,
    ): CheckVercodeRep {
        val httpMethod = HttpMethod.POST
        val urlPath =
            "api-front/v1/verify/mail/code-check"
        val parameters =
            hashMapOf("bizKey" to bizKey, "code" to code, "email" to email)
        // Sent as a form body; null values become the text "null"
        val body = FormBody.Builder().apply {
            parameters.forEach { (key, value) -> add(key.toString(), value.toString()) }
        }.build()

        // Generic type arguments are erased at runtime, so this spells out
        // ApiResponse<CheckVercodeRep> for the deserializer. ApiResponse is top-level here, so
        // there is no owner type.
        val type = object : ParameterizedType {
            override fun getRawType(): Type = ApiResponse::class.java
            override fun getActualTypeArguments(): Array<Type> = arrayOf(CheckVercodeRep::class.java)
            override fun getOwnerType(): Type? = null
        }
        return postRequest<CheckVercodeRep>(
            urlPath,
            body,
            httpMethod,
            null,
            type
        ).let {
            val responseCode = it.code
            // A missing code counts as failure, the same as a non-success code. ApiError carries
            // the whole response so callers can read the server's code.
            if (responseCode == null || !ApiResponseUtils.isSuccessCode(responseCode)) {
                throw ApiError(it)
            }
            if (CheckVercodeRep::class.java == ApiResponse::class.java) {
                return it as CheckVercodeRep
            }
            // On success the envelope is dropped and only its data reaches the caller.
            it.data
        }
    }


    suspend fun uploadFits(
        bucketPlatform: String,
        origBucket: String,
        photoId: Long,
        origBucketKey: String,
    ): PhotoDTO {
        val httpMethod = HttpMethod.POST
        val urlPath =
            "api-front/v2/photo/upload-fits"
        val parameters = hashMapOf(
            "bucketPlatform" to bucketPlatform,
            "origBucket" to origBucket,
            "photoId" to photoId,
            "origBucketKey" to origBucketKey
        )
        // Describes ApiResponse<PhotoDTO> for the deserializer, since PhotoDTO is erased from the
        // generic call.
        val type = object : ParameterizedType {
            override fun getRawType(): Type = ApiResponse::class.java
            override fun getActualTypeArguments(): Array<Type> = arrayOf(PhotoDTO::class.java)
            override fun getOwnerType(): Type? = null
        }
        // Unlike the verification-code calls, the map goes to postRequest unconverted rather than
        // as a prebuilt FormBody.
        return postRequest<PhotoDTO>(
            urlPath,
            parameters,
            httpMethod,
            null,
            type
        ).let {
            val responseCode = it.code
            if (responseCode == null || !ApiResponseUtils.isSuccessCode(responseCode)) {
                throw ApiError(it)
            }
            if (PhotoDTO::class.java == ApiResponse::class.java) {
                return it as PhotoDTO
            }
            it.data
        }
    }


    suspend fun checkPhoneVercode(
        bizKey: Int,
        code: String?,
        phone: String?,
    ): CheckVercodeRep {
        val httpMethod = HttpMethod.POST
        val urlPath =
            "api-front/v1/verify/sms/code-check"
        val parameters =
            hashMapOf("bizKey" to bizKey, "code" to code, "phone" to phone)
        // Sent as a form body; null values become the text "null"
        val body = FormBody.Builder().apply {
            // hashMapOf gives no key order, so the form fields' order is not fixed. bizKey is sent
            // as its decimal text.
            parameters.forEach { (key, value) -> add(key.toString(), value.toString()) }
        }.build()

        val type = object : ParameterizedType {
            override fun getRawType(): Type = ApiResponse::class.java
            override fun getActualTypeArguments(): Array<Type> = arrayOf(CheckVercodeRep::class.java)
            override fun getOwnerType(): Type? = null
        }
        return postRequest<CheckVercodeRep>(
            urlPath,
            body,
            httpMethod,
            null,
            type
        ).let {
            val responseCode = it.code
            if (responseCode == null || !ApiResponseUtils.isSuccessCode(responseCode)) {
                throw ApiError(it)
            }
            if (CheckVercodeRep::class.java == ApiResponse::class.java) {
                return it as CheckVercodeRep
            }
            it.data
        }
    }


    suspend fun uploadPreview(
        bucketPlatform: String,
        origBucket: String,
        origBucketPrevKey: String,
        origFilename: String,
        photoMd5: String,
        processParam: PhotoProcessChainParamV2,
        resType: Int,
        starName: String,
        appCache: String,
        deviceId: Int?,
        watermarkParam: String,
    ): PhotoDTO {
        val httpMethod = HttpMethod.POST
        val urlPath =
            "api-front/v2/photo/upload-preview"
        // processParam goes in as an object rather than text, and deviceId may be null.
        // postRequest decides how both are encoded.
        val parameters = hashMapOf(
            "bucketPlatform" to bucketPlatform,
            "origBucket" to origBucket,
            "origBucketPrevKey" to origBucketPrevKey,
            "origFilename" to origFilename,
            "photoMd5" to photoMd5,
            "processParam" to processParam,
            "resType" to resType,
            "starName" to starName,
            "appCache" to appCache,
            "deviceId" to deviceId,
            "watermarkParam" to watermarkParam
        )
        val type = object : ParameterizedType {
            override fun getRawType(): Type = ApiResponse::class.java
            override fun getActualTypeArguments(): Array<Type> = arrayOf(PhotoDTO::class.java)
            override fun getOwnerType(): Type? = null
        }
        // Same envelope check as the other calls. A missing or non-success code throws ApiError
        // before any PhotoDTO is returned.
        return postRequest<PhotoDTO>(
            urlPath,
            parameters,
            httpMethod,
            null,
            type
        ).let {
            val responseCode = it.code
            if (responseCode == null || !ApiResponseUtils.isSuccessCode(responseCode)) {
                throw ApiError(it)
            }
            if (PhotoDTO::class.java == ApiResponse::class.java) {
                return it as PhotoDTO
            }
            it.data
        }
    }

}
