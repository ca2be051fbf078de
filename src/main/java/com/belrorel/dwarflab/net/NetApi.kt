/*
 * Retrofit service for the app backend under /api-front/v1: app, firmware and star version checks,
 * account registration and password reset, profile edits, identifier binding, deactivation, device
 * activation, file download and panorama stitching jobs. Most calls are suspend functions
 * returning ApiResponse; activateCode, notifyActivation, observeAppUpgrade and getActivateStatus
 * are not. Authenticated calls take the Authorization header value as an explicit argument on each
 * call.
 */
package com.belrorel.dwarflab.net

import com.belrorel.dwarflab.data.bean.activate.ActivateResult
import com.belrorel.dwarflab.data.bean.activate.ActivateStatus
import com.belrorel.dwarflab.data.bean.activate.ServerRequest
import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import com.belrorel.dwarflab.entity.AppUpgradeBean
import com.belrorel.dwarflab.entity.StarInfoEntity
import com.belrorel.dwarflab.entity.user_info.LoginInfo
import com.belrorel.dwarflab.entity.user_info.UserInfo
import com.belrorel.lib_base.data.bean.ApiResponse

import io.reactivex.rxjava3.core.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * @Description 所有API接口
 */
interface NetApi {


    /**
     * 获取app升级信息（协程）
     *
     */
    @GET("/api-front/v1/version/app/up-version")
    suspend fun getAppUpgrade(
        @Header("Accept-Language") language: String,
        @Query("os") os: Int,
        @Query("ver") ver: String
    ): ApiResponse<AppUpgradeBean>

    /**
     * 检查应用升级信息（RxJava）
     *
     * 获取App升级相关信息
     */
    @GET("/api-front/v1/version/app/up-version")
    fun observeAppUpgrade(
        @Header("Accept-Language") language: String,
        @Query("os") os: Int,
        @Query("ver") ver: String
    ): Observable<ApiResponse<AppUpgradeBean>>



    /**
     * Fields go as a form-encoded body, and the response carries LoginInfo for the new account.
     */
    @FormUrlEncoded
    @POST("/api-front/v1/auth/register")
    suspend fun registerAccount(
        @Field("identifier") identifier: String,
        @Field("identifierType") identifierType: Int,
        @Field("password") password: String,
        @Field("verifyToken") verifyToken: String,
        @Field("countryCode") countryCode: String
    ): ApiResponse<LoginInfo>

    /**
     * Same form shape as registration without countryCode; the result body is left untyped.
     */
    @FormUrlEncoded
    @POST("/api-front/v1/auth/password")
    suspend fun resetPassword(
        @Field("identifier") identifier: String,
        @Field("identifierType") identifierType: Int,
        @Field("password") password: String,
        @Field("verifyToken") verifyToken: String
    ): ApiResponse<Any>

    /**
     * Firmware check keyed by app OS and version plus an integer device id and the current
     * firmware version.
     */
    @GET("/api-front/v1/version/firmware/up-version-ex")
    suspend fun getFirmwareUpgrade(
        @Query("appOs") appOs: Int,
        @Query("appVer") appVer: String,
        @Query("deviceId") deviceId: Int,
        @Query("firmwareVer") firmwareVer: String
    ): ApiResponse<FirmVersionResp>

    /**
     * Shares the userinfo endpoint with updateUserGender; each sends only its own changed field
     * beside userId.
     */
    @FormUrlEncoded
    @POST("/api-front/v1/user/userinfo")
    suspend fun updateUserNickname(
        @Header("Authorization") authorization: String,
        @Field("userId") userId: String,
        @Field("nickname") nickname: String
    ): ApiResponse<UserInfo>

    /**
     * Same endpoint as updateUserNickname, sending gender as a string field.
     */
    @FormUrlEncoded
    @POST("/api-front/v1/user/userinfo")
    suspend fun updateUserGender(
        @Header("Authorization") authorization: String,
        @Field("userId") userId: String,
        @Field("gender") gender: String
    ): ApiResponse<UserInfo>

    /**
     * Binds a further identifier to the user; identifierType and countryCode follow the
     * registration fields.
     */
    @FormUrlEncoded
    @POST("/api-front/v1/user/bind-identifier")
    suspend fun bindIdentifier(
        @Header("Authorization") authorization: String,
        @Field("identifier") identifier: String,
        @Field("identifierType") identifierType: Int,
        @Field("userId") userId: String,
        @Field("verifyToken") verifyToken: String,
        @Field("countryCode") countryCode: String
    ): ApiResponse<Any>

