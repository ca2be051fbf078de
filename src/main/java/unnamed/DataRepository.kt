/*
 * Connects the app to a device at the IP held by IpConfigManager and adds helpers for media
 * download, gallery saving and firmware upload. Most Api overrides build the base URL from that IP
 * on each call and delegate to a service from RetrofitManager, so an IP change reaches the next
 * request. Firmware uploads use either a RetrofitManager service with their own timeouts or, for
 * the multi-code diff upload, a fresh Retrofit over a client bound to a chosen Network.
 * uploadFirmwareInBackground builds multipart parts, passes a DeliveryAttempt to the caller and
 * suspends in awaitMultiCall until the device replies. downloadMediaList passes each downloaded
 * stream to saveFileToGallery.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.activate.ActivateInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.camera.DeviceConfig
import com.belrorel.dwarflab.data.http.response.DeleteMediaItemResp
import com.belrorel.dwarflab.data.http.response.SetDeviceNameAndPsdResp
import com.belrorel.dwarflab.data.http.response.ShootingModeResp
import com.belrorel.lib_base.data.bean.ApiDeviceResponse
import com.belrorel.lib_base.data.bean.CodeResponse
import com.belrorel.lib_base.data.bean.NCommonResult
import com.belrorel.dwarflab.data.bean.megastack.StackingReq
import com.belrorel.dwarflab.data.http.Api
import com.belrorel.dwarflab.data.http.Api.MultiCodeResponse
import com.belrorel.dwarflab.data.http.request.AstroFitsRequest
import com.belrorel.dwarflab.data.http.request.DeleteFitsRequest
import com.belrorel.dwarflab.data.http.request.DeleteMediaRequest
import com.belrorel.dwarflab.data.http.request.FirmwareInfo
import com.belrorel.dwarflab.data.http.request.FirmwareInfoData
import com.belrorel.dwarflab.data.http.request.GetParamAndSettingRequest
import com.belrorel.dwarflab.data.http.request.MediaInfoRequest
import com.belrorel.dwarflab.data.http.request.SetDeviceNameAndPsdRequest
import com.belrorel.lib_base.network.NetworkMonitor
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 数据仓库单例对象，负责提供API服务实例和执行相关操作。
 *
 * 该对象实现了Api接口，作为应用程序与远程API之间的桥梁。
 * 它封装了网络请求的创建和管理，包括HTTP客户端配置、
 * 图片下载、固件上传等功能。通过懒加载方式初始化各项服务，
 * 确保资源在需要时才被创建。
 */
object DataRepository : Api {

    private const val TAG = "DataRepository"

