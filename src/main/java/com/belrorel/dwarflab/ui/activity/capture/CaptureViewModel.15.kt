package com.belrorel.dwarflab.ui.activity.capture

import android.location.Location
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.allskyrender.NativeLib
import com.belrorel.astronomy.AstronomyUtil
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.NormalizedImagePoint
import com.belrorel.dwarflab.data.bean.capture.RightActionType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsNormalAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCalibrationReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopBurstReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCaptureCaliFrameReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopSentryModeReq
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.starmap.PlanetType
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.ApiResult
import unnamed.BitmapCallback
import unnamed.CaptureErrorConsumer
import unnamed.ConflatedTaskRunner
import unnamed.DeviceEventReporter
import unnamed.DeviceManager
import unnamed.DirectionPadSettings
import unnamed.DwarfAnalytics
import unnamed.PreparationRequest
import unnamed.PreviewStatus
import unnamed.RequestValidator
import unnamed.ResponseCodes
import unnamed.ShootingModeCoordinator
import unnamed.SkyMathUtils
import unnamed.StringResourceIds
import unnamed.WsResponseCenter
import unnamed.AppLog
/**
 * View model for the capture screen: it listens to both the tele and wide camera controllers and
 * turns shooting-mode WebSocket responses into LiveData and events for the view.
 */
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    val logTag = "CaptureViewModel"
    val calibrationLogTag = "SkyCalibration"

    lateinit var cameraController: WifiCameraController

    lateinit var wideController: WifiCameraController

    /**
     * The two image executors are handed to every ConflatedTaskRunner built by createTaskRunner,
     * so all runners share them.
     */
    val executor: ThreadPoolExecutor = ImageLoadManager.instance.startImageExecutor()
    val executor2: Executor = ImageLoadManager.instance.replaceImageExecutor()

    var errorLive = MutableLiveData<Any>()
    /**
     * This is an alias that returns the same object as errorLive, so a post through either name
     * reaches observers of both.
     */
    val loadingLiveData get() = this.errorLive

    var focusStateLiveData = MutableLiveData<Any>()
    /**
     * This is an alias for focusStateLiveData and does not create a separate stream.
     */
    val secondaryLiveData get() = this.focusStateLiveData

    var rightActionLiveData = MediatorLiveData<Any>()

    var subscription: Disposable? = null
    val captureEventLiveData = NonStickyLiveData<Any>()

    val loadingStateLiveData: MediatorLiveData<Any> = MediatorLiveData()
    val astroHintEvent = NonStickyLiveData<Any>()

    val viewStateFlow: StateFlow<Any?> = MutableStateFlow(null)
    /**
     * This is an alias for viewStateFlow and is the same StateFlow instance.
     */
    val viewState get() = this.viewStateFlow

    enum class LoadingState {
        Hide, Loading, SwitchLoading, CommonLoading, SentryInitLoading
    }

    enum class LocationStatus {
        Hide, NoLocation, SkyFinderCalibrateFailed, SkyFinderAtlasSdkCalculateNoData
    }

    enum class CaptureEvent {
        None, CalibrationProcessingFailed, CalibrationSuccess, GOTOSuccess, AIEnhanceSuccess,
        DownloadingCurvedImage, DownloadCurvedImageSuccess, DownloadCurvedImageFailed,
        NoSDCard, OpenCameraFailed, NotEnoughStorage, DayUFOAutoUnavailable, OverExposure,
        ExpTooLong, MosaicNeedGoToDSO, MosaicNeedEQ, StarTooFew,
        DracoGuidingLowerExposure, DracoGuidingTargetBlocked, AutoAdjustParamsFailed,
        DarkFieldSuccess, SwitchFailed
    }

    /**
     * Preview status items from the controllers are deliberately dropped here.
     */
    override fun onItemReceived(state: PreviewStatus) {
        // ignored
    }

    var firstRun: Boolean = false
    fun isMilkyWayLocated(): Boolean {
        return firstRun
    }

    /**
     * firstRun is set before the native call, so isMilkyWayLocated reports true from this point
     * on, even if the computed target turns out unusable.
     */
    fun locateMilkyWay(handle: Long) {
        firstRun = true
        // Each output array holds two values in radians and starts zeroed, so a value left
        // unwritten by the native call reads as 0.0.
        val outDistanceDirection = doubleArrayOf(0.0, 0.0)
        val outTargetAltAz = doubleArrayOf(0.0, 0.0)
        val outTargetRaDec = doubleArrayOf(0.0, 0.0)
        NativeLib.calculateGalaxyComposite(
            handle,
            Math.toRadians(10.0),
            outDistanceDirection,
            outTargetAltAz,
            outTargetRaDec
        )
        AppLog.log(calibrationLogTag, "locateMilkyWay outDistanceDirection: ${Arrays.toString(outDistanceDirection)}, outTargetAltAz: ${Arrays.toString(outTargetAltAz)}, outTargetRaDec: ${Arrays.toString(outTargetRaDec)}")
        // Index 0 is right ascension in radians and is converted to hours. Index 1 is declination,
        // converted to degrees.
        val ra = SkyMathUtils.radiansToHours(outTargetRaDec[0])
        val dec = SkyMathUtils.toDegreesWrapped(outTargetRaDec[1])
        AppLog.log(calibrationLogTag, "locateMilkyWay ra: $ra, dec: $dec, targetName: Milky Way")
        val app = App.instance
        // When no location is known, longitude and latitude fall back to 0.0. The result is only
        // logged and is not used for the shoot.
        val coordinates = AstronomyUtil.getObjectHorizontalCoordinates(
            ra,
            dec,
            (app.locationLiveData.value as Location?)?.longitude ?: 0.0,
            (app.locationLiveData.value as Location?)?.latitude ?: 0.0
        )
        AppLog.log(calibrationLogTag, "locateMilkyWay outTargetAltAz altDegree: ${Math.toDegrees(outTargetAltAz[0])}, azDegree: ${
                Math.toDegrees(
                    outTargetAltAz[1]
                )
            }")
        AppLog.log(calibrationLogTag, "locateMilkyWay coordinates: $coordinates")
        // The shoot targets the RA/Dec computed above, not the alt/az values.
        startTargetShoot(
            ra,
            dec,
            "Milky Way",
            ShootingModeType.MILKY_WAY.modeId,
            false,
            true
        )
    }

    /**
     * 发送停止哨兵模式请求
     */
    fun stopSentryMode() {
        AppLog.log(logTag, "发送停止哨兵模式请求")
        // Analytics and the shooting-parameter report are sent before the stop request, so they
        // are recorded even if no WebSocket manager exists to send it.
        DwarfAnalytics.logAutoTrackingSessionCompleted()
        DwarfAnalytics.logShootingResult(0, "success")
        reportShootingParams()

        val request = WsStopSentryModeReq()
        MyWsManager.instance?.sendBytes(request.wsPacketByteString)
    }

    /**
     * 应用拍摄事件到右侧操作区
     */
    fun applyCaptureEvent(event: CaptureEvent) {
        // An event that maps to no action type leaves the right action area unchanged.
        val actionType: RightActionType? = DracoGuidingStatusMapper.getRightActionType(event)
        if (actionType != null) {
            rightActionLiveData.postValue(actionType)
        }
    }

    /**
     * 记录方向盘开始操作的日志
     */
    fun logDirectionPadStart(axis: String, direction: String, isLongPress: Boolean, vectorLength: Double) {
        val gear = DirectionPadSettings.currentGear()
        AppLog.log(logTag, "direction pad start, axis=$axis, direction=$direction, longPress=$isLongPress, mode=${DirectionPadSettings.modeSetting().persistedValue}, gearIndex=${gear.gearIndex}, display=${gear.display}, vector=$vectorLength")
    }

    /**
     * 发送WS停止连拍请求
     */
    fun stopContinuousShooting() {
        AppLog.log(logTag, "发送停止连拍请求")
        DwarfAnalytics.logBurstShootingStatus()
        val shootingModeEntity = ShootingModeWsResponseHandle.instance.modeList.value
        if (shootingModeEntity != null) {
            val modelTypeFlow = shootingModeEntity.shootingType
            if (modelTypeFlow != null && modelTypeFlow.isAstroFocus == true) {
                DwarfAnalytics.logShootingResult(0, "success")
            }
        }
        reportShootingParams()
        // Precondition: cameraStateLiveData must already hold a CameraType, otherwise the `!!`
        // throws.
        val currentCameraType = cameraStateLiveData.value!! as CameraType
        val request = WsStopBurstReq(currentCameraType)
        MyWsManager.instance?.sendBytes(request.wsPacketByteString)
    }

    fun onStopGotoResponse(response: WsResponseCenter.CameraResponse.StopGoToResp) {
        AppLog.log(logTag, "收到停止GOTO接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "停止GOTO成功: ${result.value}")
            }
            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "停止GOTO失败: ${result.error}")
            }
        }
    }

    /**
     * Both controllers are lateinit and must be assigned before loadData runs, or this throws.
     */
    override fun loadData() {
        ShootingModeCoordinator.start()
        cameraController.apply {
            setOnControlListener(this@CaptureViewModel)
        }
        wideController.apply {
            setOnControlListener(this@CaptureViewModel)
        }
        loadFilterNamesFromLocal()
    }

    fun handleGotoTarget(index: Int) {
        if (index == PlanetType.SUN.gotoIndex) {
            DeviceEventReporter.reportSunGoto()
        }
    }

    /**
     * Returns true when the failure was shown to the user. When it returns false, nothing was
     * disposed or posted, because the code has no message mapping.
     */
    fun handleCaptureFailure(errorCode: Int, cameraType: CameraType): Boolean {
        val isAstroAdjustParamsFailed = errorCode == WsRespCode.CODE_ASTRO_AUTO_ADJUST_PARAMS_FAILED.code
        // Auto-adjust failure on the tele camera gets its own capture event. On any other camera
        // it falls through to the generic errorcode_1 hint below.
        if (isAstroAdjustParamsFailed && cameraType == CameraType.Tele) {
            subscription?.dispose()
            loadingStateLiveData.postValue(LoadingState.Hide)
            captureEventLiveData.postValue(CaptureEvent.AutoAdjustParamsFailed)
            return true
        }

        val resId = if (isAstroAdjustParamsFailed) {
            StringResourceIds.errorcode_1
        } else {
            ResponseCodes.toMessageResId(errorCode)
        }

        if (resId != null) {
            AppLog.log(logTag, "拍摄请求失败，错误码:$errorCode")
            subscription?.dispose()
            loadingStateLiveData.postValue(LoadingState.Hide)
            // The first value of the pair is 0 here, unlike the astro focus hint, which passes a
            // title resource.
            astroHintEvent.postValue(Pair(0, resId))
            return true
        }
        return false
    }

    /**
     * 停止拍摄校正场
     */
    fun stopCalibrationShoot() {
        // Both camera types are notified because the calibration frame shoot may have run on
        // either.
        ShootingModeCoordinator.onCameraTypeChanged(CameraType.Tele)
        ShootingModeCoordinator.onCameraTypeChanged(CameraType.Wide)
        cancelLoading()
        AppLog.log(logTag, "发送停止拍摄校正场请求")
        // If the current camera type is unknown, the request targets the tele camera.
        WsStopCaptureCaliFrameReq(
            CameraStateManager.instance.cameraTypeLiveData.value ?: CameraType.Tele
        ).send()
    }

    /**
     * 上报设备标识：优先使用序列号，序列号为空时使用 MAC 地址
     */
    fun reportDeviceId() {
        val deviceInfo: DeviceInfoResp? = DeviceManager.currentDeviceInfo()
        // A blank serial number counts as missing. If the MAC address is also blank or absent, no
        // ID is reported.
        val deviceId = deviceInfo?.sn?.takeUnless { it.isBlank() }
            ?: deviceInfo?.macAddress?.takeUnless { it.isBlank() }
        if (deviceId != null) {
            DeviceEventReporter.setDeviceId(deviceId)
        }
    }

    fun onAstroAutoFocusResponse(response: WsResponseCenter.CameraResponse.AstroAutoFocusResp) {
        AppLog.log(logTag, "收到天文自动对焦接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "天文自动对焦成功：${result.value}")
            }
            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "天文自动对焦失败:${result.error}")
                // Only the listed codes produce user feedback. Other codes and unknown-code errors
                // are logged only.
                when (result.error) {
                    is WsRespError.FailedWithCode -> {
                        when ((result.error as WsRespError.FailedWithCode).code) {
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG -> {
                                postToast(StringResourceIds.errorcode_91)
                                return
                            }
                            WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_SLOW_ERROR -> {
                                // The slow-focus failure shows a titled hint instead of a toast.
                                astroHintEvent.postValue(Pair(StringResourceIds.camera_astro_110, StringResourceIds.errorcode_87))
                                return
                            }
                            WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_FAST_ERROR -> {
                                postToast(StringResourceIds.errorcode_37)
                                return
                            }
                            else -> {
                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                    }
                }
            }
        }
    }

    fun onStopWideAngleShootResponse(response: WsResponseCenter.CameraResponse.StopCaptureWideDarkFrameWithParamResp) {
        AppLog.log(logTag, "收到停止广角拍摄指定参数暗场接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "停止拍摄广角指定参数暗场成功 value: ${result.value}")
            }
            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "停止拍摄广角指定参数暗场成功 失败 error: ${result.error}")
            }
        }
    }

    fun onStopLongFocusPanoramaResponse(response: WsResponseCenter.CameraResponse.DidReceiveStopPanoramaResp) {
        AppLog.log(logTag, "收到长焦停止全景接口返回")
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "长焦停止全景成功：${result.value}")
            }
            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "长焦停止全景失败：${result.error}")
                // A known code other than tele-closed shows nothing. An unknown code gets the
                // generic action_19 toast.
                when (result.error) {
                    is WsRespError.FailedWithCode -> {
                        when ((result.error as WsRespError.FailedWithCode).code) {
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }
                            else -> {
                            }
                        }
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                        postToast(StringResourceIds.action_19)
                    }
                }
            }
        }
    }

    fun onDeleteDarkSceneListResponse(response: WsResponseCenter.CameraResponse.DelDarkFrameResp) {
        AppLog.log(logTag, "收到删除暗场列表接口返回")
        // Quick settings are refreshed before the result is inspected, so the dark frame list is
        // reloaded on success and on failure.
        requestQuickSettings()
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "收到删除暗场列表成功： value: ${result.value}")
            }
            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "收到删除暗场列表 error: ${result.error}")
                when (result.error) {
                    is WsRespError.FailedWithCode -> {
                        AppLog.log(logTag, "收到删除暗场列表 error code: ${(result.error as WsRespError.FailedWithCode).code}")
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                    }
                }
            }
        }
    }

    fun onDeleteWideSceneListResponse(response: WsResponseCenter.CameraResponse.DidReceiveDelWideDarkFrameResp) {
        AppLog.log(logTag, "收到删除暗场列表接口返回")
        // The wide quick settings are refreshed whatever the outcome of the delete.
        requestWideQuickSettings()
        when (val result = response.result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "收到删除广角暗场列表成功： value: ${result.value}")
            }
            is ApiResult.OutcomeError -> {
                AppLog.log(logTag, "收到删除广角暗场列表 error: ${result.error}")
                when (result.error) {
                    is WsRespError.FailedWithCode -> {
                        AppLog.log(logTag, "收到删除广角暗场列表 error code: ${(result.error as WsRespError.FailedWithCode).code}")
                    }
                    is WsRespError.FailedWithUnknownCode -> {
                    }
                }
            }
        }
    }

    fun createTaskRunner(): ConflatedTaskRunner {
        return ConflatedTaskRunner(executor, executor2, BitmapCallback(), CaptureErrorConsumer(this))
    }

    /**
     * 发送区域自动对焦请求
     */
    fun startAreaAutoFocus(x: Int, y: Int, normalizedPoint: NormalizedImagePoint) {
        Objects.toString(canAreaFocusLiveData.value)
        val isAstroFocus: Boolean? = ShootingModeWsResponseHandle.instance.modeList.value?.shootingType?.isAstroFocus
        val captureAreaFocusEnable: Boolean? = CameraStateManager.instance.captureStateLiveData.value?.isAreaFocusEnable
        val motorAreaFocusEnable: Boolean? = MotionMotorManager.instance.motionMotorStateLiveData.value?.isAreaFocusEnable
        // canSend only goes into the log. The request itself is gated by canAreaFocusLiveData
        // alone.
        val canSend = isAstroFocus == false && captureAreaFocusEnable == true && motorAreaFocusEnable == true
        AppLog.log(logTag, "发送开始区域自动对焦请求 canSend:$canSend isAstroFocus:$isAstroFocus captureState:$captureAreaFocusEnable motionMotorState:$motorAreaFocusEnable")
        // 未取得区域对焦状态时默认允许发送
        if (canAreaFocusLiveData.value ?: true) {
            val request = WsNormalAutoFocusReq(WsNormalAutoFocusReq.AutoFocusMode.Area, x, y, normalizedPoint)
            MyWsManager.instance?.sendBytes(request.wsPacketByteString)
        }
    }

    /**
     * 判断拍摄请求是否有效
     * @param request 拍摄请求对象
     * @return true 表示请求有效
     */
    fun isRequestValid(request: PreparationRequest): Boolean {
        // Validity depends on the last capture time and the current camera type as well as on the
        // request itself.
        return RequestValidator.validate(request, lastCaptureTime, currentCameraType)
    }

    fun getParamAndSetting(modelId: Int, dropIfSuperseded: Boolean, onResult: (Any?) -> Unit) {
        AppLog.log(logTag, "getParamAndSetting modelId:$modelId")
        // Loading runs on the IO dispatcher and is cancelled with viewModelScope when the view
        // model is cleared.
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            LoadParamAndSettingCoroutine(modelId, this@CaptureViewModel, dropIfSuperseded, onResult)
        }
    }

    var isDarkFieldCalibration = false
    var lastCaptureTime: Long = 0

    /**
     * 发送天文校正请求
     */
    fun startSkyCalibration(lon: Double, lat: Double) {
        AppLog.log(logTag, "发送开始天文校正请求 lon: $lon, lat: $lat")
        val request = WsStartCalibrationReq(lon, lat)
        // A missing WebSocket manager counts as not sent.
        val sent = MyWsManager.instance?.sendBytes(request.wsPacketByteString) == true
        // One-click mode is turned off only after the calibration request has actually been handed
        // to the socket.
        if (sent) {
            MotionMotorManager.instance.setOneClickMode(false)
        }
    }
}
