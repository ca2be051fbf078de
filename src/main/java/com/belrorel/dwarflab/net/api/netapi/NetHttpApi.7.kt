package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.stitch.CheckIncompleteResp
import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.dwarflab.data.bean.task.PanoramaShareInfo
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import okhttp3.FormBody
import okhttp3.OkHttpClient
import unnamed.GsonProvider

/**
 * Each method wraps one endpoint, given as a path with no leading slash.
 */
class NetHttpApi(@JvmField val httpClient: OkHttpClient) : BaseHttpApi(){

    /**
     * getRequest's type argument is inferred from this declared return type, so changing the
     * return type changes what is requested from it.
     */
    suspend fun signFontList(): List<Any> {
        return getRequest(
            "api-front/v1/app/fonts"
        )
    }

    suspend fun stitchProcessDetail(
        deviceDir: String?,
        deviceMac: String?
    ): PanorTaskInfo {
        // Either value may be null. The map keeps null entries, and how they are sent is left to
        // getRequest.
        val queryParams = hashMapOf(
            "deviceDir" to deviceDir,
            "deviceMac" to deviceMac
        )
        return getRequest(
            "api-front/v1/stitch-process/detail",
            queryParams
        )
    }

    suspend fun stitchProcessExport(processId: Long): ApiResponse<Any> {
        // processId goes in the query string rather than a body. A Long prints only digits and an
        // optional minus sign, so it needs no URL encoding.
        val apiPath = "api-front/v1/stitch-process/export?processId=$processId"
        return postRequest(
            apiPath
        )
    }



    suspend fun stitchResourcePreCheck(
        deviceDir: String?,
        deviceMac: String?
    ): CheckIncompleteResp {
        // This takes the same two query fields as stitchProcessDetail; only the path and result
        // type differ.
        val queryParams = hashMapOf(
            "deviceDir" to deviceDir,
            "deviceMac" to deviceMac
        )
        return getRequest(
            "api-front/v1/stitch-resource/pre-check",
            queryParams
        )
    }


    /**
     * Uploads the preview of a stitch resource as a form.
     * Missing device and original file fields are sent as empty strings.
     *
     * @param shareConfig Sent as JSON.
     * @return The created panorama task.
     */
    suspend fun stitchResourceUploadPreview(
        bucketPlatform: String,
        deviceDir: String?,
        deviceMac: String?,
        origBucket: String?,
        origBucketPrevKey: String?,
        origFilename: String?,
        processParam: String,
        appCache: String,
        uploadSource: Int,
        shareConfig: PanoramaShareInfo.Config?
    ): PanorTaskInfo {
        // Step 1: Build the request body using FormBody
        val requestBody = FormBody.Builder()
            .add("bucketPlatform", bucketPlatform)
            .add("deviceDir", deviceDir?: "")
            .add("deviceMac", deviceMac?: "")
            .add("origBucket", origBucket.orEmpty())
            .add("origBucketPrevKey", origBucketPrevKey.orEmpty())
            .add("origFilename", origFilename.orEmpty())
            .add("processParam", processParam)
            .add("appCache", appCache)
            .add("uploadSource", uploadSource.toString())
            .add("shareConfig",  GsonProvider.toJson(shareConfig))
            .build()

        // Step 2: Send the request
        return postRequest(
            "api-front/v1/stitch-resource/upload-preview",
            requestBody
        )
    }


}
