package com.belrorel.dwarflab.ui.activity.capture

import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsAstroAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsNormalAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartSentryModeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopOneClickGotoReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopPanoramaReq
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.CameraParamUpdater
import unnamed.CaptureRepository
import unnamed.DwarfAnalytics
import unnamed.MotorJoystickController
import unnamed.PreparationRequest
import unnamed.R
import unnamed.ShootingModeCoordinator
import unnamed.UserPreferences
import unnamed.WsEvents
import unnamed.AppLog
/**
 * 拍摄相关ViewModel
 */
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    private val logTag = javaClass.simpleName
    lateinit var cameraController: WifiCameraController
    lateinit var wideController: WifiCameraController

    var isTeleOpened = false
    var isWideOpened = false

    lateinit var azimuthMotor: MotorJoystickController

    private val bridgeHandler: CaptureRepository

    /**
     * This is a call counter used by prepareAndStartStacking, not a timestamp.
     */
    private var lastCaptureTime = 0L
    var autoAdjustActive = false

    var hasPendingStart = false

    enum class LocationStatus { Hide, NoLocation, SkyFinderCalibrateFailed, SkyFinderAtlasSdkCalculateNoData }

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

        SwitchFailed,
    }

    private val alignStatusEvent = NonStickyLiveData<Boolean>()

    private val captureEventLiveData = NonStickyLiveData<CaptureEvent>()

    val connectionEvent = NonStickyLiveData<Boolean>()

    val shootMessageEvent = NonStickyLiveData<String?>()

    val errorEvent = MutableLiveData<Int>()

    lateinit var qLive: MutableLiveData<List<AstroProto.QuikSetInfo>>

    lateinit var wideQuickSetLive: MutableLiveData<List<AstroProto.QuikSetInfo>>

    var curveStatusEvent = NonStickyLiveData<Boolean>()

    lateinit var focusStateLiveData: MutableLiveData<*>

    private var focusSucceedFlag = MutableLiveData<Boolean>()

    private val captureStateMediator: MediatorLiveData<CaptureState>

    private val transition: MediatorLiveData<*>

    private val autoFocusLiveData: MediatorLiveData<*>

    val curveStateFlow: StateFlow<*>

    fun focusSucceedLiveData(): MutableLiveData<Boolean> = focusSucceedFlag

    fun onGetQuickSetListResponse(action: WsEvents.WsResponseEvent.GetQuikSetListResp) {
        AppLog.debug(logTag, "收到快速设置列表接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value
                // A value with any code other than WS_OK is dropped without updating either list.
                if (value.code == WsRespCode.WS_OK.code) {
                    AppLog.debug(logTag, "收到快速设置列表接口成功： value: $value")
                    val list = value.quickSetListList
                    // The list is sorted by three keys so the order does not depend on the order
                    // the device sends.
                    val live =
                        list.sortedWith(
                            compareBy<AstroProto.QuikSetInfo>(
                                { quickSetPrimaryKey(it) },
                                { quickSetSecondaryKey(it) },
                                { quickSetTertiaryKey(it) })
                        )
                    // Tele lists go to qLive, and every other camera id goes to wideQuickSetLive.
                    if (value.cameraType == CameraType.Tele.camId) {
                        val data = qLive
                        // LiveData.value may only be set on the main thread, so off-main callers
                        // post the update instead.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            mainHandler.post {
                                // The comparison runs inside the posted block, so it checks
                                // against the value at the time it runs. An equal list is not set
                                // again, which avoids waking observers.
                                if (data.value != live) {
                                    data.value = live
                                }
                            }
                            return
                        }
                        if (data.value != live) {
                            data.value = live
                        }
                    } else {
                        val data = wideQuickSetLive
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (data.value != live) {
                                data.value = live
                            }
                        } else {
                            mainHandler.post {
                                if (data.value != live) {
                                    data.value = live
                                }
                            }
                        }
                    }
                }
            }

            is ApiResult.OutcomeError -> {
                val error = result.value
                AppLog.debug(logTag, "收到查询已拍长焦暗场 error: $error")
                if (error is WsRespError.FailedWithCode) {
                    AppLog.debug(logTag, "收到查询已拍暗场 error code: " + error.code)
                }
            }
        }
    }

    fun onStopWideStackResponse(action: WsEvents.WsResponseEvent.DidReceiveStopWideCaptureRawLiveStackingResp) {
        AppLog.debug(logTag, "收到停止广角叠图接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val v = result.value
                AppLog.debug(logTag, "停止广角叠图成功：$v")
            }

            is ApiResult.OutcomeError -> {
                val e = result.value
                AppLog.debug(logTag, "停止广角叠图失败：$e")
            }
        }
    }

    fun captureStateLiveData(): MediatorLiveData<CaptureState> = captureStateMediator

    fun handleShootClick(isLongTouch: Boolean) {
        shootMessageEvent.value = null
        // When this is true, a running burst, record or timelapse stops only on a long press and a
        // short tap is ignored. When it is false, any tap stops it.
        val isLongTouchStop =
            ShootingModeWsResponseHandle.modeList.value?.shootingType?.isLongTouchStop == true
        val shootingType =
            ShootingModeWsResponseHandle.modeList.value?.shootingType
        // Auto tracking toggles sentry mode whatever the shooting tech is. Any of the four states
        // below counts as running and leads to a stop.
        if (shootingType == ShootingModeType.AUTO_TRACKING) {
            val captureState = CameraStateManager.captureStateLiveData.value
            val trivialState = when (captureState) {
                CaptureState.PhotoTaking, CaptureState.BurstTaking, CaptureState.RecordTaking, CaptureState.AutoFocusing -> true
                else -> false
            }
            if (trivialState) {
                stopSentryMode()
            } else {
                requestSentryMode()
            }
            return
        }
        when (CameraStateManager.currentShootingTech) {
            ShootingTech.STACKING -> {
                // A running stack is stopped only by a long press, and a short tap does nothing.
                if (CameraStateManager.captureStateLiveData.value == CaptureState.RawTaking) {
                    if (isLongTouch) {
                        stopStacking()
                    }
                } else if (CameraStateManager.captureStateLiveData.value == CaptureState.AIEnhance
                    || CameraStateManager.captureStateLiveData.value == CaptureState.AIEnhanceStopping
                ) {
                    AppLog.info(logTag, "AI Enhance 中，不发送请求")
                } else {
                    prepareAndStartStacking()
                }
            }

            ShootingTech.SINGLE_SHOT -> {
                // Taps while a photo is already being taken are ignored.
                if (CameraStateManager.captureStateLiveData.value != CaptureState.PhotoTaking) {
                    takeSinglePhoto()
                }
            }

            ShootingTech.BURST -> {
                if (CameraStateManager.captureStateLiveData.value == CaptureState.BurstTaking) {
                    if (isLongTouchStop) {
                        if (isLongTouch) {
                            stopBurst()
                        }
                    } else {
                        stopBurst()
                    }
                } else {
                    startBurst()
                }
            }

            ShootingTech.VIDEO -> {
                if (CameraStateManager.captureStateLiveData.value == CaptureState.RecordTaking) {
                    if (isLongTouchStop) {
                        if (isLongTouch) {
                            stopRecord()
                        }
                    } else {
                        stopRecord()
                    }
                } else {
                    startRecord()
                }
            }

            ShootingTech.TIMELAPSE -> {
                if (CameraStateManager.captureStateLiveData.value == CaptureState.TimelapseTaking) {
                    if (isLongTouchStop) {
                        if (isLongTouch) {
                            stopTimelapse()
                        }
                    } else {
                        stopTimelapse()
                    }
                } else {
                    val shootingType =
                        ShootingModeWsResponseHandle.modeList.value?.shootingType
                    // Milky Way uses the timelapse tech but has its own start request.
                    if (shootingType == ShootingModeType.MILKY_WAY) {
                        startMilkyWayCapture()
                    } else {
                        startTimelapse()
                    }
                }
            }

            ShootingTech.PANORAMA -> {
                if (CameraStateManager.captureStateLiveData.value == CaptureState.PanoramaTaking) {
                    // A running panorama is stopped only by a long press.
                    if (isLongTouch) {
                        stopPanorama()
                    }
                } else {
                    startPanorama()
                }
            }

            else -> {}
        }
    }

    fun startSentryMode(type: SentryObjectType?) {
        // A non-null type is stored before the request is sent. A null type leaves the stored type
        // unchanged.
        val objectType = type?.also { CameraStateManager.setSentryObjectType(it) }
        if (cameraTypeLiveData().value != CameraType.Tele) {
            AppLog.info(logTag, "广角不支持哨兵模式")
            // Sentry mode runs only on Tele, so the camera is switched first.
            switchToTeleCamera()
        }
        // The object type is taken in this order: the argument, then the stored type, then BIRD.
        val requestObjectType = objectType
            ?: CameraStateManager.sentryObjectTypeLiveData.value
            ?: SentryObjectType.BIRD
        AppLog.info(logTag, "发送开始哨兵模式请求, objectType: $requestObjectType")
        DwarfAnalytics.logShootingStart(
            ShootingModeWsResponseHandle.modeList.value?.shootingType,
            CameraStateManager.currentShootingTech,
            cameraTypeLiveData().value
        )
        DwarfAnalytics.logSentryStart(requestObjectType)
        val req = WsStartSentryModeReq(requestObjectType)
        MyWsManager.getInstance()?.send(req.wsPacketByteString)
    }

    fun stopOneClickGoto() {
        // Both camera types are reported to the coordinator before the goto state is reset and the
        // stop request is sent.
        ShootingModeCoordinator.onCameraTypeChanged(CameraType.Tele)
        ShootingModeCoordinator.onCameraTypeChanged(CameraType.Wide)
        resetGotoState()
        AppLog.info(logTag, "发送停止星图一键GOTO请求")
        val req = WsStopOneClickGotoReq()
        MyWsManager.getInstance()?.send(req.wsPacketByteString)
    }

    /**
     * Each call bumps lastCaptureTime so that a pending start from an earlier call can be told
     * apart from this one. For example, two taps give counter values 1 and 2, and only the second
     * stays current.
     */
    fun prepareAndStartStacking() {
        lastCaptureTime += 1
        val currentCaptureTime = lastCaptureTime
        val targetCamera = targetCameraType()

        // This is true only for Tele with an AUTO_SET param that is auto, and only when
        // shouldApplyShoDefaultRatio() agrees. Wide, manual params, or Sun and Moon under astro
        // tracking all give false.
        val hasEnoughtTime = if (targetCamera == CameraType.Tele) {
            val currentName = App.getInstance().currentTargetName()
            val info = CameraParamUpdater.findParamCopy(
                ParamType.AUTO_SET, CameraType.Tele, ShootingTech.STACKING
            )
            if (info != null && info.isAuto) {
                val motionState = MotionMotorManager.motionStateView.value
                // Sun and Moon under astro tracking skip the SHO default ratio
                if (motionState == null || !motionState.isAstroTracking
                    || (currentName != "Sun" && currentName != "Moon")
                ) {
                    shouldApplyShoDefaultRatio()
                } else {
                    skipShoDefaultRatio()
                    false
                }
            } else {
                skipShoDefaultRatio()
                false
            }
        } else {
            false
        }

        // When no SHO ratio has to be applied, the start request goes out at once, with no
        // coroutine involved.
        if (hasEnoughtTime) {
            // The request captures this call's counter value and target camera, so it can be
            // checked again after the suspension below.
            val request = PreparationRequest(currentCaptureTime, targetCamera)
            viewModelScope.launch {
                val applied = applyShoDefaultRatio {
                    isRequestCurrent(request)
                }
                // This is checked again after the ratio is applied, because a newer tap or a
                // camera switch may have happened while it was suspended. A stale request must not
                // start stacking.
                if (!isRequestCurrent(request)) {
                    Log.w(
                        logTag,
                        "SHO 默认比例请求已过期，取消本次开拍 request:$request currentCamera:${activeCameraType()}"
                    )
                    return@launch
                }
                // If applying the ratio fails, stacking is not started at all, rather than
                // starting with the wrong ratio.
                if (applied) {
                    sendStartStackingRequest()
                } else {
                    Log.w(logTag, "设置 SHO 默认比例失败，取消本次开拍")
                }
            }
        } else {
            sendStartStackingRequest()
        }
    }

    fun alignStatusLiveData(): NonStickyLiveData<Boolean> = alignStatusEvent

    fun onSwitchFrameRateResponse(action: WsEvents.WsResponseEvent.DidReceiveSwitchTeleFrameRateResp) {
        AppLog.debug(logTag, "收到切换分辨率接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val v = result.value
                AppLog.debug(logTag, "切换帧率成功： $v")
            }

            is ApiResult.OutcomeError -> {
                val e = result.value
                AppLog.debug(logTag, "切换帧率失败: $e")
                if (e is WsRespError.FailedWithCode) {
                    // Only these two codes reach the UI. Any other failure is only logged.
                    when (e.code) {
                        WsRespCode.CODE_CAMERA_TELE_SWITCH_WORK_MODE_FAILED -> {
                            // postValue is used so this handler can be called from any thread.
                            captureEventLiveData.postValue(CaptureEvent.SwitchFailed)
                        }

                        WsRespCode.CODE_CAMERA_TELE_RUNNING_TRACK -> {
                            errorEvent.postValue(R.string.camera_video_7)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    fun pauseStreams() {
        AppLog.debug(logTag, "onPause: ")
        // Both controllers are lateinit and are paused unconditionally, so both must be assigned
        // before this is called.
        cameraController.pause()
        wideController.pause()
    }

    fun stopPanorama() {
        AppLog.debug(logTag, "发送停止全景请求")
        DwarfAnalytics.logShootingStop()
        DwarfAnalytics.logShootingStatusResult(0, "success")
        resetPanoramaProgress()
        val req = WsStopPanoramaReq()
        MyWsManager.getInstance()?.send(req.wsPacketByteString)
    }

    fun resetAllStates() {
        resetTeleState()
        resetWideState()
    }

    fun connectionLiveData(): NonStickyLiveData<Boolean> = connectionEvent

    fun onSwitchResolutionResponse(action: WsEvents.WsResponseEvent.DidReceiveSwitchTeleResolutionResp) {
        AppLog.debug(logTag, "收到切换分辨率接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val v = result.value
                AppLog.debug(logTag, "切换分辨率成功： $v")
            }

            is ApiResult.OutcomeError -> {
                val e = result.value
                AppLog.debug(logTag, "切换分辨率失败: $e")
                if (e is WsRespError.FailedWithCode) {
                    when (e.code) {
                        WsRespCode.CODE_CAMERA_TELE_SWITCH_WORK_MODE_FAILED -> {
                            captureEventLiveData.postValue(CaptureEvent.SwitchFailed)
                        }

                        WsRespCode.CODE_CAMERA_TELE_RUNNING_TRACK -> {
                            errorEvent.postValue(R.string.camera_video_7)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    fun resumeStreams() {
        // Only a controller that is marked opened is resumed.
        if (isTeleOpened) {
            cameraController.resume()
        }
        if (isWideOpened) {
            wideController.resume()
        }
    }

    fun startAutoFocus() {
        val value = ShootingModeWsResponseHandle.modeList.value
        // Without a known shooting mode no focus request is sent.
        if (value != null) {
            val shootingType = value.shootingType
            val astroFocus = shootingType.isAstroFocus
            val cameraType = CameraStateManager.cameraTypeLiveData.value
            AppLog.log(logTag, "发送自动对焦请求：isAstro:$astroFocus modelType:$shootingType id:$value cameraType:$cameraType")
            if (astroFocus) {
                val req = WsAstroAutoFocusReq(cameraType = cameraType)
                val manager = MyWsManager.getInstance()
                // Tracking is turned off only when the astro focus packet was actually handed to
                // the socket. A missing manager or a failed send leaves tracking as it was.
                if (manager != null && manager.send(req.wsPacketByteString)) {
                    MotionMotorManager.setTrackingEnabled(false)
                }
                // Astro focus returns here, so the normal focus request is never sent as well.
                return
            }
            val mode = WsNormalAutoFocusReq.AutoFocusMode.Normal
            val req = WsNormalAutoFocusReq(mode)
            MyWsManager.getInstance()?.send(req.wsPacketByteString)
        }
    }

    fun release() {
        // azimuthMotor is lateinit and must be assigned before release.
        azimuthMotor.release()
        bridgeHandler.clear()
        releaseObservers()
    }

    fun showStarTrailTip(mode: Int) {
        // The tip is requested only for star trail mode and only while it has not been shown.
        // Marking it as shown is not done here.
        if (mode == ShootingModeType.STAR_TRAIL.modeId && !UserPreferences.isStarTrailTipShown()) {
            curveStatusEvent.postValue(true)
        }
    }

    fun autoFocusStateLiveData(): LiveData<*> = autoFocusLiveData
}
