package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ShutterGainPresetBean
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsCheckDarkFrameReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopAIEnhanceReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCalibrationReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopGoToReq
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.CameraAction
import unnamed.CameraController
import unnamed.R
import unnamed.ResultWrapper
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.WifiEventRegistry
import unnamed.AppLog
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    
    var defaultTeleExpIndex: Int
    var defaultTeleGainIndex: Int
    val logTag: String
    var wifiCameraController: WifiCameraController
    var secondWifiCameraController: WifiCameraController
    var cameraController: CameraController
    val cameraState: MutableLiveData<Any>
    val cameraType: MutableLiveData<CameraType>
    val cameraTypeLive: MutableLiveData<CameraType>
    var matchingLive: MutableLiveData<NotifyProto.PictureMatching>
    var darkFrameInfoLiveData: MutableLiveData<List<AstroProto.ResGetDarkFrameInfo>?>
    val burstProgressState: MutableLiveData<ShutterGainPresetBean>
    val aiEnhanceState2: MutableLiveData<ShutterGainPresetBean>
    val focusAreaLive: MutableLiveData<Int>
    val accelState: MutableLiveData<Int>
    var d3PipButtonState: MediatorLiveData<Float>
    val combinedState: MediatorLiveData<Any>
    val mergedState: MediatorLiveData<Any>
    val derivedState: MediatorLiveData<Any>
    val frameMediator: MediatorLiveData<Boolean>
    var captureResult: MutableLiveData<Int>
    val statusEvent: NonStickyLiveData<PhotographyStatus>
    val dialogEvent: MediatorLiveData<ShutterGainPresetBean>
    val captureHintLive: MutableLiveData<Int>
    val errorState: MutableLiveData<Int>
    val captureIndexResult: MutableLiveData<String>
    val aggregateState: MediatorLiveData<Any>
    var calibrationState: MediatorLiveData<Int>
    val calibrationRunningLive: MediatorLiveData<Boolean>
    val ditherMediator: MediatorLiveData<Boolean>
    val burstMediator: MediatorLiveData<Boolean>
    val captureReady: MediatorLiveData<Boolean>
    var cameraStateFlow: MutableStateFlow<Int>
    var mixedState: MediatorLiveData<Any>
    var threadPool: ThreadPoolExecutor
    
    companion object {}
    
    enum class PhotographyStatus {
        None,
        CalibrationProcessingFailed,
        CalibrationSuccess,
        GOTOSuccess,
        AIEnhanceSuccess,
        DownloadingCurvedImage,
        DownloadCurvedImageSuccess,
        DownloadCurvedImageFailed,
        SentryIdle,
        UFOSentryIdle,
        NoSDCard,
        OpenCameraFailed,
        NotEnoughStorage,
        DayUFOAutoUnavailable,
        OverExposure,
        ExpTooLong,
        MosaicNeedGoToDSO,
        MosaicNeedEQ,
        StarTooFew,
        
        DarkFieldSuccess,
        SwitchFailed
    }
    
    // Selects the preset whose dark frame matches the current one (last match wins); without a match the preset is marked custom.
    fun applyDarkFramePreset(isTele: Boolean, darkFrameList: List<AstroProto.ResGetDarkFrameInfo>?) {
        if(isTele){
            // This reads the current value, so a postValue that is still pending is not seen and
            // the old index is compared.
            val presetBean = burstProgressState.value
            if(presetBean == null){
                return
            }
            var index = -1
            darkFrameList?.forEachIndexed { position, it ->
                if (presetBean.darkFrame.expIndex == it.expIndex && presetBean.darkFrame.gainIndex == it.gainIndex && presetBean.darkFrame.binIndex == it.binIndex) {
                    index = position
                }
            }
            // The branches differ on no match: tele calls setStopRequested() while wide calls
            // notifyReady().
            if(index == -1){
                CameraParamCenter.instance.presetParam.custom = true
                focusAreaLive.postValue(-1)
                setStopRequested()
            }else if(index != presetBean.index){
                // The new bean keeps the same dark frame and only replaces the index, e.g. a match
                // at position 3 yields ShutterGainPresetBean(darkFrame, 3).
                burstProgressState.postValue(ShutterGainPresetBean(presetBean.darkFrame, index))
                focusAreaLive.postValue(index)
            }
        }else{
            val presetBean = aiEnhanceState2.value
            if(presetBean == null){
                return
            }
            var index = -1
            darkFrameList?.forEachIndexed { position, it ->
                if (presetBean.darkFrame.expIndex == it.expIndex && presetBean.darkFrame.gainIndex == it.gainIndex && presetBean.darkFrame.binIndex == it.binIndex) {
                    index = position
                }
            }
            // This mirrors the tele branch with the checks reversed: a differing match updates
            // aiEnhanceState2 and accelState, and no match marks widePresetParam custom.
            if(index != -1){
                if(index != presetBean.index){
                    aiEnhanceState2.postValue(ShutterGainPresetBean(presetBean.darkFrame, index))
                    accelState.postValue(index)
                }
            }else{
                CameraParamCenter.instance.widePresetParam.custom = true
                accelState.postValue(-1)
                notifyReady()
            }
        }
    }
    
    var currentIndex: Int
    var defaultWideGainIndex: Int
    var captureSize: Int
    var dualCameraMode: Int
    
    fun stopSecondCamera() {
        secondWifiCameraController.stop()
    }
    
    fun requestCheckDarkFrame() {
        val request = WsCheckDarkFrameReq()
        // When getInstance() returns null the request is dropped without any error or callback.
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }
    
    val teleEventLive: MediatorLiveData<ShutterGainPresetBean>
        get() = dialogEvent
    
    val mainPreviewLive: MutableLiveData<List<AstroProto.ResGetDarkFrameInfo>?>
        get() = darkFrameInfoLiveData
    
    
    /**
     * 收到日月Tracking状态通知
     */
    fun onAstroTrackingStatus(action: CameraAction.Response.SunMoonTrackingNotify) {
        val result = action.result
        AppLog.log(logTag, "收到日月跟踪状态通知")
        // Only a successful FINISHED state has an effect here; other states and failures are
        // logged or ignored.
        when (result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "日月跟踪状态: ${result.data}")
                val trackingState = result.data
                AppLog.log(logTag, "天文Tracking状态: ${result.data}")
                when (trackingState.state) {
                    NotifyProto.OperationState.TRACKING_OPERATE_STATE_FINISHED -> {
                        onCaptureFinished()
                        return
                    }
                    else -> {
                    }
                }
            }
            
            is ResultWrapper.Failure -> {
            
            }
        }
    }
    
    
    fun onStopUfoSentryResult(action: CameraAction.Response.StopUfoSentryResult) {
        AppLog.log(logTag, "收到停止UFO哨兵模式接口返回")
        // Loading is hidden before the result is checked, so it clears on success and on failure.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "停止UFO哨兵模式成功 value: ${result.data}")
            }
            
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "停止UFO哨兵模式成功 失败 error: ${result.error}")
            }
        }
    }
    
    val cameraStateLive: MutableLiveData<Any>
        get() = cameraState
    
    fun registerWifiListener() {
        WifiEventRegistry.register(this)
    }
    
    /**
     * 发送停止AIEnhance请求
     */
    fun requestStopAiEnhance() {
        AppLog.log(logTag, "发送停止AIEnhance请求")
        val request = WsStopAIEnhanceReq()
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }
    
    
    val captureReadyLive: MediatorLiveData<Boolean>
        get() = captureReady
    
    
    val statusFlow: MutableStateFlow<Int>
        get() = cameraStateFlow
    
    
    fun onAstroTrackingStateChanged(action: CameraAction.Response.AstroTrackingNotify) {
        val result = action.result
        AppLog.log(logTag, "收到天文Tracking状态通知,result:$result")
        when (result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "天文Tracking状态: ${result.data}")
                // Only some states are handled here; no branch hides loading for CALIRUNNING, so
                // the indicator stays up during calibration.
                when (result.data.state) {
                    NotifyProto.OperationState.TRACKING_OPERATE_STATE_FINISHED -> {
                        onCaptureFinished()
                        return
                    }
                    NotifyProto.OperationState.TRACKING_OPERATE_STATE_GOTORUNNING -> {
                        // The target name is posted before the GOTOSuccess event, so it is queued
                        // first and set by the time the event reaches observers.
                        captureIndexResult.postValue(result.data.targetName)
                        statusEvent.postValue(PhotographyStatus.GOTOSuccess)
                    }
                    // An error ends the GOTO the same way as returning to idle: only the loading
                    // indicator is cleared.
                    NotifyProto.OperationState.TRACKING_OPERATE_STATE_IDLE, NotifyProto.OperationState.TRACKING_OPERATE_STATE_GOTOERROR -> hideLoading()
                    NotifyProto.OperationState.TRACKING_OPERATE_STATE_CALIRUNNING -> Unit
                }
            }
            
            is ResultWrapper.Failure -> {
            
            }
        }
    }
    
    
    fun onStopWideStackResult(action: CameraAction.Response.StopWideStackResult) {
        AppLog.log(logTag, "收到停止广角叠图接口返回")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "停止广角叠图成功：${result.data}")
            }
            
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "停止广角叠图失败：${result.error}")
            }
        }
    }
    
    
    val teleSwitchLive: MediatorLiveData<Boolean>
        get() = burstMediator
    
    fun resetPreviewState() {
        App.getInstance().resetState()
        onShootClick(false)
    }
    
    // Stops whichever motor operation is currently running.
    fun dispatchMotionStop() {
        // Only the first set flag in this order is stopped; a null state stops nothing.
        val state = MotionMotorManager.getMotorStateLive().value
        if (state?.isNormalCalibrating == true) {
            requestStopCalibration()
        } else if (state?.isNormalAstroGoto == true) {
            requestStopGoTo()
        } else if (state?.isSunMoonTracking == true) {
            requestStopSunMoonTrack()
        } else if (state?.isOneKeyGoTo == true) {
            requestStopOneKeyGoTo()
        }
    }
    
    
    val modeLive: MutableLiveData<CameraType>
        get() = cameraType
    
    val darkFrameLive: MediatorLiveData<Float>
        get() = d3PipButtonState
    
    fun onSentryModeChanged(action: CameraAction.Response.SentryModeNotify) {
        val result = action.result
        AppLog.log(logTag, "收到哨兵模式状态通知")
        when (result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "哨兵模式状态: ${result.data}")
                // Every non-idle state forces the tele camera type before its own handling; idle
                // leaves the camera type unchanged.
                if (result.data.state != NotifyProto.SentryModeState.SENTRY_MODE_STATE_IDLE) {
                    cameraTypeLive.postValue(CameraType.Tele)
                }
                when (result.data.state) {
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_IDLE -> {
                        statusEvent.postValue(PhotographyStatus.SentryIdle)
                    }
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_WIDESTACK -> hideLoading()
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_CALIRUNNING -> Unit
                    // A preflight error shows a hint as well as clearing loading, unlike the other
                    // non-finished states.
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_PREFLIGHTERROR -> {
                        captureHintLive.postValue(R.string.camera_autocapture_8)
                        hideLoading()
                    }
                    NotifyProto.SentryModeState.SENTRY_MODE_STATE_FINISHED -> {
                        onCaptureFinished()
                        return
                    }
                    else -> hideLoading()
                }
            }
            
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "哨兵模式通知失败：${result.error}")
            }
        }
    }
    
    
    fun onSwitchTeleFrameRateResult(action: CameraAction.Response.SwitchFrameRateResult) {
        AppLog.log(logTag, "收到切换分辨率接口返回")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "切换帧率成功： ${result.data}")
            }
            
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "切换帧率失败: ${result.error}")
                // Only coded failures reach the UI; every other error is only logged.
                if (result.error is WsRespError.FailedWithCode) {
                    when ((result.error as WsRespError.FailedWithCode).code) {
                        WsRespCode.CODE_CAMERA_TELE_SWITCH_WORK_MODE_FAILED -> {
                            statusEvent.postValue(PhotographyStatus.SwitchFailed)
                        }
                        WsRespCode.CODE_CAMERA_TELE_RUNNING_TRACK -> {
                            errorState.postValue(R.string.camera_video_7)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
    
    
    val gotoStatusLive: MediatorLiveData<Boolean>
        get() = frameMediator
    
    fun resetCalibrationFlags() {
        // postValue lets this run off the main thread; the flags change when the main thread
        // handles the posts.
        calibrationRunningLive.postValue(false)
        ditherMediator.postValue(false)
    }
    
    fun requestStopCalibration() {
        AppLog.log(logTag, "发送停止天文校正请求")
        val request = WsStopCalibrationReq()
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }
    
    fun isMosaicFovScaled(cameraType: CamModeType, mainPreviewType: CameraType, captureState: CaptureState, mosaicFovInfo: MosaicFovInfo, mosaicDeviceFovInfo: MosaicFovInfo): Boolean {
        // Scaling applies only to astro mode with the tele preview; every other combination
        // returns false.
        return if (cameraType == CamModeType.Astro && mainPreviewType == CameraType.Tele) {
            // During a RAW capture the device's FOV info decides; otherwise the local info does.
            if (captureState == CaptureState.RawTaking) {
                mosaicDeviceFovInfo.isScaled
            } else {
                mosaicFovInfo.isScaled
            }
        } else false
    }
    
    val mosaicLive: MutableLiveData<Int>
        get() = captureResult
    
    
    fun onPictureMatchingResult(action: CameraAction.Response.PictureMatchingNotify) {
        AppLog.log(logTag, "收到长焦广角画面匹配通知")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "长焦广角画面匹配成功: ${result.data}")
                matchingLive.postValue(result.data)
            }
            
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "长焦广角画面匹配失败")
            }
        }
    }
    
    /**
     * 切换分辨率
     */
    fun onSwitchResolutionResult(action: CameraAction.Response.SwitchResolutionResult) {
        AppLog.log(logTag, "收到切换分辨率接口返回")
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "切换分辨率成功： ${result.data}")
            }
            
            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "切换分辨率失败: ${result.error}")
                // Same mapping as the frame-rate switch: a work-mode failure posts SwitchFailed,
                // and a running track shows an error string.
                if (result.error is WsRespError.FailedWithCode) {
                    when ((result.error as WsRespError.FailedWithCode).code) {
                        WsRespCode.CODE_CAMERA_TELE_SWITCH_WORK_MODE_FAILED -> {
                            statusEvent.postValue(PhotographyStatus.SwitchFailed)
                        }
                        WsRespCode.CODE_CAMERA_TELE_RUNNING_TRACK -> {
                            errorState.postValue(R.string.camera_video_7)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
    
    
    val calibrationLive: MediatorLiveData<Int>
        get() = calibrationState
    
    
    fun initDefaultParams() {
        currentIndex = 156
        defaultWideGainIndex = 18
        // Devices that support dual band get mode 2; all others get 1.
        dualCameraMode = if (isSupportDuoBand(mutableListOf(App.getInstance().getDeviceName()))) 2 else 1
        // Without FOV info the size stays 999, the same as an unscaled FOV; only a scaled FOV
        // gives 50.
        var size = 999
        MotionMotorManager.getMosaicFovInfoLive().value?.let { fovInfo ->
            size = if (fovInfo.isScaled) 50 else 999
        }
        captureSize = size
        // These are the same values given to currentIndex (156) and defaultWideGainIndex (18)
        // above.
        defaultTeleExpIndex = 156
        defaultTeleGainIndex = 18
    }
    
    fun requestStopGoTo() {
        AppLog.log(logTag, "发送停止GOTO请求")
        val request = WsStopGoToReq()
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }
    
}
