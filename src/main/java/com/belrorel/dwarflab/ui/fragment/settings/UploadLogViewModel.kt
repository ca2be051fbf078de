package com.belrorel.dwarflab.ui.fragment.settings

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.dwarflab.utils.bucket.uploadFileWithDeviceInfo
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AlbumLimitInfo
import unnamed.AppDispatchers
import unnamed.AppLog
import unnamed.ArchiveUtils
import unnamed.ConfigStore
import unnamed.DataRepository
import unnamed.FileStorage
import unnamed.GsonHolder
import unnamed.LogUploadParams
import unnamed.NetworkManagerHolder
import unnamed.StoragePaths
import unnamed.StringResourceIds

/**
 * State of the log upload form. The email field is bound two-way to the layout and starts from the
 * last email the user saved. On submit, the app's log files, the picked images and video and a
 * report of the form go into one .tar.gz, uploaded to the user's bucket (api-front/v1/user/s3-token).
 */
class UploadLogViewModel : SupportViewModel() {
    val emailField = ObservableField(ConfigStore.getString(ConfigStore.Keys.emailKey))

    /** Index of the chosen problem type, sent with the upload. */
    var uploadState: Int = 0

    /** Time (epoch ms) of the newest app log file, so the form shows how far the logs reach. */
    val logSizeLiveData = MutableLiveData<Long>()

    /** A string resource id to show in a dialog. */
    val errorMessageLiveData = MutableLiveData<Int>()

    /** false when the upload could not reach the server. */
    val networkErrorLiveData = MutableLiveData<Boolean>()

    val uploadSuccessEvent = NonStickyLiveData<Boolean>()

    private val uploadProgress = MutableStateFlow(0)

    /** Upload progress in percent. */
    val uploadProgressFlow: StateFlow<Int> = uploadProgress

    private val imagePaths = LinkedHashSet<String>()
    private val imageIndex = AtomicInteger()
    /** The picked video made ready for upload, or why that failed (set by processVideo). */
    internal var videoPath: String? = null
    internal var videoFailureMessage: String? = null

    private val logDir: File get() = File(StoragePaths.getLogDir())
    internal val workDir: File get() = File(FileStorage.getInstance().cacheDir, "upload_log")

    init {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            val files = logDir.listFiles()?.filter { it.isFile }.orEmpty()
            AppLog.info(TAG, "app logs: ${files.size} files, ${files.sumOf { it.length() }} bytes")
            files.maxOfOrNull { it.lastModified() }?.let { logSizeLiveData.postValue(it) }
        }
    }

    /** Copies a picked image into the upload folder, so it goes with the next upload. */
    fun processImage(context: Context, item: AlbumLimitInfo) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val dest = File(workDir.apply { mkdirs() }, "image_${imageIndex.getAndIncrement()}_${File(item.path).name.ifEmpty { "${item.index}.jpg" }}")
                context.contentResolver.openInputStream(item.uri)?.use { input ->
                    dest.outputStream().use { input.copyTo(it) }
                }
                synchronized(imagePaths) { imagePaths.add(dest.path) }
            } catch (e: Exception) {
                AppLog.error(TAG, "processImage failed: ${item.uriString}", e)
            }
        }
    }

    fun uploadLog(deviceInfo: DeviceInfoResp?, type: Int, email: String, description: String, date: String) {
        val params = LogUploadParams(
            deviceInfo, type, email, description, date,
            App.appViewModel.firmwareVersion().value?.getVersionString() ?: "",
            synchronized(imagePaths) { imagePaths.toList() }, videoPath, videoFailureMessage
        )
        uploadProgress.value = 0
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            var archive: File? = null
            try {
                archive = packLogs(withDeviceLog(params))
                if (archive == null) throw IllegalStateException("packing the logs failed")
                val token = NetworkManagerHolder.tryAllEntry { api: NetHttpApi -> api.getDwarfUserInfo() }
                uploadFileWithDeviceInfo(
                    token, archive.path,
                    { copy(faultType = type, email = email, occurDate = date) },
                    { request, _ -> request }
                ) { uploadProgress.value = it }
                synchronized(imagePaths) { imagePaths.clear() }
                videoPath?.let { File(it).delete() }
                videoPath = null
                workDir.deleteRecursively()
                uploadSuccessEvent.postValue(true)
            } catch (e: Throwable) {
                AppLog.error(TAG, "uploadLog failed", e)
                if (e is IOException) networkErrorLiveData.postValue(false)
                else errorMessageLiveData.postValue(StringResourceIds.settings_log_34)
            } finally {
                archive?.delete()
            }
        }
    }

    /**
     * With the device connected, its log (DataRepository.getLogInfo, then downloadLogFile) is fetched
     * into the upload folder and goes with the upload; without it, or when the device has none, the
     * app's logs go alone.
     */
    private suspend fun withDeviceLog(params: LogUploadParams): LogUploadParams {
        if (!App.appViewModel.deviceConnectedLiveData.value) return params
        return try {
            val info = DataRepository.getLogInfo().data
            val body = if (info.hasLogFile) DataRepository.downloadLogFile().body() else null
            if (body == null) return params
            val file = File(workDir.apply { mkdirs() }, "device_" + File(info.fileName).name)
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            params.copy(
                cachedDeviceLogPath = file.path, cachedDeviceLogInfo = info,
                cachedDeviceLogTimestampMs = System.currentTimeMillis(),
                cachedDeviceLogSsid = WlanUtils.getCurrentSsid(App.context)
            )
        } catch (e: Exception) {
            AppLog.error(TAG, "device log not fetched", e)
            params
        }
    }

    /** The log files (the app's and the device's), the picked media and the form as report.json, packed into one .tar.gz. */
    private fun packLogs(params: LogUploadParams): File? {
        val stage = File(workDir, "pack").apply { deleteRecursively(); mkdirs() }
        logDir.listFiles()?.filter { it.isFile }?.forEach { it.copyTo(File(stage, "log/" + it.name), true) }
        params.cachedDeviceLogPath?.let(::File)?.takeIf { it.exists() }?.let { it.copyTo(File(stage, "device/" + it.name), true) }
        (params.imagePaths + listOfNotNull(params.videoPath)).map(::File).filter { it.exists() }
            .forEach { it.copyTo(File(stage, "media/" + it.name), true) }
        File(stage, "report.json").writeText(GsonHolder.toJson(params))
        return ArchiveUtils.compressToTarGz(stage, FileStorage.getInstance().cacheDir.path, "log_${System.currentTimeMillis()}")
            .also { stage.deleteRecursively() }
    }

    companion object {
        private const val TAG = "UploadLogViewModel"
    }
}
