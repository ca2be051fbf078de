/*
 * Sends HTTP requests to a device at the IP address held by IpConfigManager on port 8082, and
 * leaves the running of each request to BaseHttpApi, which gets this class's client and base URL.
 * buildUrl uses absolute URLs as they are. For paths that look like files, or that end in "/", it
 * removes the port. JSON endpoints are turned into beans, and deleteMedias sends its deletions in
 * batches of ten. The download methods return raw OkHttp responses, and only after
 * errorFromResponse has found no error in them.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import com.belrorel.dwarflab.data.http.request.DeleteMediaRequest
import com.belrorel.dwarflab.data.http.request.MediaInfoRequest
import com.belrorel.dwarflab.data.http.response.DeleteMediaItemResp
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.http.request.DeleteMediaItem
import com.belrorel.dwarflab.entity.LogInfoBean
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.HttpMethod
import unnamed.IpConfigManager
import unnamed.errorFromResponse
import unnamed.fromJson
import unnamed.jsonRequestBody
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.min
import unnamed.AppLog
class DeviceHttpApi(private val client: OkHttpClient) : BaseHttpApi() {
    override suspend fun getHttpClient(): OkHttpClient = client

    val port: Int = 8082

    override suspend fun buildUrl(baseUrl: String, path: String): String {
        // Any path starting with "http" is returned unchanged, so the base URL and the port
        // handling are skipped.
        if (path.startsWith("http")) {
            return path
        }
        // 判断是否是文件的path
        var newBaseUrl = baseUrl
        if (isFilePath(path)) {
            newBaseUrl = baseUrl.replace(":$port", "")
        }
        return super.buildUrl(newBaseUrl, path)
    }

    override suspend fun getBaseUrl(): String =
        "http://${IpConfigManager.getInstance().ipAddress}:${port}/"


    suspend fun logInfo(): LogInfoBean {
        return getRequest("logInfo")
    }

    suspend fun downloadLog(): ApiResponse<ResponseBody> {
        return request("downloadLog", null, HttpMethod.GET)
    }

    suspend fun deviceInfo(): DeviceInfoResp {
        return postRequest("deviceInfo")
    }


    suspend fun deleteMedias(indexList: List<DeleteMediaItem>):MutableList<DeleteMediaItemResp> {
        val list = mutableListOf<DeleteMediaItemResp>()
        // Example: 23 items give ceil(2.3) = 3 batches, covering indices 0–9, 10–19 and 20–22, and
        // each batch is one POST.
        val size = (ceil(indexList.size.toFloat() / 10)).toInt()
        for (it in 0 until size) {
            val subList =
                indexList.subList(it * 10, min((it + 1) * 10, indexList.size))
            val body = DeleteMediaRequest(subList).jsonRequestBody()
            // If any batch throws, the results already gathered from earlier batches are lost with
            // it.
            val json = request<String>("album/delete", body, HttpMethod.POST)
            // 失败时抛出 ApiError
            list.addAll(json.fromJson<ApiResponse<List<DeleteMediaItemResp>>>().dataOrThrow)
        }

        return list
    }


    suspend fun mediaInfos(request: MediaInfoRequest): List<MediaItemInfo> {
        val json = mediaInfosOriginalData(request)
        return parseMediaInfosResponse(json)
    }

    suspend fun mediaInfosOriginalData(mediaInfoRequest: MediaInfoRequest): String {
        val body = mediaInfoRequest.jsonRequestBody()
        return request("album/list/mediaInfos", body, HttpMethod.POST)
    }

    fun parseMediaInfosResponse(json: String): List<MediaItemInfo> {
        val response = json.fromJson<ApiResponse<List<MediaItemInfo>>>()
        // If the response carries null data, an empty list is returned.
        return response.dataOrThrow ?: emptyList()
    }


    suspend fun downloadFile(url: String): ResponseBody? =
        downloadFileResponse(url).body

    suspend fun downloadFileResponse(
        url: String,
        extraHeaders: HashMap<String, String>? = null,
    ): Response {
        val resp = request<Response>(url, null, HttpMethod.GET, extraHeaders)
        // A non-null error is logged with the status code and the URL and is then thrown, so
        // callers never receive a response that failed this check.
        resp.errorFromResponse()?.let {
            AppLog.i("DeviceHttpApi", "downloadFileResponse error code:${resp.code} message:${resp.message} fileUrl:${url}", it)
            throw it
        }
        return resp
    }

    fun isFilePath(path: String):Boolean {
        if (path.endsWith("/")){
            // part的path
            return true
        }
        val fileName = path.substringAfterLast('/') // 获取文件名（不含路径）
        // Examples: "logs/a.tar.gz" gives "gz" and counts as a file, while "album/list" and
        // "name." both give "" and do not.
        val extension = fileName.substringAfterLast('.', "")
        val cleanExtension = extension.lowercase(Locale.US)
        // 3. 判断是否为文件：必须包含点，且点后面有非空字符（如 "txt", "pdf"）
        return cleanExtension.isNotBlank()
    }


}
