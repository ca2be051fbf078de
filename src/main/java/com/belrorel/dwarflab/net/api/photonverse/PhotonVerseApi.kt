/*
 * Uploads one media item to the web service as a multipart form. The media type picks the video or
 * image endpoint. How the path resolves picks the body source: a download from the device, a local
 * file, or a content provider URI. The base URL and OkHttp client come from the BaseHttpApi
 * overrides.
 */
package com.belrorel.dwarflab.net.api.photonverse

import android.net.Uri
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.api.deviceapi.DeviceHttpApi
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.ApiResponseUtils
import unnamed.MimeType
import unnamed.NetworkBinders
import unnamed.RetrofitManager
import unnamed.PathType
import unnamed.PathTypeResolver

class PhotonVerseApi(private val httpClient: OkHttpClient) : BaseHttpApi() {
    override suspend fun getBaseUrl(): String {
        return RetrofitManager.webBaseUrl
    }

    override suspend fun getHttpClient(): OkHttpClient {
        return this.httpClient
    }

    /**
     * name defaults to path and becomes the filename of the "file" form part.
     */
    suspend fun uploadMedia(path: String, overrideType: MediaType? = null, name: String = path) {
        // Guess the type from the path, falling back to the default type
        val mimeType = overrideType ?: try {
            MimeType.fromPath(path).type().toMediaTypeOrNull()
        } catch (e: Throwable) {
            e.printStackTrace()
            MimeType.DEFAULT.type().toMediaTypeOrNull()
        }
        // Only a type whose top-level part contains "video" goes to the video endpoint, so
        // "video/mp4" gives api/upload/video while "image/jpeg" or a null type gives
        // api/upload/image.
        val apiPath = if (mimeType?.type?.contains("video") == true) {
            "api/upload/video"
        } else {
            "api/upload/image"
        }
        val fileBody = when (PathTypeResolver.resolve(path)) {
            PathType.Network -> {
                // Fetch the file from the device, trying every network entry in turn
                val responseBody = NetworkBinders.device.tryAllEntry(true) { api: DeviceHttpApi ->
                    api.downloadFile(path)
                }
                ApiResponseUtils.fromResponseBody(responseBody, mimeType)
            }

            PathType.LocalFile -> {
                val file = File(path)
                // mimeType can be null here if the type string failed to parse.
                file.asRequestBody(mimeType)
            }

            PathType.ContentProvider -> {
                ApiResponseUtils.fromUri(
                    uri = Uri.parse(path),
                    contentResolver = App.getContentResolver(),
                    mediaType = mimeType
                )
            }

            // A path that matches no known source stops the upload before any request is sent.
            PathType.Unknown -> throw IllegalArgumentException("not found type : $path")
        }

        val multiPartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", name, fileBody)
            .build()

        // The result of postRequest is not kept.
        postRequest<Any>(apiPath, multiPartBody)
    }
}
