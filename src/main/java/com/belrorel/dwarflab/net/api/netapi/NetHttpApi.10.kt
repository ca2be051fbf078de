package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.data.bean.ClientTimeInfo
import okhttp3.FormBody
import okhttp3.OkHttpClient

// Server calls that check photos and clock time, report upload progress,
// and delete panorama tasks and uploads.
class NetHttpApi(private val httpClient: OkHttpClient) : BaseHttpApi() {


    suspend fun checkPhotoExist(photoMd5: String?, resType: Int):PhotoDTO? {
        // A null photoMd5 is still put into the map as a null value.
        val map = hashMapOf<String, Any?>().apply {
            put("photoMd5", photoMd5)
            put("resType", resType)

        }


        return postRequest<PhotoDTO>("api-front/v2/photo/check-exist", map)
    }



    suspend fun uploadProcessNotify(id: String, status: Int, uploadPercent: String):ApiResponse<Any>? {

        val requestBody = FormBody.Builder()
            .add("id", id)
            .add("status", "${status}")
            .add("uploadPercent", uploadPercent)
            .build()

        // The server takes this notification as a GET carrying the form body.
        return getRequest<ApiResponse<Any>>("api-front/v1/stitch-resource/upload-process-notify", requestBody)
    }

    suspend fun checkUtcTime(clientTime: String):ClientTimeInfo? {

        val requestBody = FormBody.Builder()
            .add("clientTime", clientTime)
            .build()

        return postRequest<ClientTimeInfo>("api-front/v1/verify/client-time/check", requestBody)
    }

    suspend fun deletePanoUpload(id: Long):ApiResponse<Any>? {

        // The id is part of the path.
        return deleteRequest<ApiResponse<Any>>("api-front/v1/stitch-resource/${id}")
    }


    suspend fun deletePanoramaTask(ids: Array<String>):ApiResponse<Any>? {


        // The ids are joined with commas into one query value, so ["3", "7"] sends ids=3,7 and an
        // empty array sends an empty ids value.
        return deleteRequest<ApiResponse<Any>>("api-front/v1/stitch-process/del-process?ids=${ids.joinToString(separator = ",")}")
    }

    suspend fun deleteTask(ids: String):ApiResponse<Any>? {

        // The ids string goes into the query unchanged, so the caller must already have joined
        // multiple ids.
        return deleteRequest<ApiResponse<Any>>("api-front/v2/photo-process/del-tasks?ids=${ids}")
    }


}
