package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.data.bean.task.PhotoProcessChainParamV2
import com.belrorel.dwarflab.entity.AiChatDetailBean
import com.belrorel.dwarflab.entity.AiChatListBean
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.dwarflab.entity.TrackingReportReq
import com.belrorel.dwarflab.entity.TrackingReportScope
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import okhttp3.OkHttpClient

class NetHttpApi : BaseHttpApi() {
    val httpClient: OkHttpClient

    /**
     * 聊天详情
     */
    suspend fun chatDetail(chatId: String, chatVersion: Int? = null): AiChatDetailBean {
        // the version value itself is used as the parameter key
        val requestParams = if (chatVersion == null) hashMapOf("chatId" to chatId) else hashMapOf("chatId" to chatId, chatVersion to chatVersion.toString())
        return getRequest("api-ai/v2/assistant/messageList", requestParams)
    }

    /**
     * 一起赏提交信息
     */
    suspend fun togetherPublic(data: TogetherPublicRequestInfo): ApiResponse<Any> {
        return postRequest("api-photonverse/star-party/tasks", data)
    }

    /**
     * 埋点上报
     */
    suspend fun trackingReport(req: TrackingReportReq, scopes: Array<out TrackingReportScope>): ApiResponse<Any> {
        // Every scope is converted with scopeToValue and joined with commas into one header, so
        // two scopes send "a,b"; an empty array sends an empty header value.
        val headers = hashMapOf(
            "X-Tracking-Scope" to scopes.joinToString(",") {
                scopeToValue(it)
            }
        )
        return postRequest("api-tracking/v1/tracking/report", req, headers)
    }

    /**
     * 聊天列表
     */
    suspend fun chatList(chatVersion: Int? = null): AiChatListBean {
        // Without a version the request carries no parameters at all (null, not an empty map),
        // while chatDetail always sends chatId.
        val requestParams = if (chatVersion == null) null else hashMapOf("version" to chatVersion.toString())
        return getRequest("api-ai/v2/assistant/chatList", requestParams)
    }

    /**
     * 提交已存在照片任务
     */
    suspend fun uploadExistPhoto(photoMd5: String, processParam: PhotoProcessChainParamV2, resType: Int, appCache: String): PhotoDTO {
        // The photo is identified only by its MD5; no file content goes into this body.
        return postRequest(
            "api-front/v2/photo/submit-upload-exist",
            hashMapOf(
                "photoMd5" to photoMd5,
                "processParam" to processParam,
                "resType" to resType,
                "appCache" to appCache
            )
        )
    }
}
