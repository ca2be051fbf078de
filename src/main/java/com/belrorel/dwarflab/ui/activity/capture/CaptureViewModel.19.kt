package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.capture.CameraState
import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.wsStopSkyTargetFinder
import com.belrorel.dwarflab.data.bean.ws.request.wsStopGoTo
import com.belrorel.dwarflab.data.bean.ws.request.WsSunOrMoonStopTrackReq
import com.belrorel.dwarflab.data.ext.updateIgnoreCurrentValue
import com.belrorel.dwarflab.data.ext.setValueOnMain
import com.belrorel.dwarflab.data.websocket.camera.CameraStateWsResponseHandler
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.CaptureStateChecker
import unnamed.DeviceManager
import unnamed.NetworkStateChecker
import unnamed.ProgressMessageMapper
import unnamed.StringResourceIds
import unnamed.WsResponseCenter
import unnamed.AppLog
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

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
        OpenCameraFailed, // 长焦打开失败
        NotEnoughStorage, // SD 卡空间不足
        DayUFOAutoUnavailable,
        OverExposure, // 过曝
        ExpTooLong, // 曝光时间过长
        MosaicNeedGoToDSO,
        MosaicNeedEQ,
        StarTooFew,//星点数过少
        DracoGuidingLowerExposure,
        DracoGuidingTargetBlocked,
        AutoAdjustParamsFailed,// 自动调整失败
        DarkFieldSuccess, // 暗场校准成功
        SwitchFailed, // 切换失败
    }
    /**
     * 加载状态类型
     */
    enum class LoadingState {
        Hide,               // 隐藏
        Loading,
        SwitchLoading,      // 开关进度
        CommonLoading,      // 通用进度
        SentryInitLoading,
    }

    /**
     * 当前本地定位状态信息
     */
    enum class LocationStatus {
        Hide,
        NoLocation,     // 未获取到本地位置
        SkyFinderCalibrateFailed,   // 广角找星校准失败
        SkyFinderAtlasSdkCalculateNoData,  // SDK计算星图为空
        ;
    }

    var autoTrackEnabled = false

    var subscription: Disposable? = null
    var sceneJob: Job? = null

    var wifiCameraController: WifiCameraController? = null

    val loadingStateLiveData = MediatorLiveData<LoadingState>(LoadingState.Hide)

    val locationStatusLiveData = NonStickyLiveData<LocationStatus>()

    /**
     * 其他事件通知使用
     */
    val captureEventLiveData = NonStickyLiveData<CaptureEvent>()

    val progressPolicy = NetworkStateChecker()
    var progressType: NotifyProto.CommonProgress.ProgressType? = null

    var activeShootingModeId = 0

    val logTag = "CaptureViewModel"

    val pipShownLiveData = MediatorLiveData<Boolean>()

    val pipButtonLiveData = MediatorLiveData<Boolean>()

    val combinedStateLiveData = MediatorLiveData<Any?>()

    var actionResultLiveData: MutableLiveData<Any?>? = null


    fun stopSunMoonTracking() {
        AppLog.log(logTag, "发送停止日月跟踪请求")
        val wsReq = WsSunOrMoonStopTrackReq()
        MyWsManager.instance?.send(wsReq.wsPacketByteString)
    }

    /**
     * 停止 GOTO 与找星，并重置定位和叠图状态
     */
    fun stopMotionTasks() {
        // Cancel the scene job first so a running scene cannot post new location or stacking state
        // after the resets below.
        sceneJob?.cancel()
        // The location status goes back to Hide even when no motion task is active.
        locationStatusLiveData.updateIgnoreCurrentValue(LocationStatus.Hide)
        resetStackingState()
        viewModelScope.launch {
            // Only the first matching motion state is stopped. Each branch reads the current
            // motion state again.
            val motionMotorManager = MotionMotorManager.instance
            if (motionMotorManager.getMotionStateView().value?.isMilkyWayLocateRelated == true) {
                // The stop result is logged only when it is non-null.
                wsStopGoTo()?.let {
                    AppLog.record(getLogTag(this@CaptureViewModel), "停止手动GOTO结果: $it")
                }
            } else if (motionMotorManager.getMotionStateView().value?.isArMilkyWayFinder == true) {
                // For the AR finder, the motion state is set to None before the stop request is
                // sent, not after it replies.
                getCalibrationLiveData().postValue(StringResourceIds.camera_astro_417)
                motionMotorManager.setMotionState(MotionMotorState.None)
                wsStopSkyTargetFinder()?.let {
                    AppLog.record(getDeviceKey(this@CaptureViewModel), "停止Ar找银行结果: $it")
                }
            } else if (motionMotorManager.getMotionStateView().value?.isRealWideSkyFinder == true) {
                getCalibrationLiveData().postValue(StringResourceIds.camera_astro_357)
                // The wide-angle sky finder also switches the active camera back to Tele before it
                // stops.
                CameraStateManager.instance.setActiveCamera(CameraType.Tele)
                motionMotorManager.setMotionState(MotionMotorState.None)
                wsStopSkyTargetFinder()?.let {
                    AppLog.record(getLogTag(this@CaptureViewModel), "停止广角识星结果: $it")
                }
            }
        }
    }


    /**
     * 关闭相机
     */
    fun closeCamera(cameraType: CameraType?) {
        val deviceType = App.instance.deviceIdLiveData().value
        // Only Draco devices close cameras here. A null device id also returns early.
        if (deviceType == null || deviceType != DeviceType.DRACO.deviceId) return
        if (cameraType == null) return

        // Cameras the app may not control are left open, and this only logs.
        if (!CaptureStateChecker.instance.canAppControl(cameraType)) {
            AppLog.trace(logTag, "当前摄像头不允许由 App 主动关闭 cameraType:$cameraType")
            return
        }

        // The camera state is read only for the trace log below and does not gate the close.
        val cameraState = getCameraStateLiveData(cameraType)?.value as CameraState?
        AppLog.trace(logTag, "closeCamera cameraType:$cameraType cameraState:$cameraState")
        CameraStateWsResponseHandler.instance.closeCamera(cameraType)
    }

    /**
     * 重新显示画中画并打开摄像头
     */
    fun reopenPipCamera() {
        val deviceType = App.instance.deviceIdLiveData().value
        if (deviceType != null && deviceType == DeviceType.DRACO.deviceId) {
            val checker = CaptureStateChecker.instance
            // A null PiP camera type means nothing is reopened.
            val type = checker.pipCameraTypeFor(getCameraLiveData().value as CameraType?)
            if (type != null && checker.canAppControl(type)) {
                val cameraState = getCameraStateLiveData(type)?.value as CameraState?
                if (checker.shouldReopen(cameraState)) {
                    AppLog.trace(logTag, "重新显示画中画并打开摄像头 cameraType:$type state:$cameraState")
                    openCamera(type)
                }
            }
        }
    }

    fun pipButtonState(): MediatorLiveData<Boolean> = pipButtonLiveData

    fun combinedState(): MediatorLiveData<Any?> = combinedStateLiveData

    fun actionResults(): MutableLiveData<Any?>? = actionResultLiveData

    fun ensurePipShown() {

        // Does nothing when the PiP is already shown. A null value counts as not shown.
        if (pipShownLiveData.value == true) return

        handlePipClick(fromUser = true,true)
    }

    /**
     * 天文叠图拍摄状态通知
     */
    fun onCaptureRawStackingState(action: WsResponseCenter.CameraResponse.DidReceiveNotifyCaptureRawLiveStackingOperationStateResp) {
        val result = action.result
        AppLog.log(logTag, "收到天文叠图拍摄状态通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "天文叠图拍摄状态: ${result.value}")
                // A value that is not a CaptureRawDarkState throws ClassCastException.
                val captureRawDarkState = result.value as NotifyProto.CaptureRawDarkState
                when (captureRawDarkState.state) {
                    // Only a stopped stacking operation resets the right action to NORMAL. Other
                    // states and errors are ignored.
                    NotifyProto.OperationState.OPERATION_STATE_STOPPED -> {
                        setRightAction(RightActionType.NORMAL)
                    }
                    else -> {}
                }
            }
            is ApiResult.OutcomeError -> {
                val error = result.value
            }
        }
    }

    /**
     * 长焦开始录像接口返回
     */
    fun onTeleStartTimeLapseRecordResp(action: WsResponseCenter.CameraResponse.DidReceiveTeleStartTimeLapseRecordResp) {
        AppLog.log(logTag, "收到长焦开始录像接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                // The success branch only logs. A false value is not treated differently from
                // true.
                val isSuccess = result.value as Boolean
                AppLog.log(logTag, "长焦开始录像成功：${isSuccess}")
            }
            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "长焦开始录像失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            // Missing SD card and tele open failure go out as capture events. The
                            // other known codes show a toast.
                            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                                captureEventLiveData.postValue(CaptureEvent.NoSDCard)
                            }
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                                postToast(StringResourceIds.errorcode_88)
                            }
                            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                                postToast(StringResourceIds.errorcode_7)
                            }
                            WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }
                            else -> {}
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        // Unknown codes get a generic toast. Other error kinds are silent.
                        postToast(StringResourceIds.action_19)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 停止长焦连拍
     */
    fun onTeleStopBurstResp(action: WsResponseCenter.CameraResponse.DidReceiveTeleStopBurstResp) {
        AppLog.log(logTag, "收到长焦停止连拍接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val isSuccess = result.value as Boolean
                AppLog.log(logTag, "长焦停止连拍成功：${isSuccess}")
            }
            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "长焦停止连拍失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            // Only the tele-closed code produces a toast here. Other known codes
                            // are ignored.
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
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
     * 通用进度通知
     */
    fun onCommonProgressNotify(action: WsResponseCenter.CameraResponse.DidReceiveNotifyCommonProgress) {
        val result = action.result
        AppLog.log(logTag, "收到通用进度通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "收到通用进度通知 进度: ${result.value}")
                val commonProgress = result.value as NotifyProto.CommonProgress?
                if (commonProgress != null) {
                    val deviceManager = DeviceManager.instance
                    // Draco 系列仅在开关开启时处理自动调参与暗场的进度
                    if (!deviceManager.currentDeviceType().isDracoFamily ||
                        App.instance.darkProgressLiveData().value!! ||
                        !setOf(NotifyProto.CommonProgress.ProgressType.PROGRESS_TYPE_AUTO_ADJUSTING_PARAMS,
                            NotifyProto.CommonProgress.ProgressType.PROGRESS_TYPE_CAPTURING_DARK_FRAME)
                            .contains(commonProgress.progressType)) {
                        // Stays 0 when the mapper returns null, so the loading shows rather than
                        // hides.
                        var progressRateNumber = 0
                        if (ProgressMessageMapper.instance.usesMappedProgress(deviceManager.currentDeviceType(), commonProgress.progressType)) {
                            val progressRate = ProgressMessageMapper.instance.mapProgress(commonProgress.current, commonProgress.total)
                            if (progressRate != null) {
                                progressRateNumber = progressRate
                            }
                        } else {
                            // Linear percentage, truncated. For example, current 3 and total 8
                            // give 37.5, which becomes 37. If total is 0 and current is above 0,
                            // the result is Infinity, toInt gives Int.MAX_VALUE, and loading
                            // hides. A 0/0 gives NaN, which becomes 0.
                            progressRateNumber = (commonProgress.current.toDouble() / commonProgress.total * 100).toInt()
                        }
                        // When true, no countdown is started for this progress type on this
                        // device.
                        val allowRateConfig = progressPolicy.skipsCountdown(deviceManager.currentDeviceType(), commonProgress.progressType)

                        // Holds the last computed rate, which may be a mapped value.
                        activeShootingModeId = progressRateNumber
                        this.progressType = commonProgress.progressType

                        // The previous subscription is disposed on every accepted notify,
                        // including one that reaches 100. This stops an old countdown from
                        // outliving the new state.
                        subscription?.dispose()
                        // 进度达到 100 时隐藏加载，否则显示通用进度
                        if (progressRateNumber >= 100) {
                            loadingStateLiveData.updateIgnoreCurrentValue(LoadingState.Hide)
                        } else {
                            loadingStateLiveData.setValueOnMain(LoadingState.CommonLoading)
                            if (!allowRateConfig) {
                                startProgressCountdown()
                            }
                        }
                    }
                }
            }
            is ApiResult.OutcomeError -> {
                val error = result.value
            }
        }
    }

}
