package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.data.bean.camera.AstronomyDarkProgress
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.FeatureParamType
import com.belrorel.dwarflab.data.bean.camera.ShutterGainBean
import com.belrorel.dwarflab.data.bean.camera.ShutterGainPresetBean
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsOpenCameraReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartMosaicReq
import com.belrorel.dwarflab.data.bean.ws.request.WsUFOAutoManualModeReq
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto.OperationState
import com.belrorel.lib_base.base.BaseViewModel
import java.util.concurrent.ThreadPoolExecutor
import unnamed.CameraAction
import unnamed.CameraController
import unnamed.ErrorCodes
import unnamed.ResultWrapper
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
class PhotographyViewModel : BaseViewModel(),
    WifiCameraController.OnControlListener {

    private lateinit var logTag: String
    private lateinit var cameraController: WifiCameraController
    lateinit var secondCameraController: WifiCameraController
    private lateinit var planLive: MediatorLiveData<CalibrationPlan?>
    private lateinit var controller: CameraController
    private lateinit var aeLockState: MutableLiveData<List<ShutterGainBean>>
    private lateinit var astronomyDarkProgress: MediatorLiveData<AstronomyDarkProgress>
    private lateinit var darkFrameInfoLiveData: MutableLiveData<List<ShutterGainBean>>
    private lateinit var errorState: MutableLiveData<Int?>
    private lateinit var selectedPresetLive: MutableLiveData<ShutterGainPresetBean>
    private lateinit var focusAreaLive: MutableLiveData<Int>
    private lateinit var accelState: MutableLiveData<Int>
    private lateinit var aiEnhanceLoading: MutableLiveData<Int>
    private lateinit var filterLive: MediatorLiveData<Int>
    private lateinit var matchingLive: MutableLiveData<Int>
    private lateinit var splitLive: MutableLiveData<Boolean>
    private lateinit var angleMediator: MediatorLiveData<Int>
    private lateinit var controlType3: MutableLiveData<Int>
    private lateinit var biasEnabled: MutableLiveData<Boolean>
    var currentIndex = 0
    var darkFrameCount = 0
    var defaultTeleExpIndex = 0
    var defaultTeleGainIndex = 0
    private lateinit var hintLive: MutableLiveData<MultiTargetTrackingResultData?>
    private lateinit var binLive: MutableLiveData<Int>
    private lateinit var eqStatusLive: MutableLiveData<Int>
    private lateinit var eqDoneLive: MediatorLiveData<Boolean>
    private lateinit var exposureStep: MutableLiveData<Int>
    private lateinit var bottomState: MutableLiveData<Int>
    private lateinit var autoFocusStatus: MediatorLiveData<Boolean>
    private lateinit var bufferStatus: MediatorLiveData<Int>
    private lateinit var qualityOptions: MediatorLiveData<String>
    private lateinit var calibrating: MediatorLiveData<PhotoMode>
    private lateinit var cameraTypeLive: MutableLiveData<CameraType>

    private lateinit var executor: ThreadPoolExecutor
    private var defaultWideGainIndex = 0

    private var captureSize = 0
    var dualCameraMode = 0
    /**
     * 收到长焦暗场拍摄状态通知
     */
    fun onLongExposureDarkState(action: CameraAction.Event.LongExposureDarkState) {
        AppLog.d(logTag, "收到长焦暗场拍摄状态通知")
        when (action.result) {
            is ResultWrapper.Error -> {}
            is ResultWrapper.Success -> {
                val data = action.result
                AppLog.d(logTag, "长焦暗场拍摄状态: ${data.data}")
                // 根据状态更新 UI
                when (data.data.state) {
                    // At start, the capture state is reset and the view switches to the Tele
                    // camera before the dark-frame run reports progress.
                    OperationState.Stating -> {
                        resetCaptureState()
                        setBottomPanelVisible(false)
                        switchCameraType(CameraType.Tele)
                        cameraTypeLive.postValue(CameraType.Tele)
                    }

                    // Failure and cancel both clear the progress to 0 of 0 and hide loading. They
                    // also send camera action 0.
                    OperationState.Failed, OperationState.Cancel -> {
                        resetDarkProgress()
                        astronomyDarkProgress.postValue(
                            AstronomyDarkProgress(0, 0)
                        )
                        hideLoading()
                        sendCameraAction(0)
                    }

                    // Unknown and Solving leave the UI unchanged, and Error results are ignored
                    // entirely.
                    OperationState.Unknown -> Unit
                    OperationState.Success -> {
                        setBottomPanelVisible(false)
                        hideLoading()
                        switchCameraType(CameraType.Tele)
                        cameraTypeLive.postValue(CameraType.Tele)
                        setTimelineVisible(false)
                    }

                    OperationState.Solving -> {}
                }

            }
        }
    }

    /**
     * 收到长焦停止全景接口返回
     */
    fun onStopPanoramaResult(action: CameraAction.Event.StopPanoramaResult) {
        AppLog.d(logTag, "收到长焦停止全景接口返回")
        // Loading is hidden before the result is checked, so it clears on both success and
        // failure.
        hideLoading()
        when (action.result) {
            is ResultWrapper.Error -> {
                val error = action.result.error
                AppLog.d(logTag, "长焦停止全景失败：${error}")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            // Only the tele-closed code shows a message. Other known codes fail
                            // silently apart from the log.
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                // 长焦相机已关闭
                                showMessage(ErrorCodes.errorcode_8)
                            }

                            else -> {}
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        // 未知错误
                        showMessage(ErrorCodes.action_19)

                    }
                }
            }

            is ResultWrapper.Success -> {
                val isSuccess = action.result.data
                AppLog.d(logTag, "长焦停止全景成功：$isSuccess")
            }
        }

    }

    fun getStateLive(): MediatorLiveData<String> = qualityOptions

    fun stopCameras() {
        AppLog.d(logTag, "onStop: ")
        // Both controllers are stopped. secondCameraController is public lateinit and must be
        // assigned before this runs.
        cameraController.stop()
        secondCameraController.stop()
    }

    /**
     * 发送开始长焦马赛克请求
     */
    fun sendStartMosaicRequest(fovHScale: Int, fovVScale: Int) {
        AppLog.d(logTag, "发送开始长焦马赛克请求 fovHScale: $fovHScale, fovVScale: $fovVScale, expIndex:$currentIndex, gainIndex: $defaultWideGainIndex, filterIndex: $dualCameraMode, capSize: $captureSize")
        val req = WsStartMosaicReq(
            fovHScale,
            fovVScale, -1,
            currentIndex,
            defaultWideGainIndex,
            dualCameraMode,
            captureSize
        )
        val client = MyWsManager.getInstance()
        client?.sendBytes(req.wsPacketByteString)
    }

    fun showMessage(resId: Int?) {
        // postValue lets this be called from any thread. Null is posted as is.
        errorState.postValue(resId)
    }

    fun getTiltLive(): MutableLiveData<Int> = bottomState
    fun getIsoLive(): MutableLiveData<Int> = exposureStep

    /**
     * 收到EQ校验状态通知
     */
    fun onEqSolvingState(action: CameraAction.Event.EqSolvingState) {
        AppLog.d(logTag, "收到EQ校验状态通知")
        when (action.result) {
            is ResultWrapper.Success -> {
                val data = action.result
                AppLog.d(logTag, "EQ校验状态: ${data.data}")
                // 根据状态更新 UI
                when (data.data.state) {
                    OperationState.Stating -> {}
                    // Only Success changes the UI. It hides the bottom panel, returns to normal
                    // control and marks EQ status 3 and done.
                    OperationState.Success -> {
                        setBottomPanelVisible(false)
                        applyControlType(ControlType.Normal)
                        eqStatusLive.postValue(3)
                        eqDoneLive.postValue(true)
                    }
                    OperationState.Failed -> {}
                    OperationState.Unknown -> Unit
                    OperationState.Cancel -> {
                    }
                    OperationState.Solving -> {}
                }
            }
            is ResultWrapper.Error -> {
                val error = action.result.error
                AppLog.d(logTag, "EQ校验状态失败：${error}")
            }
        }
    }

    /**
     * 收到停止观鸟哨兵模式接口返回
     */
    fun onStopDaytimeSentryResult(action: CameraAction.Event.StopDaytimeSentryResult) {
        AppLog.d(logTag, "收到停止观鸟哨兵模式接口返回")
        // Loading is cleared whatever the outcome. Failure is only logged, with no message to the
        // user.
        hideLoading()
        val result = action.result
        when (result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.d(logTag, "停止观鸟哨兵模式成功 value: $value")
            }

            is ResultWrapper.Error -> {
                val error = result.error
                AppLog.d(logTag, "停止观鸟哨兵模式失败 error: $error")
            }
        }

    }

    fun getFocusLive(): MutableLiveData<Int> = aiEnhanceLoading

    /**
     * 打开长焦镜头
     */
    fun openTeleCamera() {
        val req = WsOpenCameraReq(CameraType.Tele)
        val client = MyWsManager.getInstance()
        // The open request is sent only when a WebSocket client instance exists. Otherwise it is
        // dropped silently.
        client?.sendBytes(req.wsPacketByteString)
    }

    fun releaseTeleCamera() {
        cameraController.release()
    }

    /**
     * 切换 UFO 自动/手动模式，仅主控端发送
     */
    public fun sendAutoManualMode() {
        val hostSlave = ConnectionWsRespHandle.hostSlaveLive().value
        // Only the host side sends the mode switch. If host/slave state is unknown (null) or this
        // side is not host, nothing is shown or sent.
        hostSlave?.let { hs ->
            if (hs.isHostMode) {
                val currentMode = DeviceWsResponseHandle.ufoAutoManualModeLive().value
                // This toggles the mode. A current mode of 0 sends 1, and any other value, or none
                // yet, sends 0. The message is posted before sending, so it appears even when no
                // client exists.
                val mode = if (currentMode == null || currentMode != 0) {
                    showMessage(ErrorCodes.template_38)
                    0
                } else {
                    showMessage(ErrorCodes.template_37)
                    1
                }
                val req = WsUFOAutoManualModeReq(mode)
                val client = MyWsManager.getInstance()
                client?.sendBytes(req.wsPacketByteString)
            }
        }
    }

    /**
     * Matches the current shutter/gain (and, for Tele, binning) gear indices against the preset
     * list. The matching index goes to the focus or accel LiveData, with -1 meaning custom.
     */
    fun syncPresetIndex(isTele: Boolean) {
        when (isTele) {
            true -> {
                var index = -1
                var subText = ""
                var cus = true
                val shutter = CameraParamCenter.instance.getISPParam(
                    CameraType.Tele,
                    CameraParamType.Shutter
                )
                val gain = CameraParamCenter.instance.getISPParam(
                    CameraType.Tele,
                    CameraParamType.Gain
                )
                val layer = CameraParamCenter.instance.getAstroBinningParam()
                // A missing parameter or current info counts as gear index 0. That can still match
                // a preset whose indices are 0.
                defaultTeleExpIndex = shutter?.currentInfo?.gearIndex ?: 0
                defaultTeleGainIndex = gain?.currentInfo?.gearIndex ?: 0
                darkFrameCount = layer?.currentInfo?.gearIndex ?: 0
                // Auto shutter never matches a preset, so the result stays custom with index -1.
                if (shutter?.currentInfo?.isAuto != true) {
                    // If the preset list has no value yet, nothing matches and the state stays
                    // custom. The loop does not stop early, so the last matching preset wins.
                    darkFrameInfoLiveData.value?.forEachIndexed { idx, valueInfo ->
                        if (defaultTeleExpIndex == valueInfo.expIndex && defaultTeleGainIndex == valueInfo.gainIndex && darkFrameCount == valueInfo.binIndex) {
                            cus = false
                            index = idx
                            subText = valueInfo.title
                        }
                    }
                }
                focusAreaLive.postValue(index)
                CameraParamCenter.instance.presetParam.custom = cus
                CameraParamCenter.instance.presetParam.subName = subText
            }

            false -> {
                var index = -1
                var subText = ""
                var cus = true
                val shutter = CameraParamCenter.instance.getISPParam(
                    CameraType.Wide,
                    CameraParamType.Shutter
                )
                val gain = CameraParamCenter.instance.getISPParam(
                    CameraType.Wide,
                    CameraParamType.Gain
                )
                // The Wide branch also writes its gear indices into these shared fields, so their
                // last value reflects whichever branch ran last.
                defaultTeleExpIndex = shutter?.currentInfo?.gearIndex ?: 0
                defaultTeleGainIndex = gain?.currentInfo?.gearIndex ?: 0
                if (shutter?.currentInfo?.isAuto != true) {
                    aeLockState.value?.forEachIndexed { idx, valueInfo ->
                        if (defaultTeleExpIndex == valueInfo.expIndex && defaultTeleGainIndex == valueInfo.gainIndex) {
                            cus = false
                            index = idx
                            subText = valueInfo.title
                        }
                    }
                }
                accelState.postValue(index)
                CameraParamCenter.instance.widePresetParam.custom = cus
                CameraParamCenter.instance.widePresetParam.subName = subText
            }
        }

    }

    public fun getBinLive(): MutableLiveData<Int> = binLive

    public fun getGainLive(): MutableLiveData<Int> = controlType3

    /**
     * 收到feature参数回显通知
     */
    fun onFeatureParamsNotify(action: CameraAction.Event.FeatureParamsNotify) {
        AppLog.d(logTag, "收到Feature参数回显通知")
        when (action.result) {
            is ResultWrapper.Error -> {
                val error = action.result.error
            }

            is ResultWrapper.Success -> {
                val data = action.result
                AppLog.d(logTag, "收到Feature参数回显通知: ${data.data}")
                // The shared param center is updated before presets and params are refreshed, so
                // those refreshes read the new values.
                CameraParamCenter.instance.updateFeatureParams(data.data)
                val curSel = selectedPresetLive.value
                // All presets are refreshed only while one is selected.
                curSel?.let { cur ->
                    refreshAllPresets()
                }
                // Each id in the notification raises its own change callback. refreshParams then
                // runs once after the loop.
                data.data.forEach {
                    onFeatureParamChanged(FeatureParamType.getType(it.id))
                }
                refreshParams()
            }
        }
    }

    /**
     * 收到停止日月跟踪接口返回
     */
    fun onStopDayNightTrackingResult(action: CameraAction.Event.StopDayNightTrackingResult) {
        AppLog.d(logTag, "收到停止日月跟踪接口返回")
        // Loading is cleared without looking at the result, so success and failure are handled the
        // same.
        hideLoading()
    }

    fun getTrackLive(): MediatorLiveData<Int> = angleMediator


    /**
     * 打开广角镜头
     */
    fun openWideCamera() {
        val req = WsOpenCameraReq(CameraType.Wide)
        val client = MyWsManager.getInstance()
        client?.sendBytes(req.wsPacketByteString)
    }

    fun notifyReady() {
        biasEnabled.postValue(true)
    }

    public fun getPlanLive(): MediatorLiveData<CalibrationPlan?> = planLive

    fun getShutterLive(): MutableLiveData<Int> = matchingLive

    fun onMultiTargetTrackingResult(action: CameraAction.Event.MultiTargetTrackingResult) {
        AppLog.d(logTag, "收到多目标跟踪结果通知")
        when (action.result) {
            is ResultWrapper.Error -> {
                val error = action.result.error
            }

            is ResultWrapper.Success -> {
                val data = action.result
                AppLog.d(logTag, "多目标跟踪结果: ${data.data}")
                // A successful result with null data throws here.
                hintLive.postValue(data.data!!)
            }
        }
    }

    /**
     * 收到停止跟踪接口返回
     */
    fun onStopTrackingResult(action: CameraAction.Event.StopTrackingResult) {
        AppLog.d(logTag, "收到停止跟踪接口返回")
        // Loading is hidden first. Both outcomes are only logged.
        hideLoading()
        val result = action.result
        when (result) {
            is ResultWrapper.Success -> {
                val value = result.data
                AppLog.d(logTag, "停止拍摄暗场成功 value: $value")
            }

            is ResultWrapper.Error -> {
                val error = result.error
                AppLog.d(logTag, "停止拍摄暗场成功 失败 error: $error")
            }
        }
    }

    fun getFilterLive(): MediatorLiveData<Int> = filterLive

    companion object {
    }
}