    /**
     * HTTP客户端的懒加载实例。
     *
     * 创建并配置OkHttpClient实例，设置连接、读取和写入超时时间，
     * 并关闭连接失败时的自动重试。
     */
    private val httpClientLazy: OkHttpClient by lazy {
        // Built on first use and read only through getHttpClient by createNetworkBoundClient,
        // which copies it with newBuilder. Its long read timeout and disabled retry therefore
        // carry over to the network-bound client used by the multi-code diff upload. With retry
        // off, a failed connection is reported and not tried again on another route.
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(180, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()
    }

    /**
     * API服务的懒加载实例。
     *
     * 基于RetrofitManager创建API服务实例，
     * 提供与远程API通信的接口。
     */
    private val apiService: Api by lazy {
        createApiService()
    }

    /**
     * 以挂起方式执行多码响应的 Retrofit 调用。
     *
     * 响应成功且有响应体时先调用 [onSuccess] 再返回响应体；
     * 响应体为空或 HTTP 失败时抛出异常。协程取消时会取消该调用。
     *
     * @param call 要执行的调用
     * @param onSuccess 成功恢复前调用的回调
     * @return 多码响应对象
     */
    private suspend fun awaitMultiCall(
        call: Call<MultiCodeResponse>,
        onSuccess: () -> Unit
    ): MultiCodeResponse = suspendCancellableCoroutine { continuation ->
        call.enqueue(object : Callback<MultiCodeResponse> {
            override fun onResponse(call: Call<MultiCodeResponse>, response: Response<MultiCodeResponse>) {
                val body = response.body()
                // There are three outcomes. A 2xx reply with a body resumes with that body. A 2xx
                // reply whose body is null resumes with IllegalStateException. Any non-2xx reply
                // resumes with HttpException, which carries the response. For example, a 500 reply
                // never reaches onSuccess.
                if (response.isSuccessful && body != null) {
                    // onSuccess runs before resume, so whatever it marks (such as the
                    // DeliveryAttempt in uploadFirmwareInBackground) is done before the suspended
                    // caller continues.
                    onSuccess()
                    continuation.resume(body)
                    return
                }
                continuation.resumeWithException(
                    if (response.isSuccessful) IllegalStateException("empty upload response body")
                    else HttpException(response)
                )
            }

            override fun onFailure(call: Call<MultiCodeResponse>, t: Throwable) {
                // When the coroutine was cancelled, call.cancel() makes Retrofit deliver
                // onFailure. Cancellation has already finished the continuation, so no second
                // resume is attempted.
                if (continuation.isCancelled) {
                    return
                }
                continuation.resumeWithException(t)
            }
        })
        // Cancelling the awaiting coroutine cancels the HTTP call, so the upload stops.
        // runCatching keeps an exception from cancel() out of the cancellation handler.
        continuation.invokeOnCancellation {
            runCatching { call.cancel() }
        }
    }

    /**
     * 创建具有网络绑定能力的HTTP客户端。
     *
     * 优先使用绑定到当前进程的网络，找不到时退回到可用的候选网络，
     * 以确保请求通过指定的网络连接发送。
     *
     * @return 绑定到特定网络的OkHttpClient实例
     */
    private fun createNetworkBoundClient(): OkHttpClient {
        // Starts from the shared lazy client. newBuilder gives a separate builder, so the socket
        // factory and DNS set below change only the returned client and leave the base client as
        // it was.
        val baseClient = DataRepository.getHttpClient()
        val builder = baseClient.newBuilder()
        
        try {
            // 优先以“当前进程绑定”的网络为准，保证所有请求都走同一路由
            val list: List<NetworkMonitor.NetworkEntry>? = NetworkMonitor.getEntries()
            // A network bound to the process wins. The fallback only considers connected Wi-Fi
            // entries.
            val bound = list?.firstOrNull { it.isBoundToProcess }?.network
            val fallback = list
                ?.filterIsInstance<NetworkMonitor.NetworkEntry.WifiEntry>()
                ?.firstOrNull { it.isConnected }
                ?.network
            
            // Suppose the entries hold a process-bound entry and a connected WifiEntry: the bound
            // entry's network wins. With no bound entry, the first connected WifiEntry is used. If
            // getEntries returns null or nothing matches, chosen is null and the client keeps
            // default routing.
            val chosen: Network? = bound ?: fallback

            if (chosen != null) {
                // Both sockets and name resolution go through the chosen Network. A host name
                // therefore resolves on the same network that the connection uses, not through the
                // system default.
                builder.socketFactory(chosen.socketFactory)
                builder.dns(object : Dns {
                    override fun lookup(hostname: String) = chosen.getAllByName(hostname).toList()
                })
            }
        } catch (e: Exception) {
            // The exception is dropped here. The builder keeps whatever was set before the throw
            // and is built below as usual.
            e.message
        }
        
        return builder.build()
    }

    /**
     * 创建和配置Retrofit实例。
     *
     * 使用当前IP地址配置Retrofit的基础URL，并设置网络绑定的HTTP客户端
     * 和Gson转换器工厂，以支持JSON序列化/反序列化。
     *
     * @return 配置完成的Retrofit实例
     */
    private fun createRetrofit(): Retrofit {
        // createRetrofit runs on every uploadFirmwareDiffMultiCall. Each upload therefore reads
        // the current IP and picks the network again; nothing is cached here.
        val url = "http://${IpConfigManager.getInstance().ipAddress}:8082/"
        val retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(createNetworkBoundClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit
    }

    /**
     * 创建API服务实例。
     *
     * 通过RetrofitManager获取Api接口的实现实例。
     *
     * @return API服务实例
     */
    private fun createApiService(): Api {
        return RetrofitManager.getService(Api::class.java)
    }

    /**
     * 获取HTTP客户端实例。
     *
     * @return OkHttpClient实例
     */
    private fun getHttpClient(): OkHttpClient = httpClientLazy

    /**
     * 获取文件名
     * @param url 文件网络地址
     * @return 文件名
     */
    fun extractFileName(url: String): String {
        // Uri.path leaves out the query and fragment, so "/a/b/IMG_1.jpg?x=1" yields "IMG_1.jpg".
        // A path ending in a slash such as "/a/" yields "". So does a path with no slash, or a URI
        // with no path.
        val path = Uri.parse(url).path ?: return ""
        val lastSlashIndex = path.lastIndexOf('/')
        return if (lastSlashIndex != -1 && lastSlashIndex < path.length - 1) {
            path.substring(lastSlashIndex + 1)
        } else {
            "" // 没有找到斜杠，或者斜杠位于URL末尾，则返回空字符串
        }
    }

    /**
     * 获取设备信息。
     *
     * 通过API服务获取连接设备的详细信息。
     *
     * @return 设备信息响应，包含设备的各项参数和状态
     */
    override suspend fun deviceInfo() = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).deviceInfo()

    /**
     * 获取日志信息。
     *
     * 通过API服务获取相机操作日志信息。
     *
     * @return 日志信息响应，包含日志状态和文件地址
     */
    override suspend fun getLogInfo() = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).getLogInfo()

