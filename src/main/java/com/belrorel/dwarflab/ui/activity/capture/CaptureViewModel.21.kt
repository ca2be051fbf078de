package com.belrorel.dwarflab.ui.activity.capture

import android.graphics.Bitmap
import android.location.Location
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsAstroAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartEQSolving
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.starmap.Ste
import com.belrorel.starmap.getCurrentUtcMJD
import java.util.Objects
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.ApiResult
import unnamed.CaptureBitmapConsumer
import unnamed.CaptureRepository
import unnamed.ConflatedTaskRunner
import unnamed.CurveLookupTable
import unnamed.DeviceManager
import unnamed.PendingIdSet
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter.CameraResponse
import unnamed.AppLog
/**
 * ViewModel for the capture screen. It turns websocket camera responses and notifications into
 * LiveData events, loading states and toasts, and starts goto, calibration and curve-processing
 * work.
 */
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    enum class LoadingState { Hide, Loading, SwitchLoading, CommonLoading, SentryInitLoading,  }

    enum class LocationStatus { Hide, NoLocation, SkyFinderCalibrateFailed, SkyFinderAtlasSdkCalculateNoData }

    enum class CaptureEvent {
        None, CalibrationProcessingFailed, CalibrationSuccess,
        GOTOSuccess, AIEnhanceSuccess, DownloadingCurvedImage, DownloadCurvedImageSuccess,
        DownloadCurvedImageFailed, NoSDCard, OpenCameraFailed, NotEnoughStorage,
        DayUFOAutoUnavailable, OverExposure, ExpTooLong,
        MosaicNeedGoToDSO, MosaicNeedEQ, StarTooFew,
        DracoGuidingLowerExposure, DracoGuidingTargetBlocked, AutoAdjustParamsFailed,
        DarkFieldSuccess, SwitchFailed
    }

    /**
     * 主线程上值有变化时才赋值，其他线程则投递到主线程执行。
     */
    private inline fun <T> setLiveDataValueIfChanged(liveData: MutableLiveData<T>, value: T) {
        // Off the main thread the comparison runs inside the posted block, so it is checked
        // against the value current when the block runs, not when it was posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (liveData.value != value) liveData.value = value
        } else {
            mainHandler.post { if (liveData.value != value) liveData.value = value }
        }
    }

    private val logTag = "CaptureActivity"
    private val calibrationLogTag = "初始校验"

    lateinit var wideController: WifiCameraController

    val bridgeHandler = CaptureRepository()

    var errorLive = MutableLiveData<Any>()
    var mLive = NonStickyLiveData<Any?>()
    var sceneType: SkyFinderSceneType? = null

    val captureEventLiveData = NonStickyLiveData<Any?>()

    /** 寻星提示状态 */
    val skyFinderTipLiveData = NonStickyLiveData<Any?>()

    var firstRun = false

    /** 当前页面Loading状态*/
    val loadingStateLiveData = MediatorLiveData<Any?>()

    /** AI Enhance 进度 */
    val uploadEvent = MutableLiveData<Any?>()

    val taskStatusState = MediatorLiveData<Any?>()

    val errorLiveData = MutableLiveData<Any?>()

    var calibrationStatus = 0

    var curvedImage: CurveLookupTable? = null

    private var shootingHintLiveData = NonStickyLiveData<Any?>()

    fun getShootingHintLiveData(): NonStickyLiveData<Any?> {
        return shootingHintLiveData
    }

    /** 长焦图像曲线处理任务 */
    val astroTask = ConflatedTaskRunner()

    /** 广角图像曲线处理任务 */
    val dispatcherB = ConflatedTaskRunner()

    lateinit var captureStateFlow: MutableStateFlow<Any?>

    /**
     * The app-level astro state is cleared first, then the long-touch state is released.
     */
    fun resetAstroState() {
        App.appViewModel().clearAstroState()
        onLongTouchChanged(false)
    }

    /**
     * Tracking state notifications are only logged here.
     */
    fun onAstroTrackingStateNotify(action: CameraResponse.DidReceiveNotifyOperationStateAstroTrackingResp) {
        val result = action.result
        AppLog.log(logTag, "收到天文Tracking状态通知,result:$result")

    }

    /**
     * The wide-camera result handlers map failures the same way. A failure to open the camera and
     * a missing SD card become capture events, and the other known codes become toasts. Unknown
     * codes get a generic toast, and other error kinds are ignored.
     */
    fun onWidePhotographyResult(action: CameraResponse.DidReceiveWidePhotographyResp) {
        AppLog.log(logTag, "收到广角拍照接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                // A successful value is only logged.
                val value = result.value as Boolean
                AppLog.log(logTag, "广角拍照成功：$value")
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
                AppLog.log(logTag, "广角拍照失败：$e")
                when (e) {
                    is WsRespError.FailedWithCode -> {
                        when (e.code) {
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }

                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }

                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }

                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }

                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }

                    else -> {}
                }
            }
        }
    }

    fun onWideStartRecordResult(action: CameraResponse.DidReceiveWideStartRecordResp) {
        AppLog.log(logTag, "收到广角开始录像接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value as Boolean
                AppLog.log(logTag, "广角开始录像成功：$value")
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
                AppLog.log(logTag, "广角开始录像失败：$e")
                when (e) {
                    is WsRespError.FailedWithCode -> {
                        when (e.code) {
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }

                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }

                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }

                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }

                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }

                            // Only the start-record result handles the code for a wide video that
                            // is already recording.
                            WsRespCode.CODE_WIDE_VIDEO_RECORDING -> {
                                postToast(StringResourceIds.errorcode_91)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }

                    else -> {}
                }
            }
        }
    }

    fun onWideStartBurstResult(action: CameraResponse.DidReceiveWideStartBurstResp) {
        AppLog.log(logTag, "收到广角开始连拍接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value as Boolean
                AppLog.log(logTag, "广角开始连拍成功：$value")
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
                AppLog.log(logTag, "广角开始连拍失败：$e")
                when (e) {
                    is WsRespError.FailedWithCode -> {
                        when (e.code) {
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }

                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }

                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }

                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }

                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }

                    else -> {}
                }
            }
        }
    }

    fun onWideTimeLapseResult(action: CameraResponse.DidReceiveWideStartTimeLapseRecordResp) {
        AppLog.log(logTag, "收到广角开始延时摄影接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value as Boolean
                AppLog.log(logTag, "广角开始延时摄影成功：$value")
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
                AppLog.log(logTag, "广角开始延时摄影失败：$e")
                when (e) {
                    is WsRespError.FailedWithCode -> {
                        when (e.code) {
                            WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }

                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }

                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }

                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }

                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 分辨率帧率切换通知
     */
    fun onResolutionFpsSwitch(action: CameraResponse.DidReceiveNotifyResolutionFpsState) {
        val result = action.result

        // Drops notifications that arrive after the device has disconnected, so a late RUNNING
        // state cannot bring switch loading back on a disconnected screen.
        if (!(App.appViewModel().getConnectedLiveData().value as Boolean)) {
            AppLog.log(logTag, "设备已断连，忽略迟到的切换分辨率帧率通知")
            return
        }

        AppLog.log(logTag, "收到切换分辨率帧率通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                val cameraType = (result.value as NotifyProto.SwitchResolutionFpsState).cameraType
                AppLog.log(logTag, "收到切换分辨率帧率通知: cameraType:$cameraType value:${result.value}")

                when ((result.value as NotifyProto.SwitchResolutionFpsState).state) {
                    NotifyProto.OperationState.OPERATION_STATE_IDLE -> {
                        // The loading state only changes when the pending-set call returns true,
                        // so it is driven per camera type rather than by every notification.
                        if (sessionTrigger.removeId(cameraType)) {
                            setLiveDataValueIfChanged(
                                loadingStateLiveData,
                                LoadingState.Hide
                            )
                        }
                    }

                    // RUNNING and STOPPING both count as a switch still in progress. STOPPED and
                    // UNRECOGNIZED end it the same way IDLE does.
                    NotifyProto.OperationState.OPERATION_STATE_RUNNING, NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                        if (sessionTrigger.addId(cameraType)) {
                            setLiveDataValueIfChanged(
                                loadingStateLiveData,
                                LoadingState.SwitchLoading
                            )
                        }
                    }

                    NotifyProto.OperationState.OPERATION_STATE_STOPPED, NotifyProto.OperationState.UNRECOGNIZED -> {
                        if (sessionTrigger.removeId(cameraType)) {
                            setLiveDataValueIfChanged(
                                loadingStateLiveData,
                                LoadingState.Hide
                            )
                        }
                    }
                }
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
            }
        }
    }

    /** 切换分辨率帧率等待中时清除记录并隐藏 Loading */
    fun cancelSwitchLoading() {
        // The pending set is always emptied. Loading is hidden only while it shows SwitchLoading,
        // so any other loading state is left alone.
        sessionTrigger.clear()
        if (loadingStateLiveData.value == LoadingState.SwitchLoading) {
            setLiveDataValueIfChanged(loadingStateLiveData, LoadingState.Hide)
        }
    }

    fun refreshSkyFinder() {
        MotionMotorManager.getMotionStateLiveData().value?.isSkyFinderRefreshable
        val state = MotionMotorManager.getMotionStateLiveData().value
        // A refresh needs a motion state that exists and is refreshable. Otherwise the tip, the
        // finder and firstRun stay as they are.
        if (state != null && state.isSkyFinderRefreshable) {
            setLiveDataValueIfChanged(skyFinderTipLiveData, LocationStatus.Hide)
            resetSkyFinder()
            // A missing motion state counts as false here, so the finder starts with firstRun
            // false.
            firstRun = MotionMotorManager.getMotionStateLiveData().value?.isSkyFinderReStart == true
            startSkyFinder(firstRun, sceneType)
        }
    }

    fun reloadState() {
        // State is cleared before it is loaded again.
        clearState()
        loadState()
    }

    fun unregisterTaggedLiveData() {
        TaggedLiveDataRegistry.unregister(this)
    }

    fun resetWideController() {
        wideController.resetAction()
    }

    fun startGoto(
        ra: Double,
        dec: Double,
        targetName: String,
        originalName: String,
        modeId: Int,
        isOnClickGoTo: Boolean,
        rotation: Int?,
    ) {
        val location: Location? = App.appViewModel().getLocationLiveData().value
        AppLog.log(logTag, "开始GOTO彗星 ra:${ra},dec:${dec},targetName:$targetName, originalName: $originalName location:$location")
        // Without a known location no goto is sent at all, including the fallback to the given
        // ra/dec.
        val mLocation = location ?: return
        // The comet position for this location at the current UTC MJD is looked up by
        // originalName. When it is valid it replaces the ra/dec passed in. targetName is still the
        // name sent with the goto.
        val cometXY = Ste.getCometPosResult(getCurrentUtcMJD(), mLocation, originalName)
        Objects.toString(cometXY)
        if (cometXY != null && cometXY.isValid) {
            gotoTarget(
                cometXY.raH!!,
                cometXY.decDegree!!,
                targetName,
                modeId,
                isOnClickGoTo,
                rotation = rotation
            )
        } else {
            // Fallback when there is no valid comet result: the caller's ra/dec are used
            // unchanged.
            gotoTarget(
                ra,
                dec,
                targetName,
                modeId,
                isOnClickGoTo,
                rotation = rotation
            )
        }
    }

    fun onMultiTrackResult(action: CameraResponse.DidReceiveNotifyMultiTrackResultResp) {
        val result = action.result
        AppLog.log(logTag, "收到多目标跟踪结果通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "多目标跟踪结果: ${result.value}")
                // The multi-track result goes out through errorLiveData.
                errorLiveData.postValue(result.value!!)
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
            }
        }
    }

    /**
     * 发送校验
     */
    fun sendEqCalibration(
        lon: Double,
        lat: Double,
        dracoUseCalibration: Boolean?
    ) {
        AppLog.log(logTag, "发送开始EQ校验")
        // Only Draco-family devices send dracoUseCalibration. Every other device sends null,
        // whatever the argument.
        val finalSolveWhenChanged = when (DeviceManager.currentDevice().isDracoFamily) {
            true -> dracoUseCalibration
            false -> null
        }
        val wsData = WsStartEQSolving(lon, lat, finalSolveWhenChanged)
        // When there is no websocket manager, nothing is sent and nothing is reported.
        MyWsManager.getInstance()?.sendBytes(wsData.wsPacketByteString)
    }

    fun applyCurveAsync(source: Bitmap, tele: Boolean) {
        // Without a curve lookup table the bitmap is not processed and no consumer is called.
        val cmToUse = curvedImage ?: return
        (if (tele) astroTask else dispatcherB).submit(
            { applyCurveToBitmap(source, cmToUse) },
            CaptureBitmapConsumer(tele, this)
        )
    }

    /**
     * The motion state is reset to None before the goto. The target is always the Milky Way in
     * MILKY_WAY mode, sent with isOnClickGoTo false.
     */
    fun confirmFraming(raH: Double, decDegree: Double) {
        MotionMotorManager.setMotionState(
            MotionMotorState.None
        )
        AppLog.log(calibrationLogTag, "confirmFraming: raH: $raH, decDegree: $decDegree, targetName: Milky Way")

        gotoTarget(
            raH,
            decDegree,
            "Milky Way",
            ShootingModeType.MILKY_WAY.modeId,
            false
        )
    }

    fun requestAstroAutoFocus() {
        AppLog.log(logTag, "发送开始快速天文自动对焦请求")
        val wsData = WsAstroAutoFocusReq(true)
        // One-click mode is turned off only when the request was actually sent. If the manager is
        // missing or sending fails, it stays as it was.
        if (MyWsManager.getInstance()?.sendBytes(wsData.wsPacketByteString) == true) {
            MotionMotorManager.setOneClickMode(false)
        }
    }

    fun onAiEnhanceProgress(action: CameraResponse.DidReceiveNotifyProgressAIEnhance) {
        val result = action.result
        AppLog.log(logTag, "收到天文叠图AI Enhance 进度通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "天文叠图AI Enhance 进度: ${result.value}")

                val value = result.value as NotifyProto.ProgressAiEnhance
                uploadEvent.postValue(value)
                // postValue may merge quick updates, so observers can miss some progress steps.
                // They still see the latest one along with taskStatusState true.
                taskStatusState.postValue(true)
            }

            is ApiResult.OutcomeError -> {
                val e = result.error as WsRespError
            }
        }
    }

    fun onStartTimelapse() {
        startMilkyWayTimelapse()
    }

    /**
     * Holds the camera types whose resolution/fps switch is RUNNING or STOPPING. It is emptied
     * when the switch is cancelled.
     */
    private val sessionTrigger = PendingIdSet()


}
