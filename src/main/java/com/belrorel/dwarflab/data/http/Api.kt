/*
 * Declares the device's HTTP endpoints as a Retrofit interface. They cover shooting parameters,
 * album media and FITS files, firmware upload, naming, reset, logs, activation and device info.
 * Most calls are suspend functions that return an ApiDeviceResponse wrapper or a CodeResponse.
 * Others return RxJava Observables or a Retrofit Call, for callers outside coroutines. Streaming
 * downloads return the raw Response so the caller can read the body incrementally.
 */
package com.belrorel.dwarflab.data.http

import com.belrorel.dwarflab.data.bean.activate.ActivateInfo
import com.belrorel.dwarflab.data.bean.album.MediaCount
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.camera.DeviceConfig
import com.belrorel.dwarflab.data.bean.megastack.StackingReq
import com.belrorel.dwarflab.data.http.request.AstroFitsRequest
import com.belrorel.dwarflab.data.http.request.DeleteFitsRequest
import com.belrorel.dwarflab.data.http.request.GetParamAndSettingRequest
import com.belrorel.dwarflab.data.http.request.MediaInfoRequest
import com.belrorel.dwarflab.data.http.response.AstroFitsResp
import com.belrorel.dwarflab.data.http.response.DeleteMediaItemResp
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import com.belrorel.dwarflab.data.http.response.DeviceResetStateResp
import com.belrorel.dwarflab.data.http.response.ParamAndSettingDataRaw
import com.belrorel.dwarflab.data.http.response.SetDeviceNameAndPsdResp
import com.belrorel.dwarflab.data.http.response.ShootingModeResp
import com.belrorel.dwarflab.entity.LogInfoBean
import com.belrorel.lib_base.data.bean.ApiDeviceResponse
import com.belrorel.lib_base.data.bean.CodeResponse
import com.belrorel.lib_base.data.bean.NCommonResult

import io.reactivex.rxjava3.core.Observable

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
interface Api {
    /** 获取参数和设置 */
    @Headers("Content-Type: application/json")
    @POST("shootingMode/getParamAndSetting")
    suspend fun getParamAndSetting(@Body request: GetParamAndSettingRequest): ApiDeviceResponse<ParamAndSettingDataRaw>

    /** 获取支持的拍摄模式 */
    @GET("shootingMode/getSupportedShootingModes")
    @Headers("Content-Type: application/json")
    suspend fun getShootingMode(): ApiDeviceResponse<ShootingModeResp>

    /** 获取媒体列表 */
    @POST("album/list/mediaInfos")
    @Headers("Content-Type: application/json")
    suspend fun mediaInfos(@Body requestBody: MediaInfoRequest): ApiDeviceResponse<List<MediaItemInfo>>

    /** 获取媒体数量 */
    @POST("album/list/mediaCounts")
    suspend fun mediaCounts(): ApiDeviceResponse<ArrayList<MediaCount>>

    /**
     * Takes a prebuilt RequestBody, so the caller serializes the JSON itself; the header only
     * labels it.
     */
    @Headers("Content-Type: application/json")
    @POST("album/delete")
    suspend fun deleteMedias(@Body requestBody: RequestBody): ApiDeviceResponse<List<DeleteMediaItemResp>>

    /** 获取FITS列表 */
    @POST("album/astro/fitsList")
    @Headers("Content-Type: application/json")
    suspend fun astroFits(@Body requestBody: AstroFitsRequest): ApiDeviceResponse<AstroFitsResp>

    /** 删除FITS */
    @HTTP(method = "DELETE", path = "album/astro/deleteFits", hasBody = true)
    @Headers("Content-Type: application/json")
    suspend fun deleteFits(@Body requestBody: DeleteFitsRequest): ApiDeviceResponse<Any>

    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>

    /**
     * Sends two multipart parts, the firmware file and its md5, and returns only a result code.
     */
    @Multipart
    @POST("uploadFirmware")
    suspend fun uploadFirmware(
        @Part firmwareFileName: MultipartBody.Part,
        @Part md5: MultipartBody.Part,
    ): CodeResponse