    /**
     * 下载日志文件。
     *
     * 通过API服务从设备下载日志文件。
     *
     * @return HTTP响应体，包含下载的日志文件内容
     */
    override suspend fun downloadLogFile() = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).downloadLogFile()


    /**
     * 获取多个媒体文件信息（尚未实现）。
     */
    override fun getMediaInfos(requestBody: RequestBody): Observable<ApiDeviceResponse<List<MediaItemInfo>>> {
        TODO("Not yet implemented")
    }

    /**
     * 根据文件路径获取媒体信息（尚未实现）。
     */
    override fun getMediaInfoByFilePath(requestBody: StackingReq): Observable<ApiDeviceResponse<MediaItemInfo>> {
        TODO("Not yet implemented")
    }

    /**
     * 获取设备重置状态。
     *
     * 查询设备是否正在执行重置操作。
     *
     * @return 设备重置状态的响应
     */
    override suspend fun getResetState() = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).getResetState()


    /**
     * 获取默认参数配置。
     *
     * 获取设备的默认参数设置。
     *
     * @return 默认参数配置的响应
     */
    override suspend fun getDefaultParamsConfig() = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).getDefaultParamsConfig()

    /**
     * 获取默认参数配置的Rx控制流（尚未实现）。
     */
    override fun getDefaultParamsConfigRx(): Observable<ApiDeviceResponse<DeviceConfig>> {
        TODO("Not yet implemented")
    }

    override suspend fun getShootingMode(): ApiDeviceResponse<ShootingModeResp> {
        TODO("Not yet implemented")
    }

    /**
     * 重置设备信息。
     *
     * 向设备发送重置信息的请求。
     *
     * @return 重置操作的响应
     */
    override suspend fun resetDeviceInfo() = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
        ).resetDeviceInfo()


    /**
     * 获取参数和设置信息。
     *
     * 查询设备当前的参数和设置。
     *
     * @return 参数和设置信息的响应
     */
    override suspend fun getParamAndSetting(request: GetParamAndSettingRequest) = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).getParamAndSetting(request)

    /**
     * 更新设备固件。
     *
     * 通过API服务请求设备更新固件版本。
     *
     * @return 固件更新响应，包含更新状态信息
     */
    override suspend fun updateFirmware(firmwareVersion: String?): NCommonResult {
        // Only this call uses port 9901 on the device IP. The other calls here that build a URL
        // use 8082 or, for downloads, no port.
        val baseUrl = "http://${IpConfigManager.getInstance().ipAddress}:9901/" // 如 "http://192.168.123.23:9901/"
        return RetrofitManager.getService(Api::class.java, baseUrl).updateFirmware(firmwareVersion)
    }

    /**
     * 上传固件文件。
     *
     * 将固件文件和其MD5校验值上传到设备。
     *
     * @param firmwareFileName 固件文件的MultipartBody.Part对象
     * @param md5 固件文件MD5校验值的MultipartBody.Part对象
     * @return 上传操作的响应
     */
    override suspend fun uploadFirmware(firmwareFileName: MultipartBody.Part, md5: MultipartBody.Part): CodeResponse {

        val baseUrl = "http://${IpConfigManager.getInstance().ipAddress}:8082/"
        // Calls createService with its own connect, write and read timeouts instead of using
        // getService. The units of these values are defined by RetrofitManager.
        return RetrofitManager.createService(
            Api::class.java,
            baseUrl,
            connectTimeout = 10,
            writeTimeout = 60,
            readTimeout = 120
        ).uploadFirmware(firmwareFileName, md5)
    }
    /**
     * 上传差分固件文件。
     *
     * 将差分固件文件和固件信息上传到设备进行升级。
     *
     * @param firmwareFileName 固件文件的MultipartBody.Part对象
     * @param firmwareInfo 固件信息的MultipartBody.Part对象
     * @return 多码响应对象
     */
    override suspend fun uploadFirmwareDiff(firmwareFileName: MultipartBody.Part, firmwareInfo: MultipartBody.Part): CodeResponse {
        val baseUrl = "http://${IpConfigManager.getInstance().ipAddress}:8082/"
        // Uses the same port and timeouts as uploadFirmware, but the second part carries the
        // firmware info instead of an MD5. As a suspend Retrofit call with a plain response type,
        // a non-2xx reply surfaces as a thrown HttpException.
        return RetrofitManager.createService(
            Api::class.java,
            baseUrl,
            connectTimeout = 10,
            writeTimeout = 60,
            readTimeout = 120
        ).uploadFirmwareDiff(firmwareFileName, firmwareInfo)
    }

    /**
     * 上传固件 Diff 分包文件的多码版本。
     * 
     * 与 [uploadFirmwareDiff] 不同，此方法使用 createRetrofit() 而不是 RetrofitManager。
     * 
     * @param firmwareFileName 固件文件 MultipartBody.Part
     * @param firmwareInfo 固件信息 MultipartBody.Part
     * @return 多码响应
     */
    override fun uploadFirmwareDiffMultiCall(
        firmwareFileName: MultipartBody.Part,
        firmwareInfo: MultipartBody.Part
    ): Call<MultiCodeResponse> {
        // Each call builds a new Retrofit and a new network-bound client, and returns a Call that
        // has not started. awaitMultiCall enqueues it and handles cancellation.
        val api = createRetrofit().create(Api::class.java)
        return api.uploadFirmwareDiffMultiCall(firmwareFileName, firmwareInfo)
    }


    /**
     * 批量删除媒体文件（JSON 请求体版本，挂起函数）。
     * 使用封装好的接口 deleteMedias(requestBody) 提交请求。
     *
     * @param request 包含待删除文件名列表的请求对象
     * @return 删除操作的响应
     */
    suspend fun deleteMedia(request: DeleteMediaRequest): ApiDeviceResponse<List<DeleteMediaItemResp>> {
        // A new Gson serializes the request to a JSON body, which goes through deleteMedias.
        // Callers with a typed request and callers with a raw body therefore reach the same
        // service call.
        val body = Gson().toJson(request)
            .toRequestBody("application/json".toMediaType())
        return deleteMedias(body)
    }

    override suspend fun deleteMedias(body: RequestBody) = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).deleteMedias(body)

    /**
     * 删除 FITS 文件（挂起版）和获取 AstroFits 信息。
     *
     * @param request 包含删除 FITS 文件或发起 AstroFits 请求所需数据的对象
     * @return 操作响应体
     */
    override suspend fun deleteFits(request: DeleteFitsRequest) = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).deleteFits(request)

    override suspend fun astroFits(request: AstroFitsRequest) = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).astroFits(request)

    /**
     * 设置设备名称和密码。
     *
     * 通过API服务请求设置设备名称或Wi‑Fi密码。
     *
     * @param body 设置设备名称和密码的JSON请求体
     * @return 设置操作响应，包含设置结果状态
     */
    override suspend fun setDeviceNameAndPsd(body: RequestBody) = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).setDeviceNameAndPsd(body)

    /**
     * 设置设备名称与密码（Retrofit 版本）。
     *
     * @param request 设置请求，包含新的设备名称与 Wi‑Fi 密码
     * @return 操作响应体
     */
    suspend fun setDeviceNameAndPassword(request: SetDeviceNameAndPsdRequest): ApiDeviceResponse<SetDeviceNameAndPsdResp> {
        // Uses the same JSON wrapping as deleteMedia, sent through setDeviceNameAndPsd.
        val body = Gson().toJson(request).toRequestBody("application/json".toMediaType())
        return setDeviceNameAndPsd(body)
    }

    /**
     * 下载文件。
     *
     * 通过文件地址从设备下载文件。
     *
     * @param firmwareFileName 要下载的文件地址
     * @return HTTP响应体，包含下载的文件内容
     */
    override suspend fun downloadFile(firmwareFileName: String) = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}"
    ).downloadFile(firmwareFileName)

    override fun deviceActivateStatusNotify(requestBody: RequestBody): Observable<ApiDeviceResponse<ActivateInfo>> {
        TODO("Not yet implemented")
    }

    override fun deviceActivateWriteFile(requestBody: RequestBody): Observable<ApiDeviceResponse<ActivateInfo>> {
        TODO("Not yet implemented")
    }

    override suspend fun getDeviceActivateInfo(requestBody: RequestBody) = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).getDeviceActivateInfo(requestBody)

    override suspend fun mediaInfos(request: MediaInfoRequest) = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).mediaInfos(request)

    override suspend fun mediaCounts() = RetrofitManager.getService(
        Api::class.java,
        "http://${IpConfigManager.getInstance().ipAddress}:8082/"
    ).mediaCounts()

    /**
     * 保存文件到系统相册并插入系统数据库。
     *
     * @param context 上下文
     * @param inputStream 文件内容输入流
     * @param originalFileName 原始文件名
     * @return 保存成功返回 `true`，否则返回 `false`
     */
    suspend fun saveFileToGallery(
        context: Context,
        inputStream: InputStream,
        originalFileName: String
    ): Boolean = withContext(AppDispatchers.ioDispatcher) {
        // The saved name is built from four pieces: getFileBaseName of the original name, then "_"
        // and MediaSaver's timestamp, then "." and getFileExtension. The stored file therefore
        // carries a timestamp and is not named exactly like the source.
        val fileName = MediaSaver.INSTANCE.getFileBaseName(originalFileName) + "_" + MediaSaver.INSTANCE.timestamp + "." +
            MediaSaver.INSTANCE.getFileExtension(originalFileName)
        val mimeType = MediaSaver.INSTANCE.getMimeType(originalFileName)
        AppLog.d(TAG, "saveFileToGallery fileName: $fileName")
        AppLog.d(TAG, "saveFileToGallery mediaType: $mimeType")
        // The Images column constants are also used for video inserts. These columns come from
        // MediaStore.MediaColumns, so the names are the same for both collections.
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType)
        }
        val contentResolver = context.contentResolver
        val sdkInt = Build.VERSION.SDK_INT
        // From Android 10 on, the file goes in through a MediaStore insert with RELATIVE_PATH
        // under DCIM. Earlier versions write a File directly under the DCIM folder of external
        // storage.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            // Android 10+ 使用 MediaStore
            contentValues.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + "DWARFLAB"
            )
            // Only a MIME type starting with "image" goes to the Images collection. Anything else,
            // including null from getMimeType, is inserted as video. For example, "image/png" goes
            // to Images, while "video/mp4" and null both go to Video.
            val contentUri = if (mimeType != null && mimeType.startsWith("image")) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            }
            // If insert returns a null Uri, the write is skipped and the code falls through to the
            // final false.
            val uri: Uri? = contentResolver.insert(contentUri, contentValues)
            if (uri != null) {
                // use closes the output stream after the copy. If openOutputStream returns null,
                // !! throws NullPointerException, which leaves saveFileToGallery as an exception
                // rather than as false. The input stream is not closed here; downloadMediaList
                // closes it through the response body.
                return@withContext contentResolver.openOutputStream(uri).use { outputStream ->
                    inputStream.copyTo(outputStream!!)
                    true
                }
            }
        } else if (sdkInt < Build.VERSION_CODES.Q) {
            // Android 9 及以下
            val directory =
                File(
                    Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DCIM + File.separator + "DWARFLAB"
                )
            // If mkdirs cannot create the folder, the FileOutputStream below throws and the
            // exception leaves the function.
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val file = File(directory, fileName)
            // After the copy, the file is handed to MediaScannerConnection and also announced by
            // ACTION_MEDIA_SCANNER_SCAN_FILE, so the gallery can index it on these versions. This
            // branch returns true unless an exception is thrown.
            return@withContext FileOutputStream(file).use { outputStream ->
                inputStream.copyTo(outputStream)
                // 确保媒体文件被扫描到系统相册
                MediaScannerConnection.scanFile(
                    context.applicationContext,
                    arrayOf(file.toString()),
                    arrayOf(mimeType),
                    null
                )
                context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)
                    )
                )
                true
            }
        }
        // Reached only when the MediaStore insert returned null; every other path has already
        // returned or thrown.
        false
    }

    /**
     * 下载媒体列表并保存到系统相册。
     *
     * 函数会为每个 [MediaItemInfo] 发起下载请求，然后将下载内容保存到系统相册。
     *
     * @param mediaList 要下载的媒体信息列表
     * @return 成功下载并保存的媒体数量
     */
    suspend fun downloadMediaList(mediaList: List<MediaItemInfo>): Int {
        AppLog.d(TAG, " 下载文件的数量 size:${mediaList.size}")
        // 创建临时的普通Retrofit实例用于下载
        val downloadRetrofit = Retrofit.Builder()
            .baseUrl("http://${IpConfigManager.getInstance().ipAddress}/")
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // Downloads use this separate Retrofit over a default OkHttpClient, not the network-bound
        // or lazily built client. Its base URL is the device IP with no port, and each getUrl()
        // value is passed to downloadFile unchanged.
        val downloadApi = downloadRetrofit.create(Api::class.java)
        
        // 逐个下载文件
        var successCount = 0
        // Items are handled one at a time. A failed response, a false save, a null body or an
        // exception only skips that item, so the result counts saved items. For example, three
        // items where the second returns HTTP 404 give 2.
        for (mediaInfo in mediaList) {
            try {
                AppLog.d(TAG, "开始下载照片 downloadUrl:${mediaInfo.getUrl()}")
                val downloadResponse = downloadApi.downloadFile(mediaInfo.getUrl())
                if (downloadResponse.isSuccessful) {
                    AppLog.d(TAG, "下载时获取下载图片视频响应成功")
                    // use closes the response body once saveFileToGallery has read its stream, and
                    // a null body skips the item without counting it. The saved name comes from
                    // extractFileName, so a URL ending in a slash passes an empty name.
                    downloadResponse.body()?.use { body ->
                        val saveFileToGallery =
                            saveFileToGallery(
                                App.getContext(),
                                body.byteStream(),
                                extractFileName(mediaInfo.getUrl())
                            )
                        if (saveFileToGallery) {
                            AppLog.d(TAG, "保存至系统相册成功")
                            successCount++
                        } else
                            AppLog.d(TAG, "保存至系统相册失败")
                    }
                } else {
                    AppLog.d(TAG, "下载时获取下载图片视频响应失败")
                }
            } catch (e: Exception) {
                AppLog.d(TAG, "下载失败 Exception:$e")
                e.printStackTrace()
            }
        }
        return successCount
    }

    /**
     * 在后台上传差分固件文件。
     * 
     * 构建固件文件与固件信息的多部分请求，通过 [uploadFirmwareDiffMultiCall] 发起上传，
     * 并返回设备的多码响应。
     * 
     * @param filePath 固件文件路径
     * @param firmwareInfo 固件信息对象
     * @param onStart 上传开始前收到本次上传的 [DeliveryAttempt]，设备回复时它被标记
     * @param onProgress 上传进度回调（已写字节数，总字节数）
     */
    suspend fun uploadFirmwareInBackground(
        filePath: String,
        firmwareInfo: FirmwareInfo,
        onStart: (DeliveryAttempt) -> Unit,
        onProgress: (Long, Long) -> Unit,
    ): MultiCodeResponse = withContext(AppDispatchers.ioDispatcher) {
        // The file is not checked here. asRequestBody reads it only when the request is sent, so a
        // missing file fails during the upload and is thrown to the caller.
        val firmwareFile = File(filePath)
        // onProgress goes into ProgressRequestBody, which wraps the file body. Progress is
        // therefore reported while the request is being written, after the call is enqueued.
        val filePart = MultipartBody.Part.createFormData(
            "firmwareFileName", firmwareFile.name,
            ProgressRequestBody(firmwareFile.asRequestBody("application/octet-stream".toMediaTypeOrNull()), onProgress)
        )
        // A null filename makes this a plain form field named firmwareInfo that holds the
        // FirmwareInfoData JSON.
        val infoPart = MultipartBody.Part.createFormData(
            "firmwareInfo", null,
            Gson().toJson(FirmwareInfoData(firmwareInfo)).toRequestBody("application/json".toMediaTypeOrNull())
        )
        // The attempt reaches onStart before the call is enqueued. markResponse runs only from
        // onSuccess, so the attempt is marked only for a 2xx reply with a body. It stays unmarked
        // on an HTTP error, an empty body, a network failure or cancellation.
        val attempt = DeliveryAttempt()
        onStart(attempt)
        // awaitMultiCall throws for HTTP errors, empty bodies and network failures alike.
        awaitMultiCall(uploadFirmwareDiffMultiCall(filePart, infoPart)) {
            attempt.markResponse()
            AppLog.d(TAG, "uploadFirmwareInBackground success")
        }
    }

    /**
     * 上传差分固件文件的辅助方法。
     * 
     * 封装了固件信息的构建和多部分请求的创建细节。
     * 
     * @param firmwarePath 固件文件路径
     * @param firmwareInfo 固件信息对象
     * @return 多码响应对象
     */
    suspend fun uploadFirmwareDiffFile(firmwarePath: String, firmwareInfo: FirmwareInfo): CodeResponse {
        // Builds the same two parts as uploadFirmwareInBackground but without progress, and sends
        // them through uploadFirmwareDiff. That path uses the RetrofitManager service and its
        // timeouts, not the network-bound client. The file is read only when the request is
        // written.
        val body1 = File(firmwarePath).let { f ->
            MultipartBody.Part.createFormData(
                "firmwareFileName", f.name,
                File(firmwarePath).asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
        }

        val infoJson = Gson().toJson(FirmwareInfoData(firmwareInfo))


        val body2 = MultipartBody.Part.createFormData(
            "firmwareInfo", null,
            infoJson.toRequestBody("application/json".toMediaTypeOrNull())
        )

        return uploadFirmwareDiff(body1, body2)
    }
    /**
     * 上传固件文件的辅助方法。
     * 
     * 封装了 MD5 校验和多部分请求的创建细节。
     * 
     * @param firmwarePath 固件文件路径
     * @param firmwareMD5 固件文件的 MD5 校验值
     * @return 多码响应对象
     */
    suspend fun uploadFirmwareFile(firmwarePath: String, firmwareMD5: String): CodeResponse {
        // The MD5 string is sent as given in a plain md5 form field. Nothing here reads the file
        // or checks that the MD5 matches it.
        val firmFile = File(firmwarePath)
        val body1 = "application/octet-stream"
            .toMediaTypeOrNull()
            .let { firmFile.asRequestBody(it) }
            .let {
                MultipartBody.Part.createFormData("firmwareFileName", firmFile.name, it)
            }
        val body2 = MultipartBody.Part.createFormData("md5", firmwareMD5)
        return uploadFirmware(body1, body2)
    }
}
