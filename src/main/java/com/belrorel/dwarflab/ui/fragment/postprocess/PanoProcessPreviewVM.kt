/*
 * Drives the panorama preview screen: it looks up the server's stitch task for a device panorama,
 * exposes the task's preview and share URLs and run state through LiveData, and saves tone-curve
 * edits to that task before an export. Uploading has two paths, chosen in predictThenUpload:
 * either the device uploads by itself with bucket credentials sent over the WebSocket, or the
 * device compresses the panorama and the phone fetches the archive and queues it with
 * PanoUploadManager. The compression path runs in order: onCompressBegin fetches uploadToken,
 * progress arrives from the upload handle's LiveData, and onCompressComplete builds UploadParams
 * from that token and the selected format. Most calls run in viewModelScope and report through
 * posted LiveData values rather than return values.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.graphics.Point
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.stitch.AdjustColorParams
import com.belrorel.dwarflab.data.bean.task.PanorProcess
import com.belrorel.dwarflab.data.bean.task.PanoramaShareInfo
import com.belrorel.dwarflab.data.bean.ws.request.PredictType
import com.belrorel.dwarflab.data.bean.ws.request.WsGetUploadPredictReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartPanoramaStitchUploadReq
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.data.websocket.panorama.PanoramaUploadWsHandle
import com.belrorel.dwarflab.data.websocket.panorama.PanoramaUploadWsHandle.UploadState
import com.belrorel.dwarflab.entity.BucketTokenBean
import com.belrorel.dwarflab.entity.StorageBizType
import com.belrorel.dwarflab.entity.enum_.TaskRunState
import com.belrorel.dwarflab.entity.user_info.StorageInfo
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.net.NetApi
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.PanoramaProto
import com.belrorel.lib_base.base.BaseViewModel
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.DeviceManager
import unnamed.ErrorCodes
import unnamed.AppLog
import unnamed.NetworkManagerHolder
import unnamed.ResultPair
import unnamed.ServiceLocator
import unnamed.StringResourceIds

/**
 * Acts as its own compression listener: the three onCompress overrides are called by this class
 * itself from the upload flow as well as through the interface.
 */
class PanoProcessPreviewVM : BaseViewModel(), IPanoSdk.ICompressListener {

    /**
     * ExportNeedInternet is posted whenever saving curves or exporting throws, whatever the cause.
     */
    enum class PreviewState { UnSupportColorGrade, ExportNeedInternet, ColorGradeParameterSavedAuto }

    /** The device panorama shown (null when the screen opened from a stitch task). */
    var mediaItemInfo: MediaItemInfo? = null
        set(value) {
            // Every assignment, null included, rebuilds shareInfo from the item, so a new item
            // replaces any share config set earlier.
            field = value
            shareInfo = PanoramaShareInfo.form(value)
        }

    /** The server's stitch task of this panorama; setting it loads its share config. */
    var panorProcess: PanorProcess? = null
        set(value) {
            field = value
            // Assigning null keeps the last value in shareConfigLive; only a non-null task starts
            // a fetch.
            value?.let { loadShareConfig(it.id) }
        }

    /** Share config sent with an upload, built from the media item and the app's share settings. */
    var shareInfo: PanoramaShareInfo? = null

    /** The curves being edited, in view form (y grows downward), in the order rgb, r, g, b. */
    var curvePointLists: Array<out List<Point>>? = null

