package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.http.response.VoiceWordsResp
import com.belrorel.dwarflab.data.http.response.WaterMaskInfo
import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.dwarflab.entity.user_info.UserInfo
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.lib_base.data.bean.ApiPageResponse
import okhttp3.OkHttpClient

/**
 * Thin wrappers over BaseHttpApi. Each one passes a relative path and a query map to a base
 * request helper, and returns its result directly.
 */
class NetHttpApi : BaseHttpApi() {
    /**
     * Java sees this as a plain public field with no getter.
     */
    @JvmField
    val httpClient: OkHttpClient = NetEngine.getOkHttpClientBuilder()

    /**
     * This only declares the exception for Java callers, because Kotlin does not enforce checked
     * exceptions.
     */
    @Throws(ApiPageError::class)
    suspend fun getTaskList(pageIndex: Int, pageSize: Int): ApiPageResponse<List<TaskPhotoItem>> {
        // The page index and size are forwarded as given, without a range check here.
        val paras = hashMapOf(
            "pageIndex" to pageIndex,
            "pageSize" to pageSize,
        )
        return getPageRequest<List<TaskPhotoItem>>(
            "api-front/v2/photo-process/list",
            paras,
        )
    }

    suspend fun getUserBucketToken(storageBizType: Int): BucketTokenBean? {
        val paras = hashMapOf(
            "storageBizType" to storageBizType,
        )
        return getRequest<BucketTokenBean>(
            "api-front/v1/user/bucket-token",
            paras,
        )
    }

    @Throws(ApiError::class)
    suspend fun getUserInfo(userId: String): UserInfo? {
        val paras = hashMapOf(
            "userId" to userId
        )
        return getRequest<UserInfo>(
            "api-front/v1/user/userinfo",
            paras,
        )
    }

    suspend fun getVoiceWordsConfig(): VoiceWordsResp? {
        return getRequest<VoiceWordsResp>(
            "/api-front/v1/config/voice-words",
            null,
        )
    }

    @Throws(ApiError::class)
    suspend fun getWaterMaskText(target: String): WaterMaskInfo? {
        return getRequest<WaterMaskInfo>(
            "api-front/v1/gpt/watermark-text",
            hashMapOf(
                "target" to target,
            ),
        )
    }

}
