/*
 * NetHttpApi maps the app's server endpoints onto the request helpers it inherits from
 * BaseHttpApi. These cover accounts, verification codes, photo and panorama processing, the
 * gallery, configuration, tracking and AI chat. The class gives that base its OkHttp client, the
 * base URL from RetrofitManager, and a URL builder that leaves absolute http paths untouched. Most
 * methods only assemble a path plus a query map, a map body or a FormBody, then let getRequest,
 * postRequest, deleteRequest or getPageRequest run and unwrap the call. Some methods call request
 * directly with an explicit runtime type and check the envelope code themselves. Range downloads
 * and the AI chat stream build OkHttp requests with buildRequest and run them outside those
 * helpers; the chat uses an SSE EventSource whose listener drives the callbacks.
 */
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
import com.belrorel.dwarflab.data.bean.task.PanoramaShareInfo
import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import com.belrorel.dwarflab.data.http.response.FontListResp
import com.belrorel.lib_base.data.bean.ApiPageResponse
import com.belrorel.lib_base.data.bean.ServerH5Info
import unnamed.VerifyType
import com.belrorel.dwarflab.data.bean.gallery.PhotoGalleryItem
import com.belrorel.dwarflab.data.bean.system.AppNotice
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.entity.user_info.RegisterStatus
import com.belrorel.lib_base.data.bean.ServerInfo
import unnamed.ApiResponseUtils
import com.belrorel.dwarflab.data.http.response.VoiceWordsResp
import com.belrorel.dwarflab.data.http.response.WaterMaskInfo
import com.belrorel.dwarflab.entity.user_info.UserInfo
import com.belrorel.dwarflab.data.bean.task.PhotoProcessChainParamV2
import com.belrorel.dwarflab.entity.NewChatResp
import com.belrorel.dwarflab.entity.RuntimeStateBean
import com.belrorel.dwarflab.entity.user_info.LoginInfo
import okhttp3.FormBody
import unnamed.RetrofitManager
import com.belrorel.dwarflab.entity.AiChatResBean
import com.belrorel.dwarflab.net.api.deviceapi.request
import okhttp3.Call
import okhttp3.Request
import com.belrorel.dwarflab.entity.AiChatSendBean
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import unnamed.buildChatRequest
import unnamed.getOkHttpRequestPathAndBody
import com.belrorel.dwarflab.data.bean.stitch.CheckIncompleteResp
import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.dwarflab.entity.AiChatDetailBean
import com.belrorel.dwarflab.entity.AiChatListBean
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.dwarflab.entity.TrackingReportReq
import com.belrorel.dwarflab.entity.TrackingReportScope
import com.belrorel.dwarflab.entity.user_info.CheckVercodeRep
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import com.belrorel.lib_base.data.bean.ClientTimeInfo
import unnamed.AppLog
import unnamed.GsonHolder
/**
 * Suspend requests that fetch firmware update info, gallery photos, H5 verification info,
 * panorama share info and panorama task lists.
 *
 * Each call builds its path and query map, performs the request off the caller's thread, and
 * throws ApiError unless the response code counts as success.
 *
 * Thin wrappers over BaseHttpApi. Each one passes a relative path and a query map to a base
 * request helper, and returns its result directly.
 *
 * 原生HTTP API实现类
 * 负责基于原生HTTP客户端的网络请求
 *
 * Each method wraps one endpoint, given as a path with no leading slash.
 *
 * Each call posts to a front-end API path, checks the ApiResponse envelope, and returns only its
 * payload. Any failure surfaces as ApiError.
 *
 * Server calls that check photos and clock time, report upload progress,
 * and delete panorama tasks and uploads.
 *
 * @property httpClient OkHttp客户端实例
 */
class NetHttpApi(val httpClient: OkHttpClient, ) : BaseHttpApi() {

    /**
     * 删除已上传的照片
     * @param id 照片ID
     */
    suspend fun deleteUpload(id: Long): ApiResponse<Any> {
        // The id is placed in the path itself, so id 42 targets api-front/v2/photo/42. The type
        // argument names the envelope type ApiResponse<Any> rather than a payload class.
        return deleteRequest<ApiResponse<Any>>("api-front/v2/photo/$id")
    }

    /**
     * 下载文件，直接返回原始响应
     * @param path 文件路径
     */
    suspend fun downloadFile(path: String): Response {
        // Only a path is passed, so no query parameters are added, and the type argument Response
        // asks the helper for the raw OkHttp response object.
        return request<Response>(path)
    }