    /**
     * The LiveData below hold the screen's state; most are updated with postValue from coroutines,
     * so new values reach observers after the method has returned.
     */
    val previewUrl = MutableLiveData<String?>()
    val finalPreviewUrl = MutableLiveData<String?>()
    val shareUrl = MutableLiveData<String?>()
    val canColorGrade = MutableLiveData<Boolean?>()
    val curvesEdited = MutableLiveData<Boolean>()
    val colorGradeMode = MutableLiveData<Boolean>()
    val curvesVisible = MutableLiveData<Boolean>()
    val uploadVisible = MutableLiveData<Boolean>()
    val webVisible = MutableLiveData<Boolean>()
    val previewUrlVisible = MutableLiveData<Boolean>()
    val previewState = MutableLiveData<PreviewState>()
    /** 1 upload dialog, 2 waiting for the upload, 3 exporting, 0 none. */
    val taskMode = MutableLiveData<Int>()
    /**
     * First: whether to show the task entry; second: 4 for a failed task, 1 for one not yet
     * completed, as set in loadPanoInfo.
     */
    val taskEntryState = MutableLiveData<ResultPair<Boolean, Int>>()
    val loginRequired = MutableLiveData<Boolean>()
    /**
     * Holds either a recognised server code from handleErrorMessage or the string resource id
     * camera_general_122 for other failures.
     */
    val errorCode = MutableLiveData<Int>()
    val showLoading = MutableLiveData<Boolean>()
    val uploadProgress = MutableLiveData<Int>()
    val exportProgress = MutableLiveData<Int>()
    /** 0 idle, 1 predicting, 2 prediction done. */
    val predictStatusLive = MutableLiveData(0)
    val predictLive = MutableLiveData<PanoramaProto.ResGetUploadPredict?>()
    val storageInfoLive = MutableLiveData<StorageInfo?>()
    val canUploadLive = MutableLiveData(false)
    val shareConfigLive = MutableLiveData<PanoramaShareInfo?>()
    /**
     * Carries the outcome of saveShareConfig; clearStitchState resets it to null.
     */
    val stitchStateLive = StateLiveData<Any>()

    /** A recreated view refreshes the share config of a known task. */
    override fun loadData() {
        panorProcess?.let { loadShareConfig(it.id) }
    }

    /**
     * Read again on each call so a new login is picked up; without a session an empty token is
     * used.
     */
    private val token get() = App.instance.loginSession.value?.token ?: ""