    /**
     * Deactivation needs the identifier and a verifyToken besides the Authorization header.
     */
    @FormUrlEncoded
    @POST("/api-front/v1/user/deactivate")
    suspend fun deactivateUser(
        @Header("Authorization") authorization: String,
        @Field("identifier") identifier: String,
        @Field("userId") userId: String,
        @Field("verifyToken") verifyToken: String
    ): ApiResponse<Any>

    /**
     * No parameters, and the payload is returned untyped.
     */
    @GET("/api-front/v1/system/server-info")
    suspend fun getServerInfo(): ApiResponse<Any>

    /**
     * The file part brings its own name and filename from MultipartBody.Part, while userId goes as
     * a part named "userId" built from a RequestBody.
     */
    @Multipart
    @POST("/api-front/v1/user/avatar")
    suspend fun uploadAvatar(
        @Header("Authorization") authorization: String,
        @Part file: MultipartBody.Part,
        @Part("userId") userId: okhttp3.RequestBody
    ): ApiResponse<UserInfo>


    /**
     * 直连激活
     */
    @POST("/api-front/v1/sn/activate/code")
    fun activateCode(@Body param: ServerRequest): Observable<ApiResponse<ActivateResult>>

    /**
     * 通知激活
     */
    @POST("/api-front/v1/sn/activate/notify")
    fun notifyActivation(@Body param: ServerRequest): Observable<ApiResponse<ActivateResult>>

    /**
     * Here deviceId is a string, unlike the integer deviceId in getFirmwareUpgrade.
     */
    @GET("/api-front/v1/version/star/up-version")
    suspend fun getStarUpgradeInfo(
        @Query("deviceId") id: String,
        @Query("ver") ver: String,
        @Query("appVersion") appVer: String,
        @Query("platform") platform: Int
    ): ApiResponse<StarInfoEntity>

    /**
     * 获取star是否激活
     */
    @GET("/api-front/v1/sn/status")
    fun getActivateStatus(
        @Query("mac") mac: String,
        @Query("sn") sn: String
    ): ApiResponse<ActivateStatus>

    /**
     * 获取star是否激活 （协程）
     *
     */
    @GET("/api-front/v1/sn/status")
    suspend fun fetchActivateStatus(
        @Query("mac") mac: String,
        @Query("sn") sn: String
    ): ApiResponse<ActivateStatus>



    /**
     * 下载文件
     * fileUrl:文件下载地址
     */
    @Streaming
    @Headers("Track-Progress:true")
    @GET
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>

    // ==========================  全景拼接 相关接口  ==========================

    @GET("/api-front/v1/stitch-process/detail/{processId}")
    suspend fun getStitchProcessDetail(
        @Header("Authorization") authorization: String,
        @Path("processId") processId: Long
    ): ApiResponse<PanorTaskInfo>

    /**
     * A POST with no body; processId travels as a query parameter.
     */
    @POST("/api-front/v1/stitch-process/export")
    suspend fun exportStitchProcess(
        @Header("Authorization") authorization: String,
        @Query("processId") processId: Long
    ): ApiResponse<Any>

    /**
     * The colour parameters are one string query parameter, which Retrofit URL-encodes along with
     * processId.
     */
    @POST("/api-front/v1/stitch-process/adjust-color-params")
    suspend fun adjustColorParams(
        @Header("Authorization") authorization: String,
        @Query("adjustColorParam") adjustColorParam: String,
        @Query("processId") processId: Long
    ): ApiResponse<Any>

    /**
     * Takes only the refresh token, with no Authorization header, and returns a LoginInfo.
     */
    @FormUrlEncoded
    @POST("/api-front/v1/auth/refresh-token")
    suspend fun refreshToken(
        @Field("refreshToken") refreshToken: String
    ): ApiResponse<LoginInfo>

    /**
     * GET on the same userinfo path that the nickname and gender updates POST to.
     */
    @GET("/api-front/v1/user/userinfo")
    suspend fun fetchUserInfo(
        @Header("Authorization") authorization: String,
        @Query("userId") userId: String
    ): ApiResponse<UserInfo>

    /**
     * Carries no body or fields; the user is identified only by the Authorization header.
     */
    @POST("/api-front/v1/user/subscribe-email")
    suspend fun subscribeEmail(
        @Header("Authorization") authorization: String
    ): ApiResponse<Any>

}
