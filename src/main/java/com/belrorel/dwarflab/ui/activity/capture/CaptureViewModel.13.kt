package com.belrorel.dwarflab.ui.activity.capture

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DarkFrameEntity
import com.belrorel.dwarflab.data.bean.capture.ResolutionType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGoLiveReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetPreviewQualityReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartMosaicReq
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.entity.FilterConfig
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.google.gson.Gson

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import unnamed.ApiResult
import unnamed.CaptureUiState
import unnamed.FileStorage
import unnamed.ShootingModeCoordinator
import unnamed.StringResourceIds
import unnamed.WsResponseCenter
import unnamed.loadJsonFromFile
import unnamed.AppLog
import unnamed.ResourceHelper
/**
 * Turns camera websocket responses into LiveData and StateFlow for the capture screen, and sends
 * capture requests to the camera.
 */
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    enum class SkyFinderState {
        Hide,
        NoLocation,
        SkyFinderCalibrateFailed,
        SkyFinderAtlasSdkCalculateNoData
    }

    enum class CaptureEvent {
        None,
        CalibrationProcessingFailed,
        CalibrationSuccess,
        GOTOSuccess,
        AIEnhanceSuccess,
        DownloadingCurvedImage,
        DownloadCurvedImageSuccess,
        DownloadCurvedImageFailed,
        NoSDCard,
        OpenCameraFailed,
        NotEnoughStorage,
        DayUFOAutoUnavailable,
        OverExposure,
        ExpTooLong,
        MosaicNeedGoToDSO,
        MosaicNeedEQ,
        StarTooFew,
        DracoGuidingLowerExposure,
        DracoGuidingTargetBlocked,
        AutoAdjustParamsFailed,
        DarkFieldSuccess,
        SwitchFailed
    }

    private val logTag: String = javaClass.simpleName
    lateinit var cameraController: WifiCameraController
    private val cameraStateLiveData = MediatorLiveData<CameraType>()
    private val focusStateLiveData = MediatorLiveData<Boolean>()
    private val mosaicStatusLiveData = MediatorLiveData<MosaicStatus>()
    private val mosaicStateLiveData2 = MediatorLiveData<Boolean>()
    private val wideMosaicStateLiveData2 = MediatorLiveData<Boolean>()
    private val darkFrameRequiredLiveData = NonStickyLiveData<Pair<Boolean, DarkFrameEntity>>()
    private val darkFrameAdvisedLiveData = NonStickyLiveData<Pair<Boolean, DarkFrameEntity>>()
    private val captureEventLiveData = NonStickyLiveData<CaptureEvent>()
    private val astroHintEvent = NonStickyLiveData<Pair<Int, Int>>()
    private val aiEnhanceLiveData = MutableLiveData<Int>()
    private val trackingStateLiveData2 = MediatorLiveData<Boolean>()
    private val pipWindowEnabled = MediatorLiveData<Boolean>()
    private var dualCameraEnabled = MediatorLiveData<Unit>()
    private val allSkyCameraEnabled = MediatorLiveData<Unit>()
    private val availableLiveData = MutableLiveData<Boolean>()
    private val cameraStateFlow2 = MutableStateFlow(CaptureUiState())
    /**
     * Read-only view of cameraStateFlow2. Only this class can change the UI state.
     */
    private val uiStateFlow: StateFlow<CaptureUiState> = cameraStateFlow2.asStateFlow()
    private val skyFinderStateFlow: StateFlow<SkyFinderState> = MutableStateFlow(SkyFinderState.Hide)
    /**
     * -1 is the value resetFilterIndex restores. It is passed unchanged into the mosaic request.
     */
    private var filterIndex = -1

    fun getMosaicStatusLiveData(): MediatorLiveData<MosaicStatus> {
        return mosaicStatusLiveData
    }

    fun getFocusStateLiveData(): MediatorLiveData<Boolean> {
        return focusStateLiveData
    }

    fun getFocusLiveData2(): LiveData<Boolean> {
        return FocusWsResponseHandle.focusProgressVisible
    }

    fun getCameraStateLiveData(): MediatorLiveData<CameraType> {
        return cameraStateLiveData
    }

    fun getMosaicLiveData2(): MediatorLiveData<Boolean> {
        return mosaicStateLiveData2
    }

    fun getWideMosaicLiveData2(): MediatorLiveData<Boolean> {
        return wideMosaicStateLiveData2
    }

    fun getDualCameraEnabled(): MediatorLiveData<Unit> {
        return dualCameraEnabled
    }

    fun getFullSceneEnabled(): MediatorLiveData<Unit> {
        return allSkyCameraEnabled
    }

    var gotoAltitude = 0.0

    fun setZoomRatio2(zoomRatio: Double) {
        gotoAltitude = zoomRatio
    }

    /**
     * Handles the start-tracking response. On success it only logs, and on a coded error it turns
     * tracking and picture-in-picture off.
     */
    fun onTrackingStarted(response: WsResponseCenter.CameraResponse.StartTrackResp) {
        AppLog.log(logTag, "收到开始跟踪接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                // The success payload is read as a Boolean and is only logged.
                val value: Boolean = result.value as Boolean
                AppLog.log(logTag, "开始跟踪成功: $value")
            }

            is ApiResult.OutcomeError -> {
                val error: WsRespError = result.value as WsRespError
                AppLog.log(logTag, "开始跟踪失败: $error")
                // Only errors carrying a code switch tracking and the picture-in-picture window
                // off. Other error kinds are only logged and leave both values as they were.
                if (error is WsRespError.FailedWithCode) {
                    trackingStateLiveData2.postValue(false)
                    pipWindowEnabled.postValue(false)
                    when (error.code) {
                        // Both anti-tangle limit codes show errorcode_30 through
                        // aiEnhanceLiveData. Every other code only hides tracking.
                        WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED,
                        WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED -> {
                            aiEnhanceLiveData.postValue(StringResourceIds.errorcode_30)
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * 开始长焦马赛克接口
     */
    fun onMosaicStarted(response: WsResponseCenter.CameraResponse.AstroShootingResult) {
        AppLog.log(logTag, "收到开始长焦马赛克接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value
                // Any non-zero code cancels the loading state and puts the coordinator back on
                // Tele before the code is logged or mapped. This happens even for codes that only
                // produce a hint.
                if (value.code != 0) {
                    cancelLoading()
                    ShootingModeCoordinator.onCameraTypeChanged(CameraType.Tele)
                }
                AppLog.log(logTag, "开始长焦马赛克成功: $value")
                // When handleCaptureFailure reports the code as handled it returns here, so none
                // of the code-specific branches below run for that code. The wide-angle handler
                // has no such check and maps every code itself.
                if (handleCaptureFailure(
                        value.code,
                        cameraType = CameraType.Tele
                    )
                ) return
                // Codes without a branch fall into the else branch, so beyond the loading reset
                // above they only show in the log.
                when (WsRespCode.fromCode(value.code)) {
                    WsRespCode.CODE_STORAGE_DEVICE_NOT_FOUND -> {
                        captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                    }

                    WsRespCode.CODE_SHM_BURST_OVER_EXPOSURE_HITTED -> {
                        postToast(StringResourceIds.errorcode_88)
                    }

                    WsRespCode.CODE_CAPTURE_MODE_NOT_ALLOWED -> {
                        postToast(StringResourceIds.errorcode_7)
                    }

                    WsRespCode.CODE_ASTRO_CALIBRATION_PATTERN_FAIL -> {
                        postToast(StringResourceIds.errorcode_14)
                    }

                    WsRespCode.CODE_ALGO_OPEN_BRANDS_CAMERA_FAILED -> {
                        captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                    }

                    WsRespCode.CODE_NOT_ENOUGH_STORAGE -> {
                        postToast(StringResourceIds.errorcode_14)
                    }

                    WsRespCode.CODE_MOBILE_OFFLINE -> {
                        postToast(StringResourceIds.errorcode_15)
                    }

                    WsRespCode.CODE_SHM_DARK_FRAME_REQUIRED -> {
                        val data = darkFrameRequiredLiveData
                        // The final flag of the entity is true here in the tele mosaic path and
                        // false in the wide-angle path. The other fields come straight from the
                        // response, and the gain is passed both as a number and as text.
                        val event = Pair(
                            true,
                            DarkFrameEntity(
                                156,
                                value.gain,
                                value.resolution,
                                value.expName,
                                value.gain.toString(),
                                ResourceHelper.getString(
                                    App.context,
                                    ResolutionType.fromInt(value.resolution).nameResId
                                ),
                                value.tempThreshold,
                                true
                            )
                        )
                        // Set directly on the main thread, otherwise hand over to the main handler
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            // An identical pair already held is not set again, so observers are
                            // not notified twice for a repeated response. Pair and entity equality
                            // decide this.
                            if (data.value != event) {
                                data.value = event
                            }
                        } else {
                            // The posted block checks the value current when it runs, not when it
                            // was posted. Two posts with the same event therefore deliver it once.
                            mainHandler.post {
                                if (data.value != event) {
                                    data.value = event
                                }
                            }
                        }
                    }

                    WsRespCode.CODE_SHM_DARK_FRAME_RECOMMENDED -> {
                        // The recommended case feeds darkFrameAdvisedLiveData, and the required
                        // case feeds darkFrameRequiredLiveData. The payload is built the same way
                        // in both.
                        val data = darkFrameAdvisedLiveData
                        val event = Pair(
                            true,
                            DarkFrameEntity(
                                156,
                                value.gain,
                                value.resolution,
                                value.expName,
                                value.gain.toString(),
                                ResourceHelper.getString(
                                    App.context,
                                    ResolutionType.fromInt(value.resolution).nameResId
                                ),
                                value.tempThreshold,
                                true
                            )
                        )
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (data.value != event) {
                                data.value = event
                            }
                        } else {
                            mainHandler.post {
                                if (data.value != event) {
                                    data.value = event
                                }
                            }
                        }
                    }

                    WsRespCode.CODE_SHM_MOSAIC_CALIBRATION_FAILED -> {
                        postToast(StringResourceIds.errorcode_76)
                    }

                    WsRespCode.CODE_SHM_MOSAIC_PARAM_INVALID -> {
                        postToast(StringResourceIds.errorcode_77)
                    }

                    WsRespCode.CODE_SHM_OVER_EXPOSURE -> {
                        captureEventLiveData.postValue(CaptureEvent.OverExposure)
                    }

                    WsRespCode.CODE_SHM_EXPOSURE_TOO_LONG -> {
                        captureEventLiveData.postValue(CaptureEvent.ExpTooLong)
                    }

                    WsRespCode.CODE_COLLET_EXPOSURED,
                    WsRespCode.CODE_COLLET_NOT_EXPOSURED -> {
                        handleShootingError(value.code)
                    }

                    WsRespCode.CODE_SHM_MOSAIC_FIRST_SHOT_SHOULD_ORIENT_TELE -> {
                        captureEventLiveData.postValue(CaptureEvent.MosaicNeedGoToDSO)
                    }

                    WsRespCode.CODE_SHM_MOSAIC_NEED_EQUATORIAL_MODE -> {
                        captureEventLiveData.postValue(CaptureEvent.MosaicNeedEQ)
                    }

                    WsRespCode.CODE_SHM_MOSAIC_TOO_FEW_STARS_FAILED -> {
                        captureEventLiveData.postValue(CaptureEvent.StarTooFew)
                    }

                    else -> {
                        //do nothing
                    }

                }
            }

            is ApiResult.OutcomeError -> {
                // On a transport or parse error the coordinator returns to Tele and loading is
                // cancelled. No event or toast reaches the user.
                ShootingModeCoordinator.onCameraTypeChanged(CameraType.Tele)
                cancelLoading()
                val error: WsRespError = result.value as WsRespError
                AppLog.log(logTag, "开始长焦马赛克失败: $error")
            }
        }
    }

    fun setUiVisible(show: Boolean) {
        // update applies the copy atomically, so concurrent callers do not lose each other's
        // changes. Only the visible field changes.
        cameraStateFlow2.update {
            it.copy(
                visible = show
            )
        }
    }

    /**
     * Handles the wide-angle stacking start response. It maps response codes to events, toasts and
     * dark-frame prompts the same way the tele mosaic handler does, except for the early
     * handleCaptureFailure exit.
     */
    fun onWideMosaicStarted(response: WsResponseCenter.CameraResponse.StartWideCaptureRawLiveStackingResp) {
        AppLog.log(logTag, "收到开始广角叠图接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value
                if (value.code != 0) {
                    cancelLoading()
                    // A failed wide-angle start returns the coordinator to Wide, not Tele.
                    ShootingModeCoordinator.onCameraTypeChanged(CameraType.Wide)
                }
                AppLog.log(logTag, "开始广角叠图成功: $value")
                when (WsRespCode.fromCode(value.code)) {
                    WsRespCode.CODE_STORAGE_DEVICE_NOT_FOUND -> {
                        captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                    }

                    WsRespCode.CODE_SHM_BURST_OVER_EXPOSURE_HITTED -> {
                        postToast(StringResourceIds.errorcode_88)
                    }

                    WsRespCode.CODE_CAPTURE_MODE_NOT_ALLOWED -> {
                        postToast(StringResourceIds.errorcode_7)
                    }

                    // This waiting-for-target hint only exists in the wide-angle path. It goes out
                    // as a pair of 0 and the string id on astroHintEvent.
                    WsRespCode.CODE_SHM_WAITING_FOR_TARGET -> {
                        astroHintEvent.postValue(
                            Pair(
                                0,
                                StringResourceIds.camera_astro_537
                            )
                        )
                    }

                    WsRespCode.CODE_ASTRO_CALIBRATION_PATTERN_FAIL -> {
                        postToast(StringResourceIds.errorcode_14)
                    }

                    WsRespCode.CODE_NOT_ENOUGH_STORAGE -> {
                        postToast(StringResourceIds.errorcode_14)
                    }

                    WsRespCode.CODE_MOBILE_OFFLINE -> {
                        postToast(StringResourceIds.errorcode_15)
                    }

                    // The wide-angle path builds the same dark-frame event as the tele mosaic
                    // path, but with the final entity flag set to false.
                    WsRespCode.CODE_SHM_DARK_FRAME_REQUIRED -> {
                        val data = darkFrameRequiredLiveData
                        val event = Pair(
                            true,
                            DarkFrameEntity(
                                156,
                                value.gain,
                                value.resolution,
                                value.expName,
                                value.gain.toString(),
                                ResourceHelper.getString(
                                    App.context,
                                    ResolutionType.fromInt(value.resolution).nameResId
                                ),
                                value.tempThreshold,
                                false
                            )
                        )
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (data.value != event) {
                                data.value = event
                            }
                        } else {
                            mainHandler.post {
                                if (data.value != event) {
                                    data.value = event
                                }
                            }
                        }
                    }

                    WsRespCode.CODE_SHM_DARK_FRAME_RECOMMENDED -> {
                        val data = darkFrameAdvisedLiveData
                        val event = Pair(
                            true,
                            DarkFrameEntity(
                                156,
                                value.gain,
                                value.resolution,
                                value.expName,
                                value.gain.toString(),
                                ResourceHelper.getString(
                                    App.context,
                                    ResolutionType.fromInt(value.resolution).nameResId
                                ),
                                value.tempThreshold,
                                false
                            )
                        )
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (data.value != event) {
                                data.value = event
                            }
                        } else {
                            mainHandler.post {
                                if (data.value != event) {
                                    data.value = event
                                }
                            }
                        }
                    }

                    WsRespCode.CODE_SHM_MOSAIC_CALIBRATION_FAILED -> {
                        postToast(StringResourceIds.errorcode_76)
                    }

                    WsRespCode.CODE_SHM_MOSAIC_PARAM_INVALID -> {
                        postToast(StringResourceIds.errorcode_77)
                    }

                    WsRespCode.CODE_SHM_OVER_EXPOSURE -> {
                        captureEventLiveData.postValue(CaptureEvent.OverExposure)
                    }

                    WsRespCode.CODE_SHM_EXPOSURE_TOO_LONG -> {
                        captureEventLiveData.postValue(CaptureEvent.ExpTooLong)
                    }

                    WsRespCode.CODE_COLLET_EXPOSURED,
                    WsRespCode.CODE_COLLET_NOT_EXPOSURED -> {
                        handleShootingError(value.code)
                    }

                    WsRespCode.CODE_SHM_MOSAIC_FIRST_SHOT_SHOULD_ORIENT_TELE -> {
                        captureEventLiveData.postValue(CaptureEvent.MosaicNeedGoToDSO)
                    }

                    WsRespCode.CODE_SHM_MOSAIC_NEED_EQUATORIAL_MODE -> {
                        captureEventLiveData.postValue(CaptureEvent.MosaicNeedEQ)
                    }

                    WsRespCode.CODE_SHM_MOSAIC_TOO_FEW_STARS_FAILED -> {
                        captureEventLiveData.postValue(CaptureEvent.StarTooFew)
                    }

                    else -> {
                        //do nothing
                    }

                }
            }

            is ApiResult.OutcomeError -> {
                ShootingModeCoordinator.onCameraTypeChanged(CameraType.Wide)
                cancelLoading()
                val error: WsRespError = result.value as WsRespError
                AppLog.log(logTag, "开始广角叠图失败: $error")
            }
        }
    }

    /**
     * 开始定日接口返回
     */
    fun onSunTrackingStarted(response: WsResponseCenter.CameraResponse.StartSunOrMoonResp) {
        AppLog.log(logTag, "收到开启日月跟踪接口返回")
    }

    /**
     * Publishes availability on the main thread and skips the set when the value has not changed.
     */
    fun setAvailable(available: Boolean) {
        val data = availableLiveData
        // setValue is only allowed on the main thread. Off it, the update is posted to mainHandler
        // instead, and the early return keeps the value from being set twice.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (data.value != available) {
                data.value = available
            }
            return
        }
        mainHandler.post {
            if (data.value != available) {
                data.value = available
            }
        }
    }

    fun resetState() {
        resetCameraState()
    }

    fun getUiStateFlow(): StateFlow<CaptureUiState> {
        return uiStateFlow
    }

    /**
     * Builds the mosaic request from the field-of-view scales and the current filterIndex, and
     * sends it through sendToCamera for Tele.
     */
    fun startTeleMosaic(fovHScale: Int, fovVScale: Int, forceStart: Boolean) {
        AppLog.log(logTag, "发送开始长焦马赛克请求 fovHScale: $fovHScale, fovVScale: $fovVScale, filterIndex: $filterIndex")
        // filterIndex is sent as it stands, and resetFilterIndex puts it back to -1. The third
        // argument is a fixed -1.
        val req = WsStartMosaicReq(
            fovHScale,
            fovVScale,
            -1,
            filterIndex = filterIndex,
            forceStart = forceStart
        )
        sendToCamera(CameraType.Tele) {
            // If the socket manager has no instance, the request is dropped without any error.
            MyWsManager.getInstance()?.sendMessage(req.wsPacketByteString)
        }
    }

    fun getSkyFinderStateFlow(): StateFlow<SkyFinderState> {
        return skyFinderStateFlow
    }

    /**
     * Loads the default filter list from local storage in the background and hands it to App.
     */
    fun loadFilterNamesFromLocal() {
        // The file read and the JSON parse run on the IO dispatcher. Any exception is only logged,
        // so a missing or malformed file leaves the filter configs as they were.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val skyDataPath = FileStorage.getInstance()
                    .getFullPath(App.instance.dataPath + "/DefaultFilters/DefaultFilterInfo.json")
                val exists = File(skyDataPath).exists()
                AppLog.log(logTag, "loadFilterNamesFromLocal skyDataPath:$skyDataPath,isExit:$exists")
                // If the file is absent, nothing is set and only the existence check is logged.
                if (exists) {
                    val json = loadJsonFromFile(skyDataPath)
                    // The JSON must be a top-level array of FilterConfig objects.
                    val configs = Gson().fromJson(json, Array<FilterConfig>::class.java)
                    App.instance.setFilterConfigs(configs)
                }
            } catch (e: Exception) {
                AppLog.log(logTag, "loadFilterNamesFromLocal Exception:" + e.message)
            }
        }
    }

    fun resetFilterIndex() {
        filterIndex = -1
    }

    fun closeCameraStream() {
        // cameraController is lateinit, so calling this before it is assigned throws
        // UninitializedPropertyAccessException.
        cameraController.closeStream()
    }

    fun sendGoLive() {
        AppLog.log(logTag, "发送GO LIVE请求")
        // With no current camera value yet, GO LIVE is sent for Tele.
        val req = WsGoLiveReq(getCurrentCameraLiveData().value ?: CameraType.Tele)
        MyWsManager.getInstance()?.sendMessage(req.wsPacketByteString)
    }

    /**
     * Sends the wide camera's preview quality, which depends on whether tele is the main view.
     */
    fun setWidePreviewQuality(isTeleMain: Boolean) {
        AppLog.log(logTag, "设置广角预览质量")
        // The quality value is the inverse of the flag. isTeleMain = true sends 0, and false sends
        // 1.
        MyWsManager.getInstance()?.sendMessage(
            WsSetPreviewQualityReq(CameraType.Wide, if (!isTeleMain) 1 else 0).wsPacketByteString
        )
    }

}
