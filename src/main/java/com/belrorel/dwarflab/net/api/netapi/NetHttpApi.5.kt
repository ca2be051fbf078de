package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.data.bean.task.PhotoProcessChainParamV2
import com.belrorel.dwarflab.entity.NewChatResp
import com.belrorel.dwarflab.entity.RuntimeStateBean
import com.belrorel.dwarflab.entity.user_info.LoginInfo
import com.belrorel.dwarflab.net.api.BaseHttpApi
import okhttp3.FormBody
import okhttp3.OkHttpClient
import unnamed.RetrofitManager

class NetHttpApi : BaseHttpApi() {

    @JvmField
    val httpClient: OkHttpClient = RetrofitManager.okHttpClient

    @Throws(BaseHttpApi.ApiError::class)
    suspend fun login(identifier: String, identifierType: Int, password: String): LoginInfo =
        postRequest<LoginInfo>(
            localRequestUrl = "api-front/v1/auth/login",
            // Login is sent as a form body rather than JSON
            body = FormBody.Builder().apply {
                // Every value is sent as its toString() text, so identifierType 2 becomes "2".
                // Fields follow HashMap iteration order, not the order listed here.
                hashMapOf(
                    "identifier" to identifier,
                    "identifierType" to identifierType,
                    "password" to password,
                ).forEach { (key, value) ->
                    add(key.toString(), value.toString())
                }
            }.build()
        )

    suspend fun newChat(): NewChatResp =
        postRequest<NewChatResp>(localRequestUrl = "api-ai/v2/assistant/newChat")

    override suspend fun getBaseUrl(): String = RetrofitManager.baseUrl

    /**
     * Keyed by photoId; the re-submit call below takes a photoProcessId instead, so the two ids
     * must not be swapped.
     */
    @Throws(BaseHttpApi.ApiError::class)
    suspend fun photoProcessOrigSubmit(
        photoId: Long,
        processParam: PhotoProcessChainParamV2
    ): PhotoDTO =
        postRequest<PhotoDTO>(
            localRequestUrl = "api-front/v2/photo-process/orig-submit",
            body = hashMapOf(
                "photoId" to photoId,
                "processParam" to processParam,
            )
        )

    @Throws(BaseHttpApi.ApiError::class)
    suspend fun photoProcessReSubmit(
        photoProcessId: Long,
        processParam: PhotoProcessChainParamV2
    ): PhotoDTO =
        postRequest<PhotoDTO>(
            localRequestUrl = "api-front/v2/photo-process/re-submit",
            body = hashMapOf(
                "photoProcessId" to photoProcessId,
                "processParam" to processParam,
            )
        )

    /**
     * Null fields of appStateInfo are dropped from the nested object before the outer filter runs,
     * so that object can reach the server empty.
     */
    suspend fun reportRuntimeState(
        chatId: String,
        payloadVersion: String,
        deviceStateInfo: String,
        appStateInfo: RuntimeStateBean.AppStateInfo,
        reportedAt: Long,
        metadata: Map<String, Any?>,
        commandResult: List<Any?>
    ): Unit =
        postRequest<Unit>(
            localRequestUrl = "api-ai/v2/assistant/runtimeState",
            // Entries with a null value are left out of the request
            body = hashMapOf(
                "chatId" to chatId,
                "payloadVersion" to payloadVersion,
                "deviceStateInfo" to deviceStateInfo,
                "appStateInfo" to mapOf(
                    "appVersion" to appStateInfo.appVersion,
                    "language" to appStateInfo.language,
                    "userEmail" to appStateInfo.userEmail,
                    "platform" to appStateInfo.platform,
                ).filterValues { it != null },
                "reportedAt" to reportedAt,
                "metadata" to metadata,
                "commandResult" to commandResult
            ).filterValues { it != null }
        )
}
