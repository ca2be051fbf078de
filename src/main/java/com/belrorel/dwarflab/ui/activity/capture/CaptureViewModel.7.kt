package com.belrorel.dwarflab.ui.activity.capture

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.AppViewModel
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsContinueShootingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetBooleanParamWsMessageReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTLRecordReq
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.BitmapEffects
import unnamed.CameraSwitchChecker
import unnamed.CurveLookupTable
import unnamed.DefaultDevice
import unnamed.JoystickController
import unnamed.LutBitmapAdjuster
import unnamed.MediaSaver
import unnamed.MotorJoystickController
import unnamed.CaptureRepository
import unnamed.SpeedCalculator
import unnamed.StringResourceIds
import unnamed.WsResponseCenter
import unnamed.ZoomHelper
import unnamed.AppLog
import unnamed.AnalyticsTracker
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    val logTag = ""
    lateinit var cameraController: WifiCameraController
    lateinit var previewController: ZoomHelper
    lateinit var bridgeHandler: CaptureRepository
    lateinit var matchHelper: JoystickController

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
        // 暗场预处理成功
        DarkFieldSuccess,
        SwitchFailed,
    }

    lateinit var primaryBitmapLiveData: MutableLiveData<Bitmap?>
    lateinit var cameraStateData: MutableLiveData<CaptureState?>
    lateinit var curveStatusEvent: NonStickyLiveData
    val curveStatusEvent1 = NonStickyLiveData()
    lateinit var cameraTypeLive: MutableLiveData<CameraType?>
    lateinit var captureEventLiveData: NonStickyLiveData
    lateinit var motionLinkageLiveData: MediatorLiveData<Boolean>
    var enableSDCardStorage = true
    var hasCamera = false
    lateinit var pipWindowEnabled: MediatorLiveData<Boolean>
    lateinit var actionResultLiveData: MutableLiveData<Boolean>
    lateinit var focusRunningLiveData: MediatorLiveData<Any?>
    lateinit var shootingStateFlow : StateFlow<Any?>
    lateinit var curveStateFlow: StateFlow<Any?>

    enum class LocationStatus {
        Hide, NoLocation, SkyFinderCalibrateFailed, SkyFinderAtlasSdkCalculateNoData
    }

    lateinit var combinedLiveData: MediatorLiveData<Any?>
    companion object {


        fun updatePipWindowEnabled(
            model: AppViewModel,
            model1: CaptureViewModel,
            data: MediatorLiveData<Boolean>,
            integer: Int?,
            state: CaptureState,
            type: ShootingModeType,
            state1: MotionMotorState
        ) {
            // 2 and 4 pick device-specific flags from the capture state. Any other value allows
            // the PiP button unless the mode is MILKY_WAY, where the state's own Milky Way flag
            // decides.
            val enablePipWindowBtnInMilkyWayMode = when (integer) {
                2 -> state.isD3PipWindowBtnEnable
                4 -> state.isBilboPipWindowBtnEnable
                else -> {
                    if (type == ShootingModeType.MILKY_WAY) state.isEnablePipWindowBtnInMilkyWayMode else true
                }
            }
            // When PiP is not allowed, the main camera is set again to its current value, or to
            // Tele if there is none. This re-applies the main camera without changing which one it
            // is.
            if (!enablePipWindowBtnInMilkyWayMode) {
                CameraStateManager.apply {
                    setMainCamera(getMainCameraLiveData().value ?: CameraType.Tele)
                }
            }
            // The PiP button is enabled only if the device/mode check, the shooting mode and the
            // motor state all allow it.
            val targetValue =
                enablePipWindowBtnInMilkyWayMode && type.isPipWindowBtnEnable && state1.isPipWindowBtnEnable
            // LiveData.setValue must run on the main thread. From any other thread the update is
            // posted to mainHandler instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Writing only on change keeps observers from firing again for an equal value.
                if (data.value != targetValue) {
                    data.value = targetValue
                }
            } else {
                mainHandler.post {
                    // The posted block checks again when it runs, because the value may have
                    // changed since the post.
                    if (data.value != targetValue) {
                        data.value = targetValue
                    }
                }
            }
        }

        /*
        * Bitmap.applyCurveToBitmap
        * 将曲线校正参数应用到图片中
        * @param curveParams 曲线校正参数
        */
        fun Bitmap.applyCurveToBitmap(curveParams: CurveLookupTable): Bitmap {
            // The LUT is applied through the shared adjuster instance. Whether the result is a new
            // bitmap depends on that adjuster.
            return LutBitmapAdjuster.instance.applyLut(this, curveParams)
        }
    }

    /**
     * 切换到长焦相机
     */
    fun switchToTeleCamera() {
        // Order matters here. PiP is hidden before the main preview moves to Tele, and success is
        // posted last.
        setPipVisible(false, false)
        switchMainPreview(CameraType.Tele, true)
        actionResultLiveData.postValue(true)
    }

    fun getMergedCameraState(): LiveData<Any?> {
        return focusRunningLiveData.asLiveData()
    }

    /**
     * 方法来处理 DidReceiveNotifyResolutionParam
     * 接收分辨率参数通知
     */
    fun onResolutionParamNotify(action: WsResponseCenter.CameraResponse.DidReceiveNotifyResolutionParam) {
        val result = action.result
        AppLog.log(logTag, "收到分辨率参数通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "收到分辨率参数通知成功: ${result.value}")
                (result.value as NotifyProto.ResolutionParam?)?.let {
                    viewModelScope.launch {
                        ApplyResolutionTask(it, this@CaptureViewModel)
                    }
                }
            }

            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "分辨率参数通知失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        val code = error.code
                    }
                }
            }
        }
    }

    /**
     * 方法来处理 DidReceiveWideStopBurstResp
     * 接收广角停止连拍的回复
     */
    fun onWideStopRecordingReply(action: WsResponseCenter.CameraResponse.DidReceiveWideStopBurstResp) {
        AppLog.log(logTag, "收到广角停止连拍接口返回")
        val result = action.result

        when (result) {
            is ApiResult.OutcomeValue -> {
                val response = result.value as Boolean
                AppLog.log(logTag, "广角停止连拍成功：$response")
            }

            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "广角停止连拍失败：$error")
                when(error){
                    is WsRespError.FailedWithCode -> {
                        val code = error.code
                        when(code){
                            // Only the camera-closed code shows a toast. Every other code is just
                            // logged above.
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                // 广角关闭，则吐司提示
                                postToast(StringResourceIds.errorcode_8)
                            }

                            else -> {

                            }
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        // An unrecognized error code falls back to a generic toast.
                        postToast(StringResourceIds.action_19)
                    }

                }
            }
        }
    }

    /**
     * 重置联动与画中画状态
     */
    fun clearPipFlags() {
        // postValue lets this be called from any thread. Observers see both values false only
        // after the main thread handles the posts.
        motionLinkageLiveData.postValue(false)
        pipWindowEnabled.postValue(false)
    }

    fun moveWideMotor(angle: Double, speedRatio: Double) {
        val speedMode = DefaultDevice.getSpeedMode()
        val deviceType = DefaultDevice.getDeviceType()
        val motorSize = bridgeHandler.getMotorSize(deviceType)
        // The joystick speed depends on the device's speed mode, the given ratio and the motor
        // size for the device type. The angle is passed through unchanged.
        val value: Double = SpeedCalculator.calculateJoystickSpeed(speedMode, speedRatio, motorSize)
        matchHelper.startJoystick(angle, value)
    }

    /**
     * 方法来处理 DidReceiveNotifyStateAstroCalibrationResp
     * 接收天文校准状态通知
     */
    fun onSkyFinderCalibrateNotify(action: WsResponseCenter.CameraResponse.DidReceiveNotifyStateAstroCalibrationResp) {
        val result = action.result
        AppLog.log(logTag, "收到天文校准状态通知 result: $result")
    }

    /**
     * 方法来处理 DidReceiveNotifyStateAstroGotoResp
     * 接收天文GOTO状态通知
     */
    fun onGotoStatusNotify(action: WsResponseCenter.CameraResponse.DidReceiveNotifyStateAstroGotoResp) {
        val result = action.result
        AppLog.log(logTag, "收到天文GOTO状态通知 result: $result")

    }

    /**
     * 方法来处理 DidReceiveWideStopRecordResp
     * 接收长焦停止录像接口返回
     */
    fun onTeleStopRecordingReply(action: WsResponseCenter.CameraResponse.DidReceiveWideStopRecordResp) {
        AppLog.log(logTag, "收到长焦停止录像接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                val response = result.value as Boolean
                AppLog.log(logTag, "长焦停止录像成功：$response")
            }

            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "长焦停止录像失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        val code = error.code
                        when (code) {
                            // This handles errors the same way as the wide stop-burst reply: a
                            // toast for the camera-closed code, a generic toast for unknown codes.
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                // 广角关闭，则吐司提示
                                postToast(StringResourceIds.errorcode_8)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }
                }
            }
        }
    }

    /**
     * 计算马达速度
     */
    fun calculateMotorSpeed(isLongPress: Boolean): Double {
        val motorSpeedMode = DefaultDevice.getSpeedMode()
        // A short press uses a fixed ratio of 0.5. A long press uses the ratio from
        // MotorJoystickController.
        val speedThreshold = if (isLongPress) MotorJoystickController.Companion.getLongPressSpeedRatio() else .5
        val cameraType = DefaultDevice.getDeviceType()
        val motorSize = bridgeHandler.getMotorSize(cameraType)
        return SpeedCalculator.calculateMotorSpeed(motorSpeedMode, speedThreshold, motorSize)
    }

    fun setShutterPressed(isDown: Boolean) {
        previewController.setShutterDown(isDown)
    }

    /**
     * This flips the current real-time autofocus parameter. If no value has been received yet,
     * nothing is sent.
     */
    fun toggleBooleanParam() {
        (FocusWsResponseHandle.realtimeAutoFocus.value as GeneralBooleanParam?)?.let { param: GeneralBooleanParam ->
            WsSetBooleanParamWsMessageReq(param.paramId, !param.currentValue).send()
        }
    }

    fun continueShooting(){
        sendContinueShooting()
    }

    fun getShootingState(): StateFlow<Any?> {
        return shootingStateFlow
    }

    /**
     * 方法来处理 DidReceiveWideStopTimeLapseRecordResp
     * 接收广角停止延时摄影接口返回
     */
    fun onWideDelayShootingReply(action: WsResponseCenter.CameraResponse.DidReceiveWideStopTimeLapseRecordResp) {
        AppLog.log(logTag, "收到广角停止延时摄影接口返回")
        val result = action.result

        when (result) {
            is ApiResult.OutcomeValue -> {
                val response = result.value as Boolean
                AppLog.log(logTag, "广角停止延时摄影成功：$response")
            }

            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.log(logTag, "广角停止延时摄影失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        val code = error.code
                        when (code) {
                            // This handles errors the same way as the other stop replies.
                            WsRespCode.CODE_CAMERA_WIDE_CLOSED -> {
                                // 广角关闭，则吐司提示
                                postToast(StringResourceIds.errorcode_8)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }
                }
            }
        }
    }

    /**
     * 下载曲线校正图片
     */
    fun downloadCurvedImage(context: Context) {
        val captureState = CameraStateManager.getCaptureStateLiveData().value

        // 检查曲线校正功能是否启用
        if (captureState?.isEnableCurves != true) {
            captureEventLiveData.postValue(CaptureEvent.DownloadCurvedImageFailed)
            return
        }

        val cameraType = getCameraStateLiveData().value

        // 检查相机状态
        if (cameraType != CameraType.Tele && cameraType != CameraType.Wide) {
            captureEventLiveData.postValue(CaptureEvent.DownloadCurvedImageFailed)
            return
        }


        // Tele needs a primary bitmap and Wide needs a capture state. Without it there is nothing
        // to save, so the request fails before any download starts.
        val curvesForTele = cameraType == CameraType.Tele && primaryBitmapLiveData.value != null
        val curvesForWide = cameraType == CameraType.Wide && cameraStateData.value != null

        if (!curvesForTele && !curvesForWide) {
            captureEventLiveData.postValue(CaptureEvent.DownloadCurvedImageFailed)
            return
        }

        // 设置下载中状态
        captureEventLiveData.postValue(CaptureEvent.DownloadingCurvedImage)

        // 启动协程执行下载
        viewModelScope.launch {
            try {
                // 确定当前使用的相机类型
                val isSccessCretitImgs =
                    if (getCameraStateLiveData().value == CameraType.Tele) {
                        // 长焦相机
                        BitmapEffects.saveJpegToGallery(
                            context,
                            getSwitchTypeLiveData().value!!,
                            MediaSaver.createJpegFileName()
                        )
                    } else {
                        // 广角相机
                        BitmapEffects.saveJpegToGallery(
                            context,
                            getHostModeLiveData().value!!,
                            MediaSaver.createJpegFileName()
                        )
                    }

                DownloadCurvedImageCoroutine(isSccessCretitImgs, this@CaptureViewModel)
            } catch (e: Exception) {
                // Any exception during the save or the follow-up step ends as a single failure
                // event. Nothing is rethrown.
                getNonStickyEvents().postValue(CaptureEvent.DownloadCurvedImageFailed)
            }
        }
    }

    fun getCurveStatusLiveEvent(): NonStickyLiveData = curveStatusEvent

    /**
     * 开始银河模式延时摄影
     */
    fun startMilkyWayTimelapse() {
        val wideCamera = CameraType.Wide
        // A preview that is not Wide switches the shooting mode to MILKY_WAY and shows a toast.
        // The timelapse request is still sent afterwards either way.
        if (CameraSwitchChecker.differsFromMainPreview(getPreviewCameraTypeLiveData().value, wideCamera)) {
            onShootingModeChanged(ShootingModeType.MILKY_WAY.modeId)
            postToast(StringResourceIds.camera_astro_415)
        }
        AppLog.log(logTag, "发送开始银河模式延时摄影请求")
        AnalyticsTracker.INSTANCE.logShootingStart(
            ShootingModeType.MILKY_WAY,
            ShootingTech.TIMELAPSE,
            wideCamera
        )

        // The request always targets the Wide camera, whatever camera is selected.
        val message = WsStartTLRecordReq(wideCamera)
        // If there is no socket manager instance, nothing is sent and no error is reported.
        MyWsManager.getInstance()?.sendBytes(message.wsPacketByteString)
    }

    fun startShootingMode(modeId: Int) {
        // This returns at once. The mode switch finishes later inside the coroutine and is
        // cancelled with the ViewModel.
        viewModelScope.launch {
            SwitchShootingModeCoroutine(modeId, this@CaptureViewModel)
        }
    }

    /**
     * 获取当前相机类型
     */
    fun getCurrentCameraType(): CameraType {
        val currentModeType =
            (ShootingModeWsResponseHandle.instance.modeList.value as ShootingMode?)?.shootingType

        return when (currentModeType) {
            // Milky Way shooting always reports Wide. Other modes use the selected camera and fall
            // back to Tele when none is set.
            ShootingModeType.MILKY_WAY -> CameraType.Wide
            else -> CameraStateManager.getSelectedCameraLiveData().value ?: CameraType.Tele
        }
    }

    fun getCameraTypeLiveData(): MutableLiveData<CameraType?> {
        return cameraTypeLive
    }

    /**
     * 发送忽略错误后继续拍摄的请求
     */
    fun sendContinueShooting() {
        AppLog.log(logTag, "发送忽略错误后继续拍摄")
        val message = WsContinueShootingReq()
        // If there is no socket manager instance, the request is dropped silently.
        MyWsManager.getInstance()?.sendBytes(message.wsPacketByteString)
    }

}
