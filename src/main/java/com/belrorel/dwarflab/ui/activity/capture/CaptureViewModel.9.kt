package com.belrorel.dwarflab.ui.activity.capture

import android.location.Location
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.FilterType
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.ext.setIfChanged
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.entity.FilterConfig
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.flow.StateFlow
import unnamed.CameraParamUpdater
import unnamed.CameraRequestTracker
import unnamed.CaptureRepository
import unnamed.DeviceManager
import unnamed.FilterMatcher
import unnamed.FilterSelector
import unnamed.HintEvent
import unnamed.Result
import unnamed.ShootingModeCoordinator
import unnamed.StringResourceIds
import unnamed.WsResponseCenter.CameraResponse
import unnamed.AppLog
/**
 * 拍摄界面ViewModel，包括：
 * - 拍摄模式管理
 * - WebSocket响应处理
 */
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    var currentScale: Double = 0.0

    private val logTag: String = "CaptureViewModel"

    val bridgeHandler: CaptureRepository = CaptureRepository()

    val captureEventLiveData = NonStickyLiveData<Any>()

    /**
     * Volatile, so a mode id written while handling a response is seen by readers on other
     * threads.
     */
    @Volatile
    var currentShootingModeId: Int = 0
        private set

    /** 天文提示事件 */
    val astroHintEvent = NonStickyLiveData<Any>()

    /** 错误提示文案资源 */
    val errorTipLiveData = MutableLiveData<Int>()

    val broadcastTrackingLiveData = MutableLiveData<Any>()

    /** 天文跟踪中时发出的事件 */
    var astroTrackingLiveData = NonStickyLiveData<Any>()

    /**
     * The same flow instance as the local repository's, so every collector sees the repository's
     * filter state directly.
     */
    val filterStateFlow: StateFlow<*> = App.instance.localRepository.filterStateFlow

    /** 拍摄区域可见性 */
    val shootingVisibleLiveData = MediatorLiveData<Boolean>()

    /** 当前选中的滤镜值 */
    var filterIndex = 0
        private set

    fun onSwitchShootingModeResult(action: CameraResponse.SwitchShootingModeResp) {
        val result = action.result
        AppLog.info(logTag, "收到设置拍摄模式响应")
        when (result) {
            is Result.Success -> {
                AppLog.log(logTag, "设置拍摄模式成功: ${result.value}")
                // A successful reply whose value is null leaves the mode id and the applied mode
                // unchanged.
                val mode = result.value as TaskCenterProto.ResSwitchShootingMode?
                if (mode != null) {
                    // The id is stored before the mode is applied, so it is already current while
                    // the apply callback runs.
                    currentShootingModeId = mode.shootingModeId
                    applyShootingMode(mode.shootingModeId, true) { applied ->
                        handleShootingModeApplied(this, mode, applied)
                    }
                }
            }

            is Result.Failure -> {
                // A failure is only logged; the current mode id stays as it was.
                val error = result.value as WsRespError
                AppLog.log(logTag, "设置拍摄模式失败：$error")
                if (error is WsRespError.FailedWithCode) {
                    error.code
                }
            }
        }
    }

    /**
     * 发送前标记相机请求，发送未成功时撤销标记
     */
    fun sendOneClickRequest(camera: CameraType, send: () -> Boolean?) {
        // The camera is marked busy before sending, so a reply that arrives quickly still finds it
        // marked. A send that returns false or null counts as not sent: the mark is cleared and
        // onRequestNotSent runs.
        val tracker = CameraRequestTracker
        tracker.beginRequest(camera)
        if (send() != true) {
            tracker.endRequest(camera)
            onRequestNotSent()
        }
    }

    fun startOneClickShooting(info: TogetherPublicRequestInfo?) {
        // The location is read once and also used in the error log. It may be null when no fix has
        // arrived yet.
        val location: Location? = App.instance.locationLiveData().value
        AppLog.info(logTag, "发送开始一键拍摄请求 location:$location info:$info")
        try {
            if (info != null) {
                // If rangeConfig or shootParams is null, this throws and the catch block sends the
                // fallback request, not the goto built from this info.
                val rangeConfig = info.rangeConfig!!
                val shootParams = info.shootParams!!
                // Right ascension is divided by 15 to turn degrees into hours, so a centre of 150
                // is sent as 10. A null location, RA or Dec throws here and sends the fallback
                // request instead.
                val dso = AstroProto.ReqOneClickGotoDSO.newBuilder()
                    .setRa(rangeConfig.centerRa!! / 15)
                    .setDec(rangeConfig.centerDec!!)
                    .setTargetName(rangeConfig.targetName ?: "")
                    .setLon(location!!.longitude)
                    .setLat(location.latitude)
                    .setShootingMode(info.shootingMode.modeId)
                    .setGotoOnly(false)
                    .build()
                // Both scales are fixed at 100. Rotation comes from the first slot, or 0 when
                // there are no slots.
                val paramBuilder = AstroProto.ReqOneClickShootingParam.newBuilder()
                    .setHorizontalScale(100)
                    .setVerticalScale(100)
                    .setRotation(info.slots?.firstOrNull()?.rotation ?: 0)
                    .setCameraType(info.cameraType.camId)
                // Each optional parameter is set only when present; a missing one keeps the
                // builder's default.
                shootParams.exposure?.value?.let { paramBuilder.setExpIndex(it.toInt()) }
                shootParams.gain?.value?.let { paramBuilder.setGain(it.toInt()) }
                shootParams.filter?.let { paramBuilder.setFilterType(it.toInt()) }
                shootParams.stackCount?.let { paramBuilder.setCapSize(it.toInt()) }
                shootParams.resolution?.value?.let { paramBuilder.setResolution(it.toInt()) }
                val param = paramBuilder.build()
                // Returning here keeps the info-based goto as the only request. Without it, the
                // current-mode request would be sent as well.
                sendOneClickRequest(info.cameraType) { sendOneClickGoto(dso, param) }
                return
            }
            val cameraType: CameraType? = CameraStateManager.instance.cameraTypeLiveData().value
            // With no info, one-click shooting uses the current mode, sent to the current camera
            // or to Tele when none is known.
            sendOneClickRequest(cameraType ?: CameraType.Tele) { sendCurrentOneClickShooting() }
        } catch (e: Throwable) {
            e.printStackTrace()
            AppLog.error(logTag, "发送开始一键拍摄请求 错误:${e.message} location:$location info:$info")
            val cameraType: CameraType? = CameraStateManager.instance.cameraTypeLiveData().value
            sendOneClickRequest(cameraType ?: CameraType.Tele) { sendOneClickShootingFallback() }
        }
    }

    fun refreshShootingState() {
        val coordinator = ShootingModeCoordinator
        // The mode type is null when no shooting mode has been received yet. It is passed to the
        // coordinator as null.
        val mode: ShootingMode? = ShootingModeWsResponseHandle.instance.shootingModeLiveData().value
        val type: ShootingModeType? = mode?.shootingType
        val tech: ShootingTech = CameraStateManager.instance.currentShootingTech()
        val camera: CameraType? = selectedCameraLiveData().value
        // The selected camera takes priority; the active camera is used only when none is
        // selected.
        coordinator.updateShootingState(type, tech, camera ?: activeCameraLiveData().value)
    }

    fun checkAstroTracking() {
        // A missing motor state counts as not tracking, so the Draco family check runs.
        val isTracking = MotionMotorManager.instance.motorStateLiveData().value?.isAstroTracking == true
        if (isTracking) {
            astroTrackingLiveData.postValue(true)
        } else {
            handleDracoFamilyCheck()
        }
    }

    fun onTrackingResultNotify(action: CameraResponse.TrackingResultNotify) {
        val result = action.result
        val logger = AppLogger
        logger.info(logTag, "收到跟踪结果通知")
        when (result) {
            is Result.Success -> {
                logger.info(logTag, "跟踪结果: ${result.value}")
                // The single result is wrapped in a list for observers. A null value throws here.
                broadcastTrackingLiveData.postValue(listOf(result.value!!))
            }

            is Result.Failure -> {
                result.value as WsRespError
            }
        }
    }

    fun updateCurrentScale(value: Double) {
        currentScale = value
    }

    fun setShootingVisible(isVisible: Boolean) {
        shootingVisibleLiveData.setIfChanged(true)
    }

    fun onOneClickGotoResult(action: CameraResponse.OneClickGotoResp) {
        val result = action.result
        AppLog.log(logTag, "收到一键GOTO响应 result:$result")
        when (result) {
            is Result.Success -> {
                val response = result.value as AstroProto.ResOneClickGoto
                response.allEnd
                response.step
                response.allEnd
                val code = response.code
                // A protobuf parse error skips all mapping. For any other code the checks run in
                // order, and the first match posts one message and returns. Codes not listed post
                // nothing.
                if (code != WsRespCode.WS_PARSE_PROTOBUF_ERROR.code) {
                    if (code == WsRespCode.WS_INVAID_PARAM.code) {
                        errorTipLiveData.postValue(StringResourceIds.errorcode_3)
                        return
                    }
                    if (code == WsRespCode.CODE_CAMERA_TELE_CLOSED.code) {
                        errorTipLiveData.postValue(StringResourceIds.errorcode_8)
                        return
                    }
                    if (code == WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code) {
                        errorTipLiveData.postValue(StringResourceIds.errorcode_14)
                        return
                    }
                    if (code == WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code) {
                        errorTipLiveData.postValue(StringResourceIds.errorcode_20)
                        return
                    }
                    if (code == WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.code) {
                        errorTipLiveData.postValue(StringResourceIds.errorcode_30)
                        return
                    }
                    if (code == WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED.code) {
                        // This code posts a hint event, not an error tip, so it goes to
                        // astroHintEvent observers.
                        astroHintEvent.postValue(HintEvent(0, StringResourceIds.camera_astro_537))
                        return
                    }
                    if (code == WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED.code) {
                        // This code shows a toast, not an error tip.
                        postToast(StringResourceIds.settings_124)
                        return
                    }
                    WsRespCode.CODE_ASTRO_SKY_SEARCH_FAILED.code
                }
            }

            is Result.Failure -> {
                val error = result.value as WsRespError
                AppLog.info(logTag, "一键GOTO响应错误:$error")
            }
        }
    }

    /**
     * 按响应类型分发到对应的处理方法
     */
    fun dispatchCameraResponse(action: CameraResponse) {
        // Each response type goes to exactly one handler. A response whose type is not listed does
        // nothing.
        when (action) {
            is CameraResponse.DidReceiveTelePhotographyResp -> onTakePhotoResult(action)
            is CameraResponse.DidReceiveTeleStartBurstResp -> onLongFocusBurstResult(action)
            is CameraResponse.DidReceiveTeleStopBurstResp -> onLongFocusStopShootResult(action)
            is CameraResponse.DidReceiveTeleStartRecordResp -> onLongFocusRecordResult(action)
            is CameraResponse.DidReceiveTeleStopRecordResp -> handleTeleStopRecordResult(action)
            is CameraResponse.DidReceiveTeleStartTimeLapseRecordResp -> onLongFocusStartCaptureResult(action)
            is CameraResponse.DidReceiveTeleStopTimeLapseRecordResp -> handleTeleStopRecordReply(action)
            is CameraResponse.StartPanoramaResp -> onPanoramaResult(action)
            is CameraResponse.DidReceiveStopPanoramaResp -> onStopLongFocusPanoramaResponse(action)
            is CameraResponse.DidReceiveWidePhotographyResp -> onWidePhotographyResult(action)
            is CameraResponse.DidReceiveWideStartBurstResp -> onWideStartBurstResult(action)
            is CameraResponse.DidReceiveWideStopBurstResp -> onWideStopRecordingReply(action)
            is CameraResponse.DidReceiveWideStartRecordResp -> onWideStartRecordResult(action)
            is CameraResponse.DidReceiveWideStopRecordResp -> onTeleStopRecordingReply(action)
            is CameraResponse.DidReceiveWideStartTimeLapseRecordResp -> onWideStartTimeLapseResult(action)
            is CameraResponse.DidReceiveWideStopTimeLapseRecordResp -> onWideDelayShootingReply(action)
            is CameraResponse.DidReceiveNormalAutoFocusResp -> onAutoFocusResult(action)
            is CameraResponse.AstroAutoFocusResp -> onAstroAutoFocusResponse(action)
            is CameraResponse.DidReceiveSwitchTeleFrameRateResp -> onShootingModeSwitchNotify(action)
            is CameraResponse.StartCaptureWideDarkFrameWithParamResp -> onStopWideAngleShootResponse(action)
            is CameraResponse.TeleSetFocusResp -> onTeleSetFocusResult(action)
            is CameraResponse.TeleAreaFocusResp -> onTeleAreaFocusResult(action)
            is CameraResponse.TeleSetExposureResp -> onTeleSetExposureResult(action)
            is CameraResponse.WideSetExposureResp -> onWideSetExposureResult(action)
            is CameraResponse.TeleSetGainResp -> onTeleSetGainResult(action)
            is CameraResponse.WideSetGainResp -> onWideSetGainResult(action)
            is CameraResponse.TeleSetBrightnessResp -> onTeleSetBrightnessResult(action)
            is CameraResponse.WideSetBrightnessResp -> onWideSetBrightnessResult(action)
            is CameraResponse.TeleSetIrCutResp -> onTeleSetIrCutResult(action)
            is CameraResponse.WideSetIrCutResp -> onWideSetIrCutResult(action)
            is CameraResponse.TeleSetContrastResp -> onTeleSetContrastResult(action)
            is CameraResponse.TeleSetExposureModeResp -> onTeleSetExposureModeResult(action)
            is CameraResponse.WideSetExposureModeResp -> onWideSetExposureModeResult(action)
            is CameraResponse.TeleSetGainModeResp -> onTeleSetGainModeResult(action)
            is CameraResponse.TeleSetSaturationResp -> onTeleSetSaturationResult(action)
            is CameraResponse.WideSetGainModeResp -> onWideSetGainModeResult(action)
            is CameraResponse.TeleSetWhiteBalanceResp -> onTeleSetWhiteBalanceResult(action)
            is CameraResponse.WideSetWhiteBalanceResp -> onWideSetWhiteBalanceResult(action)
            is CameraResponse.TeleSetHueResp -> onTeleSetHueResult(action)
            is CameraResponse.WideSetHueResp -> onWideSetHueResult(action)
            is CameraResponse.TeleSetSharpnessResp -> onTeleSetSharpnessResult(action)
            is CameraResponse.TeleSetWhiteBalanceModeResp -> onTeleSetWhiteBalanceModeResult(action)
            is CameraResponse.TeleSetColorTemperatureResp -> onTeleSetColorTemperatureResult(action)
            is CameraResponse.WideSetWhiteBalanceModeResp -> onWideSetWhiteBalanceModeResult(action)
            is CameraResponse.WideSetSharpnessResp -> onWideSetSharpnessResult(action)
            is CameraResponse.TeleSetFeatureParamResp -> onTeleSetFeatureParamResult(action)
            is CameraResponse.WideSetFeatureParamResp -> onWideSetFeatureParamResult(action)
            is CameraResponse.TeleSetResolutionResp -> onTeleSetResolutionResult(action)
            is CameraResponse.WideSetResolutionResp -> onWideSetResolutionResult(action)
            is CameraResponse.TeleSetFrameRateResp -> onTeleSetFrameRateResult(action)
            is CameraResponse.TeleSetQualityResp -> onTeleSetQualityResult(action)
            is CameraResponse.WideSetQualityResp -> onWideSetQualityResult(action)
            is CameraResponse.TeleSetAllParamsResp -> onTeleSetAllParamsResult(action)
            is CameraResponse.WideSetAllParamsResp -> onWideSetAllParamsResult(action)
            is CameraResponse.OneClickGotoResp -> onOneClickGotoResult(action)
            is CameraResponse.AstroCalibrationResp -> onAstroCalibrationResult(action)
            is CameraResponse.AstroStopCalibrationResp -> onAstroStopCalibrationResult(action)
            is CameraResponse.AstroGotoDsoResp -> onAstroGotoDsoResult(action)
            is CameraResponse.AstroGotoSolarSystemResp -> onAstroGotoSolarSystemResult(action)
            is CameraResponse.AstroStopGotoResp -> onAstroStopGotoResult(action)
            is CameraResponse.AstroStartStackingResp -> onAstroStartStackingResult(action)
            is CameraResponse.AstroStopStackingResp -> onAstroStopStackingResult(action)
            is CameraResponse.AstroDarkFrameResp -> onAstroDarkFrameResult(action)
            is CameraResponse.AstroStopDarkFrameResp -> onAstroStopDarkFrameResult(action)
            is CameraResponse.AstroWideStackingResp -> onAstroWideStackingResult(action)
            is CameraResponse.TrackingResultNotify -> onTrackingResultNotify(action)
            is CameraResponse.TrackingStateNotify -> onTrackingStateNotify(action)
            is CameraResponse.WideTrackingResp -> onWideTrackingResult(action)
            is CameraResponse.SwitchShootingModeResp -> onSwitchShootingModeResult(action)
            is CameraResponse.AstroStatusNotify -> onAstroStatusNotify(action)
            is CameraResponse.FocusPositionResp -> onFocusPositionResult(action)
            is CameraResponse.OneClickShootingResp -> onOneClickShootingResult(action)
            is CameraResponse.AstroSkySearchResp -> onAstroSkySearchResult(action)
            is CameraResponse.AstroEqSolvingResp -> onAstroEqSolvingResult(action)
            is CameraResponse.AstroStopEqSolvingResp -> onAstroStopEqSolvingResult(action)
            is CameraResponse.TrackingStopNotify -> onTrackingStopNotify(action)
            is CameraResponse.AstroGotoProgressNotify -> onAstroGotoProgressNotify(action)
        }
    }

    /**
     * Classifies the current filter config against the app's known configs. It then picks a filter
     * from those allowed for Tele stacking, stores its value in filterIndex, and reports whether
     * it is SHO.
     */
    fun isFilterShoStacking(): Boolean {
        val filterConfigs: Array<FilterConfig>? = App.instance.filterConfigs()
        val filterInput = FilterMatcher.classify(
            listOf(App.instance.currentFilterConfig()),
            filterConfigs?.toList()
        )
        val tele = CameraParamUpdater.getParam(
            ParamType.FILTER_TYPE,
            CameraType.Tele,
            ShootingTech.STACKING
        ) as? EnumParam
        // This is null when no Tele stacking filter parameter exists or it is not an EnumParam.
        // The null is passed on to selectFilter unchanged.
        val stackingFilters: Set<FilterType>? = tele?.values?.filterIsInstance<FilterType>()?.toSet()
        val result = FilterSelector.selectFilter(
            filterInput,
            DeviceManager.currentDevice(),
            stackingFilters
        )
        // Calling this check also changes filterIndex, so callers that only want the boolean still
        // update the selected filter.
        filterIndex = result.selected().value
        return result.selected() == FilterType.FILTER_SHO
    }

}
