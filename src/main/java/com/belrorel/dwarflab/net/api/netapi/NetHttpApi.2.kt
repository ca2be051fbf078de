package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PanoramaShareInfo
import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.lib_base.data.bean.ApiPageResponse
import com.belrorel.lib_base.data.bean.ServerH5Info
import okhttp3.OkHttpClient
import unnamed.H5VerifyRequest

// Suspend requests that fetch firmware update info, gallery photos, H5 verification info,
// panorama share info and panorama task lists.
class NetHttpApi(val okHttpClient: OkHttpClient) : BaseHttpApi(){


    suspend fun getFirmwareUpdateInfo(
        appVer: String,
        deviceId: Int,
        firmwareVer: String,
    ): FirmVersionResp? {
        // "appOs" is always sent as the fixed string "0". The other values mix String and Int, so
        // the map's value type widens to fit both.
        val params = hashMapOf(
            "appOs" to "0",
            "appVer" to appVer,
            "deviceId" to deviceId,
            "firmwareVer" to firmwareVer,
        )
        return getRequest<FirmVersionResp>(
            "api-front/v1/version/firmware/up-version-ex",
            params,
        )
    }

    /**
     * pageIndex and pageSize are not checked here, so zero or negative values reach the server
     * unchanged. Page items come back untyped as Any.
     */
    suspend fun getGalleryPhotos(pageIndex: Int, pageSize: Int): ApiPageResponse<Any> {
        val params = hashMapOf("pageIndex" to pageIndex, "pageSize" to pageSize)

        return getPageRequest<Any>(
            "api-front/v1/gallery/photos",
            params
        )
    }

    suspend fun getH5VerifyInfo(params: H5VerifyRequest): ServerH5Info? {
        // Only params.type is sent, under the key "sceneType"; nothing else from the request
        // object reaches the query.
        val requestParams = hashMapOf("sceneType" to params.type)
        return getRequest<ServerH5Info>(
            "api-front/v1/verify/behavior/url",
            requestParams
        )
    }

    suspend fun getPanoramaShareInfo(processId: String): PanoramaShareInfo? {


        val requestParams = hashMapOf("processId" to processId)
        return getRequest<PanoramaShareInfo>(
            "api-front/v1/stitch-process/get-share-info",
            requestParams
        )
    }

    /**
     * Uses the same unchecked paging keys as getGalleryPhotos, against the stitch-process list
     * endpoint.
     */
    suspend fun getPanoramaTaskList(pageIndex: Int, pageSize: Int): ApiPageResponse<Any> {
        val params = hashMapOf("pageIndex" to pageIndex, "pageSize" to pageSize)

        return getPageRequest<Any>(
            "api-front/v1/stitch-process/list",
            params
        )
    }

}