    /** Finds the server task of the device panorama [panoId] of the device [mac]. */
    fun loadPanoInfo(mac: String, panoId: String) {
        viewModelScope.launch {
            try {
                // Only the first process in the returned list is used; an empty list leaves the
                // task null.
                val info = NetworkManagerHolder.tryAllEntry(true) { it.stitchProcessDetail(panoId, mac) }
                val process = info.processList.firstOrNull()
                // Assigning here also starts loadShareConfig through the setter.
                panorProcess = process
                canColorGrade.postValue(process?.canColorGrade)
                curvesVisible.postValue(process?.destBucketUrl != null)
                shareUrl.postValue(process?.destBucketUrl)
                previewUrlVisible.postValue(process?.destBucketUrl != null)
                // Without an uploaded result the preview falls back to the device's own image in
                // finalPreviewUrl, which must already be set for anything to show.
                previewUrl.postValue(process?.destBucketUrl ?: finalPreviewUrl.value)
                // Failure is checked first: a failed task gives (true, 4), any other status than
                // STATE_COMPLETED gives (true, 1), and a completed task posts nothing.
                when {
                    process == null -> Unit
                    process.isTaskHandleFailure() -> taskEntryState.postValue(ResultPair(true, 4))
                    process.status != TaskRunState.STATE_COMPLETED.state -> taskEntryState.postValue(ResultPair(true, 1))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // Not uploaded yet (or offline): the device's own preview is shown.
                previewUrl.postValue(finalPreviewUrl.value)
                // Only API errors reach handleErrorMessage; other throwables just fall back to the
                // device preview.
                if (e is BaseHttpApi.ApiError) handleErrorMessage(e.result.code, e.result.msg)
            }
        }
    }

    fun handleErrorMessage(code: Int?, msg: String?) {
        AppLog.log("PanoProcessPreviewVM", "handleErrorMessage code:$code msg:$msg")
        // The screen tells login expiry, server errors and failed tasks apart; others show a plain failure.
        val known = code != null && (ErrorCodes.isLoginExpired(code) || ErrorCodes.isServerError(code) || ErrorCodes.isTaskFailed(code))
        // Example: a login-expired code is posted unchanged, while null or an unrecognised code
        // posts camera_general_122 instead.
        errorCode.postValue(if (known) code else StringResourceIds.camera_general_122)
    }

    fun onLoginRequired() {
        // Clears the login request and sets taskMode to 0, closing any task dialog.
        loginRequired.postValue(false)
        taskMode.postValue(0)
    }

    fun onPagePause() {
        // Saves only in colour grade mode with curves loaded, and with no callback, so a failed
        // save shows up only as ExportNeedInternet.
        colorGradeMode.value?.takeIf { it }?.let { curvePointLists?.let { saveCurves(it, null) } }
    }

    /** Queues the first bubble of the guide [type] unless it was shown before. */
    fun addGuide(type: String) {
        // Any type other than pano_color_grading gets the general panorama guide text.
        val content = if (type == "pano_color_grading") R.string.template_69 else R.string.camera_pano_36
        App.getAppViewModel().guideQueue.add(
            com.belrorel.dwarflab.entity.GuideBubbleBean(type, 0, R.string.camera_pano_6, content, R.string.action_29, 1)
        )
    }

    /** Keeps the curves; edits (not the first load) are saved to the task right away. */
    fun onCurvesChanged(lists: Array<out List<Point>>, isUnTouched: Boolean) {
        curvePointLists = lists
        // False only when all four curves match the default points; changing just the red curve
        // makes it true.
        curvesEdited.postValue(!lists.all { isDefaultCurvePoints(it) })
        // isUnTouched marks the curves' initial load, which must not be written back to the
        // server.
        if (!isUnTouched) saveCurves(lists, null)
    }

    private fun curvesJson(lists: Array<out List<Point>>): String {
        // Flips y into server form over 0..255: a view point (10, 0) becomes (10, 255). The array
        // needs at least four lists, read by index as rgb, r, g, b.
        val server = lists.map { l -> l.map { Point(it.x, 255 - it.y) } }
        return Gson().toJson(AdjustColorParams(server[0], server[1], server[2], server[3]))
    }

    private fun saveCurves(lists: Array<out List<Point>>, finished: ((Boolean) -> Unit)?) {
        // Without a known task nothing is sent and finished is never called.
        val id = panorProcess?.id ?: return
        val json = curvesJson(lists)
        viewModelScope.launch {
            try {
                val result = ServiceLocator.awaitService(NetApi::class.java, true).adjustColorParams(token, json, id)
                applyResult(this@PanoProcessPreviewVM, result, json, finished)
            } catch (e: Throwable) {
                e.printStackTrace()
                // Any throw, including a missing NetApi service, is shown as needing internet and
                // reports false to finished.
                previewState.postValue(PreviewState.ExportNeedInternet)
                finished?.invoke(false)
            }
        }
    }

    /** Saves the curves to the task, then asks the server to export it; [onDone] runs at the end. */
    fun exportWithCurves(taskId: Long, lists: Array<out List<Point>>, onDone: () -> Unit) {
        saveCurves(lists) { saved ->
            if (!saved) return@saveCurves onDone()
            viewModelScope.launch {
                try {
                    val result = ServiceLocator.awaitService(NetApi::class.java, true).exportStitchProcess(token, taskId)
                    // exportProgress jumps straight to 100 when the callback reports success; no
                    // partial progress is posted here.
                    ResultCallbackCoroutine(result, { if (it) exportProgress.postValue(100) }, this@PanoProcessPreviewVM).execute()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    previewState.postValue(PreviewState.ExportNeedInternet)
                } finally {
                    // onDone runs after a successful export, a failed one or a throw alike.
                    onDone()
                }
            }
        }
    }

    /** Opens the upload dialog (login first) and asks the device and the server what it takes. */
    fun uploadPanorama(item: MediaItemInfo?) {
        // Without a login session the dialog stays closed and loginRequired asks the screen to log
        // in.
        if (App.instance.loginSession.value == null) return loginRequired.postValue(true)
        // A missing item or directory name does nothing.
        val name = item?.panoDirName ?: return
        // The dialog opens at once with uploading disabled and the prediction marked as running
        // until both checks below finish.
        taskMode.postValue(1)
        canUploadLive.postValue(false)
        predictStatusLive.postValue(1)
        viewModelScope.launch {
            try {
                val pre = NetworkManagerHolder.tryAllEntry(true) {
                    // The MAC comes from the item and falls back to the currently connected
                    // device.
                    it.stitchResourcePreCheck(name, item.deviceInfo?.macAddress ?: DeviceManager.currentDeviceInfo()?.macAddress)
                }
                storageInfoLive.postValue(pre.storage)
                // The device is asked for its prediction over the WebSocket only after the server
                // pre-check succeeds; a failure in either step closes the dialog.
                predictLive.postValue(WsRequestHandle.send<PanoramaProto.ResGetUploadPredict>(WsGetUploadPredictReq(name)))
                predictStatusLive.postValue(2)
                // Uploading is allowed only once both answers have arrived.
                canUploadLive.postValue(true)
            } catch (e: Throwable) {
                e.printStackTrace()
                if (e is BaseHttpApi.ApiError) handleErrorMessage(e.result.code, e.result.msg)
                else errorCode.postValue(StringResourceIds.camera_general_122)
                taskMode.postValue(0)
            }
        }
    }

    /** Starts the upload the user picked: the device uploads itself, or the app compresses and uploads. */
    fun predictThenUpload(type: PredictType) {
        val name = mediaItemInfo?.panoDirName ?: return
        // A missing user asks for login; a missing directory name does nothing.
        val userId = App.instance.loginSession.value?.userId ?: return loginRequired.postValue(true)
        // taskMode shows 2 while the request runs; the finally block resets it to 0 on every path,
        // including the early return of the App branch.
        taskMode.postValue(2)
        viewModelScope.launch {
            try {
                if (type == PredictType.App) {
                    // FULL_COMPRESS makes onCompressComplete wait briefly and then upload, rather
                    // than only display.
                    compressType.value = CompressType.FULL_COMPRESS
                    // onCompressBegin fetches uploadToken in its own coroutine, so the token may
                    // arrive after compression has started.
                    onCompressBegin()
                    uploadHandle.startCompress(name)
                    return@launch
                }
                // Device path: the bucket credentials are fetched here and handed to the device,
                // which then uploads on its own.
                val t = NetworkManagerHolder.tryAllEntry(true) { it.getUserBucketToken(StorageBizType.PanoramaOrigin) }
                WsStartPanoramaStitchUploadReq(getTimeStamp(), userId, name, t.ak, t.sk, t.token, t.bucket.orEmpty(),
                    t.bucketKeyPrefix.orEmpty(), t.from, "").let { MyWsManager.getInstance()?.sendBytes(it.wsPacketByteString) }
                // (true, 1) reports that the upload was handed off.
                uploadStatusLive.postValue(Pair(true, 1))
            } catch (e: Throwable) {
                e.printStackTrace()
                // Any failure, in the token fetch or in the send, shows the same toast.
                toastMessageLive.postValue(R.string.album_198)
            } finally {
                taskMode.postValue(0)
            }
        }
    }

    private fun loadShareConfig(processId: Long) {
        viewModelScope.launch {
            // Failures are only logged, so shareConfigLive keeps its previous value.
            runCatching { NetworkManagerHolder.tryAllEntry(true) { it.getPanoramaShareInfo(processId.toString()) } }
                .onSuccess { shareConfigLive.postValue(it) }.onFailure { it.printStackTrace() }
        }
    }

    /** Saves an edited share config of the task; stitchStateLive reports the outcome. */
    fun saveShareConfig(info: PanoramaShareInfo?) {
        // A null config does nothing and leaves stitchStateLive unchanged.
        info ?: return
        viewModelScope.launch {
            try {
                val result = NetworkManagerHolder.tryAllEntry(true) { it.savePanoramaShareInfo(info) }
                // Only code 0 counts as success, and the info that was sent, not a copy from the
                // server, is published.
                if (result.code == 0) {
                    shareConfigLive.postValue(info)
                    stitchStateLive.postSuccess(result)
                } else {
                    handleErrorMessage(result.code, result.msg)
                    // A non-zero code is reported through errorCode and also becomes an error
                    // state that carries the server message.
                    stitchStateLive.error(IllegalStateException(result.msg))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                stitchStateLive.error(e)
            }
        }
    }

    /**
     * Posting null lets the screen drop an outcome it has already handled.
     */
    fun clearStitchState() = stitchStateLive.postValue(null)

    /**
     * The app's own upload: the device compresses the panorama's files (uploadMediatorLive), the
     * phone downloads the archive (storageMediatorLive) and uploads it (onCompressionComplete).
     */
    private val uploadHandle = PanoramaUploadWsHandle(viewModelScope).apply { register() }
    val uploadMediatorLive get() = uploadHandle.uploadLiveData
    val storageMediatorLive get() = uploadHandle.resultLiveData
    /**
     * Only Progress states matter here; the handle's percentage becomes a fraction that
     * onCompressProgress scales back, so 50 becomes 0.5 and then 50.
     */
    private val compressProgressObserver = Observer<UploadState?> {
        if (it is UploadState.Progress) onCompressProgress(it.progress / 100f)
    }

    init {
        // observeForever has no lifecycle owner, so the observer must be removed in onCleared or
        // it outlives the ViewModel.
        uploadMediatorLive.observeForever(compressProgressObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // The observer is removed before the handle is unregistered.
        uploadMediatorLive.removeObserver(compressProgressObserver)
        uploadHandle.unregister()
    }

    /** The compressed archive is on the phone: it is uploaded under the bucket token. */
    fun onCompressionComplete(complete: NotifyProto.PanoramaCompressionComplete, file: File) {
        // Sets the value directly, so this must run on the main thread; onCompressComplete later
        // reads this path to find the file to upload.
        previewImagePathLive.value = file.absolutePath
        // PNG is the default when no format was picked; buildUploadParams reads the format with
        // !!.
        if (selectedFormat.value == null) selectedFormat.value = CompressFormat.PNG
        viewModelScope.launch {
            // The token fetched by onCompressBegin is reused; it is fetched again only when that
            // fetch failed or has not finished.
            if (uploadToken == null) uploadToken = runCatching {
                NetworkManagerHolder.tryAllEntry(true) { it.getUserBucketToken(StorageBizType.PanoramaOrigin) }
            }.getOrNull()
            // Without a token the upload params cannot be built, so only the toast is shown.
            if (uploadToken == null) return@launch toastMessageLive.postValue(R.string.album_198)
            // false means not cancelled; the device's error code decides between the error state
            // and the upload.
            onCompressComplete(false, complete.errorCode)
        }
    }

    /** The device's compression failed: it is started again. */
    fun retryUpload() {
        val name = mediaItemInfo?.panoDirName ?: return
        // The compression runs again under the current compressType, and onCompressBegin fetches a
        // fresh token.
        onCompressBegin()
        uploadHandle.startCompress(name)
    }

    /** Cancels the device's compression. */
    fun resetUpload() = uploadHandle.stopCompress()

    /** Cancels the archive's download. */
    fun stopUpload() = uploadHandle.clearUploadState()

    /** The archive could not be fetched: the upload is planned again from the prediction. */
    fun retryPredict() {
        // The handle's state is cleared first so that the new attempt starts from a clean dialog.
        uploadHandle.clearUploadState()
        uploadPanorama(mediaItemInfo)
    }

    fun notifyUploadCanceled() = uploadHandle.clearUploadState()

    /**
     * Path of the archive on the phone, set in onCompressionComplete.
     */
    val previewImagePathLive = MutableLiveData<String?>()
    val stateLive = MutableLiveData<State>()
    val progressLive = MutableLiveData<Int>()
    val selectedFormat = MutableLiveData<CompressFormat>()
    val toastMessageLive = MutableLiveData<Int>()
    val compressType = MutableLiveData<CompressType>()
    /**
     * (true, 1) after a device handoff or a queued app upload; (false, 0) when a partial
     * compression only displays the result.
     */
    val uploadStatusLive = MutableLiveData<Pair<Boolean, Int>>()

    enum class State {
        Compressing,
        CompressComplete,
        CompressCancelled,
        CompressError,
        Hide
    }

    enum class CompressFormat(val info: String) {
        PNG("png"),
        HDR("hdr"),
        TIFF("tiff");

        /**
         * Cycles PNG, HDR, TIFF and back to PNG, so repeated calls visit every format.
         */
        operator fun next(): CompressFormat {
            return when (this) {
                PNG -> HDR
                HDR -> TIFF
                TIFF -> PNG
            }
        }
    }

    /** What one upload needs: the id the server gets the file under and the bucket token. */
    data class UploadParams(
        val resourceId: Long,
        val tokenBean: BucketTokenBean,
        val compressFormat: CompressFormat,
        val addressId: String
    )

    /** The bucket token for the compressed panorama, fetched while the device compresses. */
    private var uploadToken: BucketTokenBean? = null

    /**
     * The current time in milliseconds serves as resourceId; checkNotNull throws
     * IllegalStateException when uploadToken is null, so the token must be fetched first.
     */
    private fun buildUploadParams(compressFormat: CompressFormat, addressId: String, timeStamp: Long) = UploadParams(
        resourceId = timeStamp,
        tokenBean = checkNotNull(uploadToken) { "no bucket token for the panorama upload" },
        compressFormat = compressFormat,
        addressId = addressId
    )

    /**
     * Also serves as the WebSocket request's timestamp in predictThenUpload.
     */
    fun getTimeStamp(): Long {
        return System.currentTimeMillis()
    }

    override fun onCompressBegin() {
        // Progress is reset before the state changes, so the screen does not show a stale
        // percentage.
        progressLive.postValue(0)
        stateLive.postValue(State.Compressing)
        viewModelScope.launch {
            // Overwrites any earlier token, with null when the fetch fails; onCompressionComplete
            // then tries once more.
            uploadToken = runCatching {
                NetworkManagerHolder.tryAllEntry(true) { it.getUserBucketToken(StorageBizType.PanoramaOrigin) }
            }.onFailure { it.printStackTrace() }.getOrNull()
        }
    }

    override fun onCompressProgress(progress: Float) {
        // The fraction is truncated, not rounded: 0.5 posts 50.
        progressLive.postValue((progress * 100).toInt())
    }

    override fun onCompressComplete(isCancelled: Boolean, errorCode: Int) {
        // The decision runs in a coroutine, so the state is posted after this method returns.
        viewModelScope.launch {
            // A cancellation wins over any error code.
            if (isCancelled) {
                stateLive.postValue(State.CompressCancelled)
                return@launch
            }
            // Any code other than CompressionNoError stops here without uploading.
            if (errorCode != CompressionErrorCode.CompressionNoError) {
                stateLive.postValue(State.CompressError)
                return@launch
            }
            fun handleUpload() {
                // Without an archive path nothing is uploaded, but CompressComplete is still
                // posted.
                previewImagePathLive.value?.let {
                    // selectedFormat must be set by now; onCompressionComplete sets it to PNG when
                    // it is empty.
                    val uploadParams = buildUploadParams(compressFormat = selectedFormat.value!!,
                            addressId = DeviceManager.currentDeviceInfo()?.macAddress.orEmpty(),
                            timeStamp = getTimeStamp())
                    addUploadTaskAndReport(uploadParams, File(it), panoCompressionComplete(errorCode))
                }
                stateLive.postValue(State.CompressComplete)
            }

            // With no compressType set, nothing is uploaded and no state is posted.
            when (compressType.value) {
                CompressType.PARTIAL_COMPRESS -> {
                    uploadStatusLive.postValue(Pair(false, 0))
                    //compress and display
                    handleUpload()
                    stateLive.postValue(State.CompressComplete)
                }

                CompressType.FULL_COMPRESS -> {
                    //compress and upload with progress
                    waitForTimeout(200) {
                        handleUpload()
                    }
                }

                null -> Unit
            }

        }
    }

    /**
     * From onCompressComplete the code has already matched CompressionNoError, so the record built
     * there marks the compression complete.
     */
    private fun panoCompressionComplete(compressOK: Int = CompressionErrorCode.CompressionNoError): NotifyProto.PanoramaCompressionComplete {
        // It names the panorama, which the upload's record carries to the cloud.
        val builder = NotifyProto.PanoramaCompressionComplete.newBuilder()
            .setPanoramaName(mediaItemInfo?.panoDirName.orEmpty())
        // On success complete is set to true and the code keeps the builder's default. A failure
        // sets complete to false and carries the code.
        builder.complete = true
        if (compressOK != CompressionErrorCode.CompressionNoError) {
            builder.complete = false
            builder.errorCode = compressOK
        }
        return builder.build()
    }

    // Runs onTimeout after the delay unless the coroutine was cancelled meanwhile
    private fun waitForTimeout(timeout: Long, onTimeout: () -> Unit) {
        viewModelScope.launch {
            delay(timeout)
            // delay already throws on cancellation; isActive is a second check after the wait.
            if (isActive) {
                onTimeout.invoke()
            }
        }
    }

    /**
     * The archive is queued with PanoUploadManager before the handle starts uploading, and the
     * status is posted only after both calls return.
     */
    private fun addUploadTaskAndReport(info: UploadParams, file: File, complete: NotifyProto.PanoramaCompressionComplete) {
        viewModelScope.launch {
            try {
                PanoUploadManager.addUploadTask(info, file, complete)
                getUploadHandle().startUpload()
                uploadStatusLive.postValue(Pair(true, 1))
            } catch (e: Throwable) {
                e.printStackTrace()
                // A failure hides the compression UI and shows the same toast as the other upload
                // failures.
                stateLive.postValue(State.Hide)
                toastMessageLive.postValue(R.string.album_198)
            }
        }
    }

}