    /**
     * 按范围下载文件（支持进度回调）
     * @param path 文件路径
     * @param range Range 请求头的值
     * @param callback 收到已创建的 Call（例如超时时取消它）
     * @return Response 响应对象
     */
    suspend fun downloadRange(path: String, range: String, callback:(Call)->Unit): Response {
        // The Range value goes out exactly as given, for example "bytes=0-1023" for the first 1024
        // bytes under the HTTP Range syntax.
        val headers = hashMapOf("Range" to range)
        // The builder is finished here because awaitResponse needs a complete Request; GET is
        // given explicitly and there is no body.
        val request = buildRequest(path, headers, null, HttpMethod.GET).build()

        // 在 IO 线程执行下载操作
        return withContext(Dispatchers.IO) {
            // The callback reaches awaitResponse, so the caller receives the Call while the wait
            // is in progress, inside the IO dispatcher so the caller's thread is not blocked.
            awaitResponse(httpClient, request, null,  callback)
        }
    }

    /**
     * 获取应用配置
     * @param os 操作系统，默认为 0
     * @return 应用配置响应数据
     */
    suspend fun getAppConfigV2(os: Int = 0): AppConfigResp? {
        // This path starts with a slash, unlike most paths here; joining it to the base URL is
        // left to super.buildUrl. os defaults to 0 and is the only query value.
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
    ): ApiResponse<FirmVersionResp>? {
        // This calls request directly, so the declared result is the whole ApiResponse envelope
        // and this method does no code check of its own. appOs is fixed to the string "0", and
        // both rollback indexes go out as Long values.
        return request<ApiResponse<FirmVersionResp>>(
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
        // Reads the s3-token endpoint with no parameters and yields a BucketTokenBean, the same
        // type getUserBucketToken reads from bucket-token.
        return getRequest<BucketTokenBean>("api-front/v1/user/s3-token")
    }

    /**
     * 验证邮箱获取验证码
     * 使用从 BaseHttpApi 继承的 getRequest 方法执行请求
     */
    suspend fun getEmailCode(bizKey: Int, email: String, captchaVerifyParam: String): ApiResponse<Any>? {
        // Only captchaVerifyParam is passed through Uri.encode before entering the map; bizKey and
        // email go in as given.
        return getRequest<ApiResponse<Any>>(
            "api-front/v1/verify/mail/code",
            hashMapOf<String, Any>(
                "bizKey" to bizKey,
                "email" to email,
                "captchaVerifyParam" to Uri.encode(captchaVerifyParam)
            )
        )
    }

    /**
     * This uses the same endpoint as getDracoFirmwareUpdateInfo but without rollback indexes, and
     * it goes through getRequest, so the declared result is the FirmVersionResp payload rather
     * than the envelope.
     */
    suspend fun getFirmwareUpdateInfo(
        appVer: String,
        deviceId: Int,
        firmwareVer: String,
    ): FirmVersionResp? {
        // hashMapOf infers HashMap<String, Any> here because the values mix String and Int.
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
     * unchanged.
     */
    suspend fun getGalleryPhotos(pageIndex: Int, pageSize: Int): ApiPageResponse<PhotoGalleryItem> {
        val params = hashMapOf("pageIndex" to pageIndex, "pageSize" to pageSize)

        // getPageRequest is given the item type, so the result is an ApiPageResponse holding
        // PhotoGalleryItem entries rather than a plain envelope.
        return getPageRequest<PhotoGalleryItem>(
            "api-front/v1/gallery/photos",
            params
        )
    }

    suspend fun getH5VerifyInfo(params: VerifyType): ServerH5Info? {
        // Only the type's code is sent, under the key "sceneType".
        val requestParams = hashMapOf("sceneType" to params.code)
        return getRequest<ServerH5Info>(
            "api-front/v1/verify/behavior/url",
            requestParams
        )
    }

    suspend fun getPanoramaShareInfo(processId: String): PanoramaShareInfo? {


        // processId is the only query parameter; it is a String here, while stitchProcessExport
        // takes the process id as a Long.
        val requestParams = hashMapOf("processId" to processId)
        return getRequest<PanoramaShareInfo>(
            "api-front/v1/stitch-process/get-share-info",
            requestParams
        )
    }

    suspend fun getPanoramaTaskList(pageIndex: Int, pageSize: Int): ApiPageResponse<PanorTaskInfo> {
        // These are the same paging keys as getGalleryPhotos and are likewise passed without any
        // range check.
        val params = hashMapOf("pageIndex" to pageIndex, "pageSize" to pageSize)

        return getPageRequest<PanorTaskInfo>(
            "api-front/v1/stitch-process/list",
            params
        )
    }

    suspend fun getPhoneCode(bizKey: Int,
                             phone: String,
                             countryCode: String,
                             captchaVerifyParam: String): Any? {
        val url = "api-front/v1/verify/sms/code"
        // The map is declared with nullable values, although every value put into it below is
        // non-null.
        val params = HashMap<String, Any?>()
        params["bizKey"] = bizKey
        // Phone, captcha parameter and country code are each passed through Uri.encode, so a
        // country code such as "+86" goes in as "%2B86"; bizKey stays an Int.
        params["phone"] = Uri.encode(phone)
        params["captchaVerifyParam"] = Uri.encode(captchaVerifyParam)
        params["countryCode"] = Uri.encode(countryCode)
        // ApiResponseParamType supplies the runtime type handed to request for reading the reply.
        // The declared generic result is ApiResponse<ApiResponse<Any?>>.
        val type = ApiResponseParamType()
        val httpMethod = HttpMethod.GET
        val rsp = withContext(Dispatchers.IO) {
            // request runs inside Dispatchers.IO, so the blocking network call leaves the caller's
            // dispatcher.
            request<ApiResponse<ApiResponse<Any?>>>(url, params, httpMethod, null, type)
        }
        val rspCode = rsp.code
        // The whole response is returned when it is the requested type, otherwise its data
        return if (rspCode==null ||!ApiResponseUtils.isSuccessCode(rspCode)) {
            throw ApiError(rsp)
        } else if (ApiResponse::class.java == ApiResponse::class.java) {
            rsp
        } else {
            rsp.data
        }
    }

    suspend fun getRegisterStatus(identifier: String, identifierType: Int): Any? {
        val url = "api-front/v1/auth/check-registed"
        val params = HashMap<String, Any?>()
        // identifier is percent-encoded, so characters such as @ and + become %40 and %2B;
        // identifierType stays an Int.
        params["identifier"] = Uri.encode(identifier)
        params["identifierType"] = identifierType
        val type = RegisterStatusResponseType()
        val httpMethod = HttpMethod.GET
        val rsp = withContext(Dispatchers.IO) {
            request<ApiResponse<RegisterStatus>>(url, params, httpMethod, null, type)
        }
        val rspCode = rsp.code
        // As in the other direct request calls, a null or non-success code throws ApiError with
        // the response attached.
        return if (rspCode==null ||!ApiResponseUtils.isSuccessCode(rspCode)) {
            throw ApiError(rsp)
        } else if (RegisterStatus::class.java == ApiResponse::class.java) {
            rsp as RegisterStatus
        } else {
            rsp.data
        }
    }

    suspend fun getServerInfo(): ServerInfo {
        val url = "api-front/v1/system/server-info"
        // No query parameters; a null map is passed to request explicitly.
        val params: MutableMap<String, Any?>? = null
        val type = ApiResponseParameterizedTypeAlt()
        val httpMethod = HttpMethod.GET
        val rsp = withContext(Dispatchers.IO) {
            request<ApiResponse<ApiResponse<Any?>>>(url, params, httpMethod, null, type)
        }
        val rspCode = rsp.code
        return if (rspCode==null ||!ApiResponseUtils.isSuccessCode(rspCode)) {
            throw ApiError(rsp)
        } else if (ApiResponse::class.java == ApiResponse::class.java) {
            // The compared classes are identical, so this branch runs on success. The !! turns a
            // missing serverInfo into a NullPointerException rather than an ApiError.
            rsp.serverInfo!!
        } else {
            rsp.data.serverInfo!!
        }
    }

    suspend fun getSingleTask(id: Long): Any? {
        val url = "api-front/v2/photo-process/list-single"
        val params = HashMap<String, Any?>()
        // The task id is the only query parameter.
        params["id"] = id
        val type = PhotoResponseType2()
        val httpMethod = HttpMethod.GET
        val rsp = withContext(Dispatchers.IO) {
            request<ApiResponse<PhotoDTO>>(url, params, httpMethod, null, type)
        }
        val rspCode = rsp.code
        return if (rspCode==null ||!ApiResponseUtils.isSuccessCode(rspCode)) {
            throw ApiError(rsp)
        } else if (PhotoDTO::class.java == ApiResponse::class.java) {
            rsp as PhotoDTO
        } else {
            rsp.data
        }
    }

    suspend fun getSystemAppNotice(os: Int): Any? {
        val url = "api-front/v1/system/app-notice"
        val params = HashMap<String, Any?>()
        // os is the only query parameter; getAppConfigV2 sends os the same way under the same key.
        params["os"] = os
        val type = AppNoticeResponseType()
        val httpMethod = HttpMethod.GET
        val rsp = withContext(Dispatchers.IO) {
            request<ApiResponse<AppNotice>>(url, params, httpMethod, null, type)
        }
        val rspCode = rsp.code
        return if (rspCode==null ||!ApiResponseUtils.isSuccessCode(rspCode)) {
            throw ApiError(rsp)
        } else if (AppNotice::class.java == ApiResponse::class.java) {
            rsp as AppNotice
        } else {
            rsp.data
        }
    }

    @Throws(ApiPageError::class)
    suspend fun getTaskList(pageIndex: Int, pageSize: Int): ApiPageResponse<PhotoDTO> {
        val paras = hashMapOf(
            "pageIndex" to pageIndex,
            "pageSize" to pageSize,
        )
        return getPageRequest<PhotoDTO>(
            "api-front/v2/photo-process/list",
            paras,
        )
    }

    suspend fun getUserBucketToken(storageBizType: Int): BucketTokenBean? {
        // storageBizType is the only query parameter.
        val paras = hashMapOf(
            "storageBizType" to storageBizType,
        )
        return getRequest<BucketTokenBean>(
            "api-front/v1/user/bucket-token",
            paras,
        )
    }

    @Throws(ApiError::class)
    suspend fun getUserInfo(userId: String): UserInfo? {
        // userId goes into the query map without Uri.encode, unlike the identifier in
        // getRegisterStatus.
        val paras = hashMapOf(
            "userId" to userId
        )
        return getRequest<UserInfo>(
            "api-front/v1/user/userinfo",
            paras,
        )
    }

    suspend fun getVoiceWordsConfig(): VoiceWordsResp? {
        // The path has a leading slash and the parameters are null, so no query values are passed
        // for this request.
        return getRequest<VoiceWordsResp>(
            "/api-front/v1/config/voice-words",
            null,
        )
    }

    @Throws(ApiError::class)
    suspend fun getWaterMaskText(target: String): WaterMaskInfo? {
        // target is sent as given, as the only query parameter.
        return getRequest<WaterMaskInfo>(
            "api-front/v1/gpt/watermark-text",
            hashMapOf(
                "target" to target,
            ),
        )
    }

    @Throws(BaseHttpApi.ApiError::class)
    suspend fun login(identifier: String, identifierType: Int, password: String): LoginInfo =
        postRequest<LoginInfo>(
            localRequestUrl = "api-front/v1/auth/login",
            // Login is sent as a form body rather than JSON
            body = FormBody.Builder().apply {
                // Every value is converted with toString, so an identifierType of 1 becomes the
                // form field "1". The password travels in the form body, not in the URL.
                hashMapOf(
                    "identifier" to identifier,
                    "identifierType" to identifierType,
                    "password" to password,
                ).forEach { (key, value) ->
                    add(key.toString(), value.toString())
                }
            }.build()
        )

    /**
     * No body or parameters are passed, so postRequest's own defaults decide the rest of the
     * request.
     */
    suspend fun newChat(): NewChatResp =
        postRequest<NewChatResp>(localRequestUrl = "api-ai/v2/assistant/newChat")

    /** Deletes a chat from the history (the reply is read as DeleteChatTypeToken's). */
    suspend fun deleteChat(chatId: String): String =
        postRequest<String>("api-ai/v2/assistant/deleteChat", hashMapOf("chatId" to chatId))

    /**
     * This is evaluated on every call, so each call reads the current value of
     * RetrofitManager.baseUrl.
     */
    override suspend fun getBaseUrl(): String = RetrofitManager.baseUrl

    /**
     * The body is a map with processParam nested as an object, whereas stitchResourceUploadPreview
     * sends its processParam as a string form field.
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

    /**
     * This is the same shape as the original submit, but the body is keyed by photoProcessId
     * instead of photoId.
     */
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
     * Among the arguments, only commandResult has a type that allows null, so it is the only
     * top-level entry the outer filter can drop. The appStateInfo map is never removed, even if
     * filtering leaves it empty, and null values inside metadata are not filtered.
     */
    suspend fun reportRuntimeState(
        chatId: String,
        payloadVersion: String,
        deviceStateInfo: String,
        appStateInfo: RuntimeStateBean.AppStateInfo,
        reportedAt: Long,
        metadata: Map<String, Any?>,
        commandResult: List<Any?>?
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

    /**
     * 获取HTTP客户端
     * @return OkHttp客户端实例
     */
    override suspend fun getHttpClient() = httpClient

    /**
     * 保存全景分享信息
     * @param panoramaShareInfo 全景分享信息对象
     * @return API响应对象
     */
    @Throws(BaseHttpApi.ApiError::class)
    suspend fun savePanoramaShareInfo(
        panoramaShareInfo: PanoramaShareInfo,
    ) = postRequest<ApiResponse<Any>>(
        "api-front/v1/stitch-process/save-share-config",
        panoramaShareInfo,
        method = HttpMethod.POST,
    )


    /**
     * 构建URL
     * 如果path以http开头，则直接返回path，否则调用父类方法
     * @param baseUrl 基础URL
     * @param path 请求路径
     * @return 构建后的URL
     */
    override suspend fun buildUrl(
        baseUrl: String,
        path: String,
    ): String = if (path.startsWith("http")) {
        path
    } else {
        // Relative paths are joined to baseUrl by the base class.
        super.buildUrl(baseUrl, path)
    }

    /**
     * 发送AI聊天消息的SSE请求
     *
     * @param sendBean AI聊天发送的数据模型
     * @param onMessage 接收服务器发送的事件消息时的回调函数
     * @param onError 连接失败或发生异常时的回调函数
     * @param onComplete 连接成功打开时的回调函数
     * @param onClose called when the server closes the stream (the image talk's close without a stream_end)
     * @return SSE连接的EventSource对象
     */
    suspend fun sendChatSse(
        sendBean: AiChatSendBean,
        onMessage: (AiChatResBean) -> Unit,
        onError: ((Throwable?, Response?, String?) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onClose: (() -> Unit)? = null
    ): EventSource {
        AppLog.log("NetworkTrace", "sseJson开始执行 path:/api-ai/v2/assistant/talk params:$sendBean")
        // The bean is turned into the final path and a POST body here; the body may be null, which
        // the next log line reports.
        val (path, requestBody) = getOkHttpRequestPathAndBody(
            "/api-ai/v2/assistant/talk",
            sendBean,
            method = HttpMethod.POST
        )
        AppLog.log("NetworkTrace", "getOkHttpRequestPathAndBody完成 path:$path requestBody:${requestBody != null}")
        AppLog.log("NetworkTrace", "eventSource开始执行 path:$path method:${HttpMethod.POST}")
        // No extra headers are passed, and the body comes from the previous step.
        val requestBuilder = buildRequest(
            path,
            null,
            body = requestBody,
            requestType = HttpMethod.POST
        )
        AppLog.log("NetworkTrace", "onRequestBuild完成")
        val resRequest = requestBuilder.build()
        AppLog.log("NetworkTrace", "Request构建完成 url:${resRequest.url}")
        val eventSourceFactory = getEventSourceFactory()
        AppLog.log("NetworkTrace", "getEventSourceFactory完成 factory:$eventSourceFactory")
        AppLog.log("NetworkTrace", "awaitEventSource开始执行 url:${resRequest.url} factory:$eventSourceFactory")
        // autoCancel is fixed at true, so both coroutine cancellation and stream failure cancel
        // the source.
        val autoCancel = true
        // The coroutine suspends only until the stream opens or fails, not until it ends; events
        // keep reaching onMessage after this function has returned.
        val eventSource = suspendCancellableCoroutine<EventSource> { cont ->
            AppLog.log("NetworkTrace", "suspendCancellableCoroutine开始")
            // Both references are kept because cancellation can happen before onOpen, when only
            // createdSource is set; after onOpen, the opened source is cancelled instead.
            var createdSource: EventSource? = null
            var openedSource: EventSource? = null
            // 协程被取消时关闭SSE连接
            cont.invokeOnCancellation {
                if (autoCancel) {
                    (openedSource ?: createdSource)?.cancel()
                }
            }
            val listener = object : EventSourceListener() {
                // onComplete fires when the stream opens, before the caller resumes. The isActive
                // check skips resuming a continuation that was already cancelled or resumed.
                override fun onOpen(eventSource: EventSource, response: Response) {
                    openedSource = eventSource
                    onComplete?.invoke()
                    if (cont.isActive) {
                        cont.resume(eventSource)
                    }
                }

                // fromJson throws on data that is not valid JSON for AiChatResBean, and onMessage
                // is then not called for that event.
                override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                    // Each event's data is parsed as one AiChatResBean JSON object with a new Gson
                    // instance.
                    onMessage(Gson().fromJson(data, AiChatResBean::class.java))
                }

                // onClosed calls only onClose and does not touch the continuation.
                override fun onClosed(eventSource: EventSource) {
                    onClose?.invoke()
                }

                // On failure the coroutine resumes normally with the failed source rather than
                // throwing, so the caller learns of the error only through onError. When t is
                // null, the message passed is null as well.
                override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                    onError?.invoke(t, response, t?.message)
                    if (autoCancel) {
                        eventSource.cancel()
                    }
                    if (cont.isActive) {
                        cont.resume(eventSource)
                    }
                }
            }
            try {
                AppLog.log("NetworkTrace", "开始创建EventSource")
                // createdSource is set only if the factory returns; if it throws, the coroutine
                // resumes with that exception and sendChatSse throws it.
                createdSource = eventSourceFactory.newEventSource(resRequest, listener)
            } catch (e: Throwable) {
                AppLog.error("NetworkTrace", "创建EventSource异常: ${e.message}", e)
                cont.resumeWithException(e)
            }
        }
        AppLog.log("NetworkTrace", "awaitEventSource完成 eventSource:$eventSource")
        AppLog.log("NetworkTrace", "sseJson执行完成 eventSource:$eventSource")
        // The returned EventSource lets the caller cancel the stream; it is the same object given
        // to the listener callbacks.
        return eventSource
    }

    /**
     * 发送AI聊天消息的SSE请求
     *
     * @param assistantId 助手ID
     * @param conversationId 对话ID
     * @param message 消息内容
     * @param onMessage 接收服务器发送的事件消息时的回调函数
     */
    suspend fun sendChatMessage(
        assistantId: String,
        conversationId: String,
        message: String,
        onMessage: (AiChatResBean) -> Unit
    ): EventSource {
        // conversationId becomes the sessionId of the request, and the language is passed as an
        // empty string.
        val sendBean = buildChatRequest(
            text = message,
            sessionId = conversationId,
            language = ""
        )
        // Only onMessage is forwarded, so the error, open and close callbacks keep their null
        // defaults.
        return sendChatSse(sendBean, onMessage)
    }

    suspend fun signFontList(): List<FontListResp> {
        // The result type comes from the declared return type List<FontListResp>, and no
        // parameters are passed.
        return getRequest(
            "api-front/v1/app/fonts"
        )
    }

    suspend fun stitchProcessDetail(
        deviceDir: String?,
        deviceMac: String?
    ): PanorTaskInfo {
        // Both values may be null, which gives HashMap<String, String?>; how a null query value is
        // sent is left to getRequest.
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
        // processId is written straight into the URL query, for example processId=7, and
        // postRequest is called with the path alone.
        val apiPath = "api-front/v1/stitch-process/export?processId=$processId"
        return postRequest(
            apiPath
        )
    }



    suspend fun stitchResourcePreCheck(
        deviceDir: String?,
        deviceMac: String?
    ): CheckIncompleteResp {
        // This takes the same two nullable query keys as stitchProcessDetail, aimed at the
        // resource pre-check endpoint.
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
            .add("shareConfig",  GsonHolder.toJson(shareConfig))
            .build()

        // Step 2: Send the request
        return postRequest(
            "api-front/v1/stitch-resource/upload-preview",
            requestBody
        )
    }

    /**
     * 聊天详情
     */
    suspend fun chatDetail(chatId: String, chatVersion: Int? = null): AiChatDetailBean {
        // the version is sent under the "version" key when given
        val requestParams = if (chatVersion == null) hashMapOf("chatId" to chatId) else hashMapOf("chatId" to chatId, "version" to chatVersion.toString())
        // chatId is always sent; with a version of 3 the query also carries version=3 as a string.
        return getRequest("api-ai/v2/assistant/messageList", requestParams)
    }

    /**
     * 一起赏提交信息
     */
    suspend fun togetherPublic(data: TogetherPublicRequestInfo): ApiResponse<Any> {
        // The data object is handed to postRequest as the body without any conversion here.
        return postRequest("api-photonverse/star-party/tasks", data)
    }

    /**
     * 埋点上报
     */
    suspend fun trackingReport(req: TrackingReportReq, scopes: Array<out TrackingReportScope>): ApiResponse<Any> {
        // Every scope's value is joined with commas into one header, so
        // two scopes send "a,b"; an empty array sends an empty header value.
        val headers = hashMapOf(
            "X-Tracking-Scope" to scopes.joinToString(",") {
                it.value
            }
        )
        // The header map is the third argument to postRequest, after the body.
        return postRequest("api-tracking/v1/tracking/report", req, headers)
    }

    /**
     * 聊天列表
     */
    suspend fun chatList(chatVersion: Int? = null): AiChatListBean {
        // Without a version the parameters are null, so no query values are passed; with version 2
        // the only query value is version=2.
        val requestParams = if (chatVersion == null) null else hashMapOf("version" to chatVersion.toString())
        return getRequest("api-ai/v2/assistant/chatList", requestParams)
    }

    /**
     * 提交已存在照片任务
     */
    suspend fun uploadExistPhoto(photoMd5: String, processParam: PhotoProcessChainParamV2, resType: Int, appCache: String): PhotoDTO {
        // The body is a map, with processParam nested as an object and resType kept as an Int.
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

    suspend fun checkEmailVercode(
        bizKey: Int,
        code: String?,
        email: String?,
    ): CheckVercodeRep {
        val httpMethod = HttpMethod.POST
        val urlPath =
            "api-front/v1/verify/mail/code-check"
        val parameters =
            hashMapOf("bizKey" to bizKey, "code" to code, "email" to email)
        // Sent as a form body; null values become the text "null"
        val body = FormBody.Builder().apply {
            parameters.forEach { (key, value) -> add(key.toString(), value.toString()) }
        }.build()

        // This hand-built ParameterizedType describes ApiResponse<CheckVercodeRep> at run time,
        // since the generic argument of request is erased on the JVM. A null owner type marks a
        // top-level class.
        val type = object : ParameterizedType {
            override fun getRawType(): Type = ApiResponse::class.java
            override fun getActualTypeArguments(): Array<Type> = arrayOf(CheckVercodeRep::class.java)
            override fun getOwnerType(): Type? = null
        }
        return request<ApiResponse<CheckVercodeRep>>(
            urlPath,
            body,
            httpMethod,
            null,
            type
        ).let {
            val responseCode = it.code
            // A null code counts as failure, and ApiError receives the whole response.
            if (responseCode == null || !ApiResponseUtils.isSuccessCode(responseCode)) {
                throw ApiError(it)
            }
            // When the two classes differ, the payload it.data becomes the value of let and
            // therefore the result. The return inside let exits checkEmailVercode directly.
            if (CheckVercodeRep::class.java == ApiResponse::class.java) {
                return it as CheckVercodeRep
            }
            it.data
        }
    }


    suspend fun uploadFits(
        bucketPlatform: String,
        origBucket: String,
        photoId: Long,
        origBucketKey: String,
    ): PhotoDTO {
        val httpMethod = HttpMethod.POST
        val urlPath =
            "api-front/v2/photo/upload-fits"
        // The parameters are a plain map, not a FormBody as in the code-check calls, so request
        // decides how they are sent with POST.
        val parameters = hashMapOf(
            "bucketPlatform" to bucketPlatform,
            "origBucket" to origBucket,
            "photoId" to photoId,
            "origBucketKey" to origBucketKey
        )
        // This runtime type describes ApiResponse<PhotoDTO> for reading the reply, in the same way
        // as in checkEmailVercode.
        val type = object : ParameterizedType {
            override fun getRawType(): Type = ApiResponse::class.java
            override fun getActualTypeArguments(): Array<Type> = arrayOf(PhotoDTO::class.java)
            override fun getOwnerType(): Type? = null
        }
        return request<ApiResponse<PhotoDTO>>(
            urlPath,
            parameters,
            httpMethod,
            null,
            type
        ).let {
            val responseCode = it.code
            if (responseCode == null || !ApiResponseUtils.isSuccessCode(responseCode)) {
                throw ApiError(it)
            }
            // When PhotoDTO differs from ApiResponse, the payload it.data is returned as the
            // PhotoDTO result.
            if (PhotoDTO::class.java == ApiResponse::class.java) {
                return it as PhotoDTO
            }
            it.data
        }
    }


    /**
     * This follows the same flow as checkEmailVercode, with the phone number in place of the email
     * and the sms code-check path.
     */
    suspend fun checkPhoneVercode(
        bizKey: Int,
        code: String?,
        phone: String?,
    ): CheckVercodeRep {
        val httpMethod = HttpMethod.POST
        val urlPath =
            "api-front/v1/verify/sms/code-check"
        val parameters =
            hashMapOf("bizKey" to bizKey, "code" to code, "phone" to phone)
        // Sent as a form body; null values become the text "null"
        val body = FormBody.Builder().apply {
            // Each entry is added with toString, so a null code or phone is sent as the text
            // "null" and bizKey 1 as "1".
            parameters.forEach { (key, value) -> add(key.toString(), value.toString()) }
        }.build()

        val type = object : ParameterizedType {
            override fun getRawType(): Type = ApiResponse::class.java
            override fun getActualTypeArguments(): Array<Type> = arrayOf(CheckVercodeRep::class.java)
            override fun getOwnerType(): Type? = null
        }
        return request<ApiResponse<CheckVercodeRep>>(
            urlPath,
            body,
            httpMethod,
            null,
            type
        ).let {
            val responseCode = it.code
            if (responseCode == null || !ApiResponseUtils.isSuccessCode(responseCode)) {
                throw ApiError(it)
            }
            if (CheckVercodeRep::class.java == ApiResponse::class.java) {
                return it as CheckVercodeRep
            }
            it.data
        }
    }


    suspend fun uploadPreview(
        bucketPlatform: String,
        origBucket: String,
        origBucketPrevKey: String,
        origFilename: String,
        photoMd5: String,
        processParam: PhotoProcessChainParamV2,
        resType: Int,
        starName: String,
        appCache: String,
        deviceId: Int?,
        watermarkParam: String,
    ): PhotoDTO {
        val httpMethod = HttpMethod.POST
        val urlPath =
            "api-front/v2/photo/upload-preview"
        // deviceId is nullable and stays in the map even when it is null; processParam is passed
        // as the object, not as a string.
        val parameters = hashMapOf(
            "bucketPlatform" to bucketPlatform,
            "origBucket" to origBucket,
            "origBucketPrevKey" to origBucketPrevKey,
            "origFilename" to origFilename,
            "photoMd5" to photoMd5,
            "processParam" to processParam,
            "resType" to resType,
            "starName" to starName,
            "appCache" to appCache,
            "deviceId" to deviceId,
            "watermarkParam" to watermarkParam
        )
        val type = object : ParameterizedType {
            override fun getRawType(): Type = ApiResponse::class.java
            override fun getActualTypeArguments(): Array<Type> = arrayOf(PhotoDTO::class.java)
            override fun getOwnerType(): Type? = null
        }
        return request<ApiResponse<PhotoDTO>>(
            urlPath,
            parameters,
            httpMethod,
            null,
            type
        ).let {
            val responseCode = it.code
            // A null or non-success code throws ApiError before the payload is read.
            if (responseCode == null || !ApiResponseUtils.isSuccessCode(responseCode)) {
                throw ApiError(it)
            }
            if (PhotoDTO::class.java == ApiResponse::class.java) {
                return it as PhotoDTO
            }
            it.data
        }
    }

    suspend fun checkPhotoExist(photoMd5: String?, resType: Int):PhotoDTO? {
        // photoMd5 may be null and goes into the map unchanged; the map is passed to postRequest
        // as its body.
        val map = hashMapOf<String, Any?>().apply {
            put("photoMd5", photoMd5)
            put("resType", resType)

        }


        return postRequest<PhotoDTO>("api-front/v2/photo/check-exist", map)
    }



    suspend fun uploadProcessNotify(id: String, status: Int, uploadPercent: String):ApiResponse<Any>? {

        // status is converted to its decimal text, so 2 becomes "2"; uploadPercent is already a
        // String and is added as given.
        val requestBody = FormBody.Builder()
            .add("id", id)
            .add("status", "${status}")
            .add("uploadPercent", uploadPercent)
            .build()

        // The server takes this notification as a GET carrying the form body.
        return getRequest<ApiResponse<Any>>("api-front/v1/stitch-resource/upload-process-notify", requestBody)
    }

    suspend fun checkUtcTime(clientTime: String):ClientTimeInfo? {

        // clientTime is the single form field, sent exactly as the caller formatted it.
        val requestBody = FormBody.Builder()
            .add("clientTime", clientTime)
            .build()

        return postRequest<ClientTimeInfo>("api-front/v1/verify/client-time/check", requestBody)
    }

    suspend fun deletePanoUpload(id: Long):ApiResponse<Any>? {

        // The id is part of the stitch-resource path, for example stitch-resource/42 for id 42.
        return deleteRequest<ApiResponse<Any>>("api-front/v1/stitch-resource/${id}")
    }


    suspend fun deletePanoramaTask(ids: Array<String>):ApiResponse<Any>? {


        // The ids are joined with commas into the query, so ["a","b"] gives ids=a,b and an empty
        // array gives ids= with nothing after it; the values are not encoded here.
        return deleteRequest<ApiResponse<Any>>("api-front/v1/stitch-process/del-process?ids=${ids.joinToString(separator = ",")}")
    }

    suspend fun deleteTask(ids: String):ApiResponse<Any>? {

        // ids is inserted into the query as given, so the caller passes an already joined list
        // such as "1,2".
        return deleteRequest<ApiResponse<Any>>("api-front/v2/photo-process/del-tasks?ids=${ids}")
    }
}
