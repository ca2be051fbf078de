package com.belrorel.dwarflab.net.api.netapi

import android.net.Uri
import com.belrorel.dwarflab.data.http.response.AppConfigResp
import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Response
import unnamed.HttpMethod

class NetHttpApi(val httpClient: OkHttpClient, ) : BaseHttpApi() {

    /**
     * 删除已上传的照片
     * @param id 照片ID
     */
    suspend fun deleteUpload(id: Long): ApiResponse {
        return deleteRequest<ApiResponse>("api-front/v2/photo/$id")
    }

    /**
     * 下载文件，直接返回原始响应
     * @param path 文件路径
     */
    suspend fun downloadFile(path: String): Response {
        // The raw OkHttp Response is returned, so the caller must close its body.
        return request<Response>(path)
    }

    /**
     * 按范围下载文件（支持进度回调）
     * @param path 文件路径
     * @param range Range 请求头的值
     * @param callback 进度回调函数
     * @return Response 响应对象
     */
    suspend fun downloadRange(path: String, range: String, callback:(Float)->Unit): Response {
        // The caller supplies the whole Range header value, e.g. "bytes=0-1023" for the first 1024
        // bytes; per HTTP a server honouring it answers 206 with just that slice.
        val headers = hashMapOf<String,Any>("Range" to range)
        val request = buildRequest(path, headers, null, HttpMethod.GET).build()

        // 在 IO 线程执行下载操作
        return withContext(Dispatchers.IO) {
            // Only the awaited exchange runs on Dispatchers.IO; the request is built on the
            // caller's dispatcher.
            awaitResponse(httpClient, request, null,  callback)
        }
    }

    /**
     * 获取应用配置
     * @param os 操作系统，默认为 0
     * @return 应用配置响应数据
     */
    suspend fun getAppConfigV2(os: Int = 0): AppConfigResp? {
        return getRequest<AppConfigResp>(
            "/api-front/v2/config/app-config",
            hashMapOf<String, Any>("os" to os)
        )
    }

    /**
     * Draco固件升级信息查询
     * @param appVer 应用版本
     * @param deviceId 设备ID
     * @param firmwareVer 当前固件版本
     * @param appRollbackIndex 应用回滚索引
     * @param sysRollbackIndex 系统回滚索引
     * @return 固件升级信息
     */
    suspend fun getDracoFirmwareUpdateInfo(
        appVer: String,
        deviceId: Int,
        firmwareVer: String,
        appRollbackIndex: Long,
        sysRollbackIndex: Long
    ): ApiResponse? {
        // appOs is always sent as the string "0", whatever the caller passes.
        return request<ApiResponse>(
            "api-front/v1/version/firmware/up-version-ex",
            hashMapOf<String, Any>(
                "appOs" to "0",
                "appVer" to appVer,
                "deviceId" to deviceId,
                "firmwareVer" to firmwareVer,
                "appRollbackIndex" to appRollbackIndex,
                "sysRollbackIndex" to sysRollbackIndex
            )
        )
    }

    /*
    *
    *   获取用户s3
    * */
    suspend fun getDwarfUserInfo(): BucketTokenBean? {
        return getRequest<BucketTokenBean>("api-front/v1/user/s3-token")
    }

    /**
     * 验证邮箱获取验证码
     * 使用从 BaseHttpApi 继承的 getRequest 方法执行请求
     */
    suspend fun getEmailCode(bizKey: Int, email: String, captchaVerifyParam: String): ApiResponse? {
        // Only captchaVerifyParam is percent-encoded with Uri.encode before it goes into the query
        // map; bizKey and email are passed as given.
        return getRequest<ApiResponse>(
            "api-front/v1/verify/mail/code",
            hashMapOf<String, Any>(
                "bizKey" to bizKey,
                "email" to email,
                "captchaVerifyParam" to Uri.encode(captchaVerifyParam)
            )
        )
    }
}