    /**
     * Posts to the same endpoint as uploadFirmwareDiffMultiCall but as a suspend call.
     */
    @Multipart
    @POST("uploadFirmwareDiff")
    suspend fun uploadFirmwareDiff(
        @Part firmwareFileName: MultipartBody.Part,
        @Part firmwareInfo: MultipartBody.Part,
    ): CodeResponse

    /**
     * The caller builds the JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("setDeviceNameAndPsd")
    suspend fun setDeviceNameAndPsd(@Body requestBody: RequestBody): ApiDeviceResponse<SetDeviceNameAndPsdResp>

    /**
     * A POST with no body.
     */
    @Headers("Content-Type: application/json")
    @POST("getResetState")
    suspend fun getResetState(): ApiDeviceResponse<DeviceResetStateResp>

    @Headers("Content-Type: application/json")
    @POST("resetDeviceInfo")
    suspend fun resetDeviceInfo(): CodeResponse

    /**
     * Streams the log archive; the caller must consume and close the body.
     */
    @GET("downloadLog")
    @Streaming
    suspend fun downloadLogFile(): Response<ResponseBody>

    /**
     * Suspend form of the same GET as getDefaultParamsConfigRx.
     */
    @GET("getDefaultParamsConfig")
    suspend fun getDefaultParamsConfig(): ApiDeviceResponse<DeviceConfig>

    /**
     * The request is sent when the Observable is subscribed.
     */
    @GET("getDefaultParamsConfig")
    fun getDefaultParamsConfigRx(): Observable<ApiDeviceResponse<DeviceConfig>>

    /**
     * The caller must execute or enqueue the returned Call. Its response is parsed into
     * MultiCodeResponse instead of CodeResponse.
     */
    @Multipart
    @POST("uploadFirmwareDiff")
    fun uploadFirmwareDiffMultiCall(
        @Part firmwareFileName: MultipartBody.Part,
        @Part firmwareInfo: MultipartBody.Part,
    ): Call<MultiCodeResponse>

    /**
     * The code is nullable, so a body without it can still be represented.
     */
    data class MultiCodeResponse(val code: Int?)

    @GET("logInfo")
    suspend fun getLogInfo(): ApiDeviceResponse<LogInfoBean>

    /**
     * Sends a StackingReq as JSON and emits one wrapped media item once subscribed.
     */
    @Headers("Content-Type: application/json")
    @POST("album/getMediaInfoByFilePath")
    fun getMediaInfoByFilePath(@Body requestBody: StackingReq): Observable<ApiDeviceResponse<MediaItemInfo>>

    // getDeviceActivateInfo
    @Headers("Content-Type: application/json")
    @POST("getDeviceActivateInfo")
    suspend fun getDeviceActivateInfo(@Body requestBody: RequestBody): ApiDeviceResponse<ActivateInfo>

    /**
     * Uses the same raw-body, Observable form as deviceActivateStatusNotify.
     */
    @Headers("Content-Type: application/json")
    @POST("deviceActivateWriteFile")
    fun deviceActivateWriteFile(@Body requestBody: RequestBody): Observable<ApiDeviceResponse<ActivateInfo>>

    @Headers("Content-Type: application/json")
    @POST("deviceActivateStatusNotify")
    fun deviceActivateStatusNotify(@Body requestBody: RequestBody): Observable<ApiDeviceResponse<ActivateInfo>>

    /**
     * Retrofit leaves a null version out of the query string.
     */
    @GET("update")
    suspend fun updateFirmware(@Query("version") version: String?): NCommonResult

    /**
     * A POST with neither a body nor a JSON header.
     */
    @POST("deviceInfo")
    suspend fun deviceInfo(): ApiDeviceResponse<DeviceInfoResp>

    /**
     * Same path as mediaInfos, but with a caller-built body and an Observable result.
     */
    @Headers("Content-Type: application/json")
    @POST("album/list/mediaInfos")
    fun getMediaInfos(@Body requestBody: RequestBody): Observable<ApiDeviceResponse<List<MediaItemInfo>>>

}
