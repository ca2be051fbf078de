package com.belrorel.dwarflab.ui.activity.capture

import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeSwitchState
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsEnterCamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsOneClickGotoSolarReq
import com.belrorel.dwarflab.data.bean.ws.request.WsPhotoReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartMOTTrackOneReq
import com.belrorel.dwarflab.data.bean.ws.request.updateGeneralIntParam
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.websocket.focusposition.FocusPositionWsHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.removeRoundParentheses
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.AnalyticsHelper
import unnamed.CameraSwitchState
import unnamed.DeviceManager
import unnamed.LogHelper
import unnamed.Outcome
import unnamed.ParamProvider
import unnamed.PipStateHelper
import unnamed.PipToggleResult
import unnamed.WhiteBalanceState
import unnamed.WsAction
import unnamed.AppLog
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    val logTag: String = ""

    var cameraController: WifiCameraController? = null

    // 深空拍摄中随画中画一起关闭的相机，以及该操作是否由用户触发
    var pendingCloseCameraType: CameraType? = null
    var pendingCloseFromUser: Boolean? = null

    val pipStateLiveData = MediatorLiveData<Boolean>()
    private var _exceptionLiveData = MutableLiveData<String?>()
    private val sharedMutableLiveData = NonStickyLiveData<Any?>()
    val loadingState = MediatorLiveData<LoadingState>()
    private val _broadcastTrackLiveData = NonStickyLiveData<Any?>()
    val trackingResultLiveData = MutableLiveData<List<Any>>()
    val broadcastTrackingLiveData = MutableLiveData<Any>()
    var isDracoFamily = MutableLiveData<Boolean>()
    val cameraStateFlow = MutableStateFlow(CameraSwitchState())
    val isOptimizeRingHidden = MediatorLiveData(false)

    /**
     * 加载状态枚举
     */
    enum class LoadingState {
        /** 隐藏加载 */
        Hide,
        /** 显示加载 */
        Loading,
        SwitchLoading,
        CommonLoading,
        SentryInitLoading
    }

    /**
     * 接收通用裁切参数通知
     */
    fun onCropRatioSwitchNotify(action: WsAction.Notify.DidReceiveNotifyTeleSwitchCropRatio) {
        // Loading is hidden on every crop ratio notify, whether it carries a value or a failure.
        loadingState.postValue(LoadingState.Hide)
        val result = action.result
        AppLog.d(logTag, "收到通用裁切参数通知：${result}")
        when (result) {
            is Outcome.Value -> {
                val state = result.value
                viewModelScope.launch {
                    applyCropRatio(state)
                }
            }

            is Outcome.Failure -> {
                val error = result.error
                if (error is WsRespError.FailedWithCode) {
                    val code = error.code
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun getError(action: WsAction.Notify.DidReceivedPacketRespWithError) {
        val error = action.error
    }

    fun stopCapture(cameraType: CameraType) {
        this.setCameraType(cameraType)
    }

    fun startMultiTargetTrack(trackId: Int, cameraType: CameraType) {
        LogHelper.i(
            logTag,
            "多目标跟踪功能开始跟踪某一个目标: " + trackId + ", cameraType: " + cameraType
        )
        val req = WsStartMOTTrackOneReq(trackId, cameraType)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun takePhoto() {
        AppLog.log(logTag, "发送拍照请求")
        // 检查当前的拍摄类型
        val shootingType = ShootingModeWsResponseHandle.modeList.value?.shootingType

        AnalyticsHelper.logCurrentMode(
            shootingType,
            CameraStateManager.getCurrentModeRawValue(),
            cameraTypeLiveData().value,
        )

        shootingType?.let {
            if (it.isAstroFocus) {
                AnalyticsHelper.logAstroparams(
                    FocusPositionWsHandle.telePositionData.value ?: -1,
                    false,
                    0,
                    MotionMotorManager.solvingProgressView.value != null
                )
                AnalyticsHelper.logTakePhotoEvent()
            }
        }

        // cameraTypeLiveData must hold a value here, otherwise this throws NullPointerException
        // before any request is sent.
        val wsPhotoReq = WsPhotoReq(cameraTypeLiveData().value!!)
        MyWsManager.getInstance()?.sendBytes(wsPhotoReq.wsPacketByteString)
    }

    fun getSharedEventLiveData(): NonStickyLiveData<Any?> {
        return sharedMutableLiveData
    }

    fun onTrackingResultNotify(action: WsAction.Notify.DidReceiveNotifyTrackResultResp) {
        val result = action.result
        AppLog.log(logTag, "收到跟踪结果通知")
        when (result) {
            is Outcome.Value -> {
                AppLog.log(logTag, "跟踪结果: ${result.value}")
                // The single result is wrapped in a one-element list. A null value throws.
                trackingResultLiveData.postValue(listOf(result.value!!))
            }

            is Outcome.Failure -> {
                val error = result.error
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun onShootingModeSwitchNotify(action: WsAction.Notify.DidReceiveNotifySwitchShootingMode) {
        when (val result = action.result) {
            is Outcome.Value -> {
                LogHelper.i(logTag, "拍摄模式切换状态通知: ${result.value}")
                result.value?.let { mode ->
                    if (mode.state == ShootingModeSwitchState.RUNNING.value) {
                        // Any other pending loading is cancelled before Loading is posted for a
                        // running switch.
                        cancelLoading()
                        loadingState.postValue(LoadingState.Loading)
                    } else if (mode.state == ShootingModeSwitchState.IDLE.value) {
                        loadingState.postValue(LoadingState.Hide)
                        // resetAppState runs on the main thread whatever thread delivered the
                        // notify. States other than RUNNING and IDLE leave loading unchanged.
                        mainHandler.post { resetAppState() }
                    }
                }
            }

            is Outcome.Failure -> {
                val error = result.error
                LogHelper.i(logTag, "拍摄模式切换状态失败：${error}")
                if (error is WsRespError.FailedWithCode) {
                    val code = error.code
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * 设置堆栈相关参数
     */
    suspend fun setStackingParam(paramType: ParamType): Boolean {
        val baseParam = ParamProvider.queryParamMap(
            paramType,
            CameraType.Tele,
            ShootingTech.STACKING
        )
        // Returns false when the parameter is absent or is not a GeneralIntParam.
        val param = baseParam as? GeneralIntParam ?: return false
        val newParam = param.copy(currentValue = 10)
        val wsResult = updateGeneralIntParam(newParam.paramId, newParam.currentValue)
        // Success requires a non-null reply that echoes the same paramId and the value 10 that was
        // sent.
        return wsResult != null && wsResult.paramId == newParam.paramId && wsResult.value == newParam.currentValue
    }

    /**
     * 一键 goto 太阳系内天体，太阳/月亮在手动 goto 设置下走手动流程
     */
    fun oneClickGotoSolar(
        index: Int,
        lon: Double,
        lat: Double,
        targetName: String,
        modeId: Int,
        forceStart: Boolean
    ) {
        // The manual flow is used only when gotoModeLiveData is 1 and the target is the sun or
        // moon. Every other case sends the one-click request.
        val isSunOrMoon = index == PlanetType.SUN.gotoIndex || index == PlanetType.Moon.gotoIndex
        val name = removeRoundParentheses(targetName)
        val isManualGoto = App.instance.gotoModeLiveData.value == 1 && isSunOrMoon
        AppLog.d(logTag, "开始太阳系内行星 一键goto index:" + index + " modeId:" + modeId +
                " isManualGoto:" + isManualGoto + " forceStart:" + forceStart)
        if (isManualGoto) {
            viewModelScope.launch {
                manualGotoSolar(modeId, index, lon, lat, name, forceStart)
            }
            // The manual path returns here, so prepareSolarGoto and setGotoRunning are never
            // called for it.
            return
        }
        val req = WsOneClickGotoSolarReq(index, lon, lat, name, modeId, forceStart)
        // prepareSolarGoto runs before the send, whether or not the send succeeds.
        prepareSolarGoto(index)
        // The goto is marked running only when sendBytes returns true. A null manager counts as
        // not sent.
        if (MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString) == true) {
            MotionMotorManager.setGotoRunning(true)
            onSolarGotoSent(index)
        }
    }

    fun toggleOptimizeRingHidden() {
        val data = isOptimizeRingHidden
        // A null value counts as hidden, so a toggle from null yields false. From the initial
        // false, the first toggle yields true.
        val newValue = !(data.value ?: true)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (data.value != newValue) {
                data.value = newValue
            }
            return
        }
        mainHandler.post {
            if (data.value != newValue) {
                data.value = newValue
            }
        }
    }

    fun enterCam() {
        LogHelper.i(logTag, "enterCam")
        val req = WsEnterCamReq(1)
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun getExceptionLiveData(): MutableLiveData<String?> {
        return _exceptionLiveData
    }

    fun onWhiteBalanceNotify(action: WsAction.Notify.DidReceiveNotifyWB) {
        val result = action.result
        AppLog.log(logTag, "收到白平衡通知")
        when (result) {
            is Outcome.Value -> {
                LogHelper.i(logTag, "收到白平衡通知成功: ${result.value}")
                result.value?.let {
                    viewModelScope.launch {
                        WhiteBalanceState.update(it)
                    }
                }
            }

            is Outcome.Failure -> {
                val error = result.error
                LogHelper.i(logTag, "白平衡通知失败：${error}")
                if (error is WsRespError.FailedWithCode) {
                    val code = error.code
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * 依次设置 SO、HO 比例，请求已失效时中止
     */
    suspend fun setStackRatios(isRequestCurrent: () -> Boolean): Boolean {
        // The request is checked before each write, so a request that goes stale stops any further
        // parameter writes. SO is always written before HO.
        if (!isRequestCurrent()) {
            return false
        }

        val okSO = setStackingParam(ParamType.STACK_SO_RATIO)
        // If the SO write fails, HO is never attempted.
        if (!okSO) {
            return false
        }

        if (!isRequestCurrent()) {
            return false
        }

        val okHO = setStackingParam(ParamType.STACK_HO_RATIO)

        // The request is not re-checked after the HO write, so its result is returned as is.
        return okHO
    }

    /**
     * 切换画中画显示状态
     */
    fun togglePip(fromUser: Boolean?, skipBatteryReminder: Boolean): PipToggleResult {
        // Taps arriving while the camera switch state is not idle return Ignored and change
        // nothing.
        if (!cameraStateFlow.value.isIdle) {
            AppLog.d(logTag, "摄像头状态切换中，忽略画中画点击")
            return PipToggleResult.Ignored
        }
        val isPipShowing = pipStateLiveData.value == true
        val showPip = !isPipShowing
        val pipCameraType = PipStateHelper.getPipCameraType(cameraTypeLiveData().value)
        // Both values are null when no picture-in-picture camera exists for the current camera
        // type.
        val pipCameraState = pipCameraType?.let { getCameraStateLiveData(it) }?.value
        val deepSkyShooting = isDeepSkyShooting()
        val isPipCameraClosed =
            PipStateHelper.isCloseableCamera(pipCameraType) && PipStateHelper.isCameraClosed(pipCameraState)
        // The battery reminder applies only when turning the picture-in-picture on, and it returns
        // before any camera is reopened or any visibility changes.
        if (!isPipShowing && PipStateHelper.needBatteryReminder(
                deepSkyShooting,
                fromUser == true,
                isPipCameraClosed,
                skipBatteryReminder
            )
        ) {
            AppLog.d(logTag, "深空拍摄中用户开启已关闭的广角画中画，等待续航提醒确认")
            return PipToggleResult.BatteryReminderRequired
        }
        if (!isPipShowing) {
            reopenCameraIfNeeded()
        } else if (PipStateHelper.shouldCloseCameraWithPip(
                deepSkyShooting,
                pipCameraType,
                CameraStateManager.captureState.value,
                CameraStateManager.captureCameraType.value
            )
        ) {
            AppLog.d(logTag, "深空拍摄中关闭画中画，同步关闭摄像头 cameraType:" + pipCameraType)
            // Both pending fields are set before the close request is sent. This path returns
            // Handled without calling updatePipVisibility or writing pipStateLiveData.
            pendingCloseCameraType = pipCameraType
            pendingCloseFromUser = fromUser
            closeCameraIfAllowed(pipCameraType)
            return PipToggleResult.Handled
        }
        updatePipVisibility(showPip, fromUser)
        val pipData = pipStateLiveData
        // LiveData.value may only be set on the main thread, so calls from other threads go
        // through mainHandler. Writing only on change keeps observers from getting a repeat of the
        // same value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (pipData.value != showPip) {
                pipData.value = showPip
            }
        } else {
            mainHandler.post {
                if (pipData.value != showPip) {
                    pipData.value = showPip
                }
            }
        }
        return PipToggleResult.Handled
    }

    fun handleDeviceFamilyAction() {
        // Draco family devices post true and skip the default action. Other devices never post to
        // isDracoFamily.
        if (DeviceManager.getDeviceType().isDracoFamily) {
            isDracoFamily.postValue(true)
            return
        }
        handleDefaultDeviceAction()
    }

    fun getBroadcastTrackLiveData(): NonStickyLiveData<Any?> {
        return _broadcastTrackLiveData
    }

    /**
     * 宽角多目标跟踪结果回调
     */
    fun onBroadcastTrackingNotify(action: WsAction.Notify.DidReceiveNotifyWideMultiTrackResultResp) {
        val result = action.result
        AppLog.log(logTag, "收到广角多目标跟踪结果通知")
        when (result) {
            is Outcome.Value -> {
                AppLog.log(logTag, "广角多目标跟踪结果: ${result.value}")
                // A null value throws here rather than posting null.
                broadcastTrackingLiveData.postValue(result.value!!)
            }

            is Outcome.Failure -> {
                val error = result.error
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
