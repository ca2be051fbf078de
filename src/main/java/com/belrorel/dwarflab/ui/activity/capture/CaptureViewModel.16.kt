package com.belrorel.dwarflab.ui.activity.capture

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsOneClickGotoDsoReq
import com.belrorel.dwarflab.data.bean.ws.request.WsOneClickGotoSolarReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartGoToDSOReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartGoToSolarSystemReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCaptureRawLiveStackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopEQSolving
import com.belrorel.dwarflab.data.ext.setValueOnMain
import com.belrorel.dwarflab.data.local.PreviewAspectConfig
import com.belrorel.dwarflab.data.websocket.camera.CameraStateWsResponseHandler
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.utils.LanguageUtils
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.SkyFinderBean
import com.belrorel.starmap.Ste
import com.belrorel.starmap.getCurrentUtcMJD
import com.belrorel.starmap.removeRoundParentheses
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.ApiResult
import unnamed.BridgeHandler
import unnamed.CaptureRepository
import unnamed.ConflatedTaskRunner
import unnamed.CurveLookupTable
import unnamed.CurveMode
import unnamed.FileStorage
import unnamed.JoystickController
import unnamed.PreviewController
import unnamed.ShootingModeCoordinator
import unnamed.Spline
import unnamed.WsResponseCenter
import unnamed.AppLog
/**
 * Sends capture-screen requests through MyWsManager and turns the responses into LiveData, flow
 * state and motion states.
 */
class CaptureViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    /**
     * Null means no curve is applied. Only processSplines sets it, and it clears it on invalid
     * splines.
     */
    var curvedImage: CurveLookupTable? = null
    /**
     * Once true, processSplines returns immediately. onDestroy sets it and nothing here resets it.
     */
    var autoTrackEnabled = false
    val TAG: String
    val captureRepository: CaptureRepository
    lateinit var cameraController: WifiCameraController
    lateinit var wideController: WifiCameraController
    lateinit var previewController: PreviewController
    lateinit var matchHelper: JoystickController
    val bridgeHandler: BridgeHandler
    lateinit var errorLive: MutableLiveData<Bitmap>
    lateinit var focusStateLiveData: MutableLiveData<Bitmap>
    lateinit var stateLiveData: MutableLiveData<*>
    val mergedLiveData: MediatorLiveData<*>
    val combinedLiveData: MediatorLiveData<*>
    val stateFlow: MutableStateFlow<*>
    lateinit var liveStackingLiveData: MediatorLiveData<*>
    lateinit var cameraTypeLive: MutableLiveData<AstroProto.ResStartSkyTargetFinder?>
    val locationStatusLive: NonStickyLiveData<LocationStatus>
    var stateChanged = false
    val astroHintEvent: NonStickyLiveData<Pair<Int, Int>>
    val oneShotEvent: NonStickyLiveData<*>
    val mediatedLiveData: MediatorLiveData<*>
    lateinit var infoLiveData: MutableLiveData<*>
    val resultLiveData: MutableLiveData<*>
    val cameraStateMediator: MediatorLiveData<*>
    val astroTask: ConflatedTaskRunner
    val auxiliaryTask: ConflatedTaskRunner
    lateinit var skyFinderFlow: MutableStateFlow<List<Any?>>

    /**
     * 停止天文叠图请求
     */
    fun stopAstroStacking() {
        // Both camera types are reported to the coordinator before the stop request, whichever
        // camera is stacking.
        ShootingModeCoordinator.onCameraTypeChanged(CameraType.Tele)
        ShootingModeCoordinator.onCameraTypeChanged(CameraType.Wide)

        // 发送停止天文叠图接口
        AppLog.log(TAG, "发送停止天文叠图请求")
        // Throws if the current camera type has no value yet, and the stop request is then never
        // sent.
        val currentCameraType = getCurrentCameraTypeLiveData().value!!
        val req = WsStopCaptureRawLiveStackingReq(cameraType = currentCameraType)
        MyWsManager.instance?.sendBytes(req.wsPacketByteString)
    }

    fun onGotoIndexReached(index: Int) {
        if (index == PlanetType.SUN.gotoIndex) {
            saveDeviceIdentifier()
        }
    }

    fun getStateFlow(): MutableStateFlow<*> {
        return stateFlow
    }

    // 双摄联动接口结果处理
    fun onDualShootLinkageResult(action: WsResponseCenter.WsResponseEvent.DualCameraLinkageResp) {
        AppLog.log(TAG, "收到双摄联动接口返回")
        // Success is only logged. On failure, only the three limit codes give user feedback; every
        // other error is silent.
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value
                AppLog.log(TAG, "双摄联动成功: $value")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(TAG, "双摄联动失败: $error")

                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT -> {
                                postToast(R.string.errorcode_30)
                            }

                            WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED -> {
                                astroHintEvent.postValue(
                                    Pair(
                                        0,
                                        R.string.camera_astro_537
                                    )
                                )
                            }

                            WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED -> {
                                postToast(R.string.settings_124)
                            }

                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 停止哨兵模式
     */
    fun onStopSentinelResult(action: WsResponseCenter.WsResponseEvent.DidReceiveStopSentryTrackResp) {
        AppLog.log(TAG, "收到停止哨兵模式接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                // Throws ClassCastException if the success value is not a Boolean.
                val value = result.value as Boolean
                AppLog.log(TAG, "停止哨兵模式成功 value: $value")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(TAG, "停止哨兵模式失败 error: $error")
            }
        }
    }

    fun getMotionMotorLiveData(): LiveData<*> {
        return MotionMotorManager.instance.getTargetSelectedView()
    }

    /**
     * 开始GOTO深空天体
     * ra 赤经
     * dec 赤纬
     * targetName 目标名
     * gotoOnly 是否仅goto
     * isOnClickGoTo 是否是一键goto
     * [rotation] 目标场旋转角，可能为 null
     */
    fun gotoDeepSky(
        ra: Double,
        dec: Double,
        targetName: String,
        modeId: Int,
        isOnClickGoTo: Boolean,
        gotoOnly: Boolean,
        rotation: Int?
    ) {
        // 移除括号及里面的内容
        var gotoTargetName = targetName.removeRoundParentheses()

        AppLog.log(TAG, "发送开始GOTO深空天体请求 ra:$ra, dec:$dec, targetName:$targetName, formattedName: $gotoTargetName, gotoProtocolRotation:$rotation")

        // One-click goto also carries the app location; with no location yet, lon and lat are sent
        // as 0.0.
        val req = if (isOnClickGoTo) {
            // 如果是一键goto，需要传经纬度
            val location = App.appViewModel.locationLive.value
            WsOneClickGotoDsoReq(
                ra = ra,
                dec = dec,
                targetName = gotoTargetName,
                lon = location?.longitude ?: 0.0,
                lat = location?.latitude ?: 0.0,
                modeId = modeId,
                gotoOnly = gotoOnly,
                rotation = rotation
            )
        } else {
            WsStartGoToDSOReq(
                ra = ra,
                dec = dec,
                targetName = gotoTargetName,
                gotoOnly = gotoOnly,
                rotation = rotation
            )
        }
        // With no MyWsManager instance the call yields null, which is not true, so one-click mode
        // changes only when sendBytes reports true.
        if (MyWsManager.instance?.sendBytes(req.wsPacketByteString) == true) MotionMotorManager.instance.apply {
            setOneClickMode(isOnClickGoTo)
        }
    }

    /**
     * 停止EQ校验
     */
    fun stopEqSolving() {
        AppLog.log(TAG, "发送停止EQ校验")
        val req = WsStopEQSolving()
        MyWsManager.instance?.sendBytes(req.wsPacketByteString)
    }

    /**
     * 处理 SkyFinder AR 计算结果
     */
    fun calculateSkyInfoBySdk(result: AstroProto.ResStartSkyTargetFinder) {
        val currentLocation = App.appViewModel.locationLive.value
        AppLog.info(TAG, "开始使用SDK计算广角识星结果: $result")
        val sceneType = SkyFinderSceneType.fromInt(result.sceneType)
        // This when gives per-code feedback only. The failure motion state is set after it, for
        // every non-OK code.
        when (WsRespCode.fromCode(result.code)) {
            WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT -> {
                postToast(R.string.errorcode_20)
            }

            WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED -> {
                postToast(R.string.settings_124)
            }

            WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED -> {
                astroHintEvent.postValue(
                    Pair(
                        0,
                        R.string.camera_astro_537
                    )
                )
            }

            //串口通讯失败
            WsRespCode.CODE_SERIAL_READWRITE_FAILED -> {
                postToast(R.string.errorcode_14)
            }

            WsRespCode.CODE_EQ_SOLVING_NO_GOOD -> {
                locationStatusLive.postValue(LocationStatus.SkyFinderCalibrateFailed)
            }

            WsRespCode.CODE_EQ_SOLVING_FAILED -> {
                locationStatusLive.postValue(LocationStatus.SkyFinderCalibrateFailed)
            }

            WsRespCode.WS_OK -> {
                // On WS_OK cameraTypeLive carries the raw result; any other code resets it to null
                // after this when.
                cameraTypeLive.setValueOnMain(result)
                // AR Milky Way only checks for a location; it never sets up or queries the star
                // database.
                if (sceneType == SkyFinderSceneType.ArFindMilkyWay) { // AR找银河
                    if (currentLocation == null) {
                        locationStatusLive.postValue(LocationStatus.NoLocation)
                        MotionMotorManager.instance.setMotionState(MotionMotorState.ArMilkyWayFindFailed)
                    } else MotionMotorManager.instance.setMotionState(MotionMotorState.ArMilkyWayFindSuccess)
                } else {
                    // 初始化数据库
                    Ste.initDbPath(FileStorage.getInstance().resolvePath(App.appViewModel.getSkyDataDir()))
                    Ste.setDbLang(LanguageUtils.instance.normalizedTag)

                    val time = getCurrentUtcMJD()
                    currentLocation.toString()

                    // 设置观察位置
                    if (currentLocation == null) {
                        locationStatusLive.postValue(LocationStatus.NoLocation)
                        MotionMotorManager.instance.setMotionState(MotionMotorState.SkyTargetFindFailed)
                    } else {
                        Ste.setDBSearchPosition(time, currentLocation)

                        // 获取当前有效摄像头
                        val validCameraType =
                            DeviceWsResponseHandle.instance.getWideCameraInfo().value
                                ?: DeviceType.getType(App.appViewModel.darkFrameCountLive.value)
                                    .let { if (it.isDracoFamily) DeviceType.dracoCameraInfo(CameraType.Wide, PreviewAspectConfig.getMode() == PreviewAspectConfig.AspectMode.FORCE_16_9) else it.wideCameraInfo }

                        // 获取识星结果
                        val json = Ste.queryDbByViewerObs(
                            result.centerAzi,
                            result.centerAlt,
                            result.centerRoll,
                            result.zenithAzi,
                            result.zenithAlt,
                            validCameraType.fvWidth,
                            validCameraType.fvHeight,
                            0,
                            20
                        )

                        AppLog.debug(TAG, "queryDbByViewerObs: $json")
                        if (json != null) {
                            val skyFinderBean =
                                Gson().fromJson<SkyFinderBean>(
                                    json,
                                    object : TypeToken<SkyFinderBean?>() {}.type
                                )
                            AppLog.debug(TAG, "queryDbByViewerObs atlasBeans data size: ${skyFinderBean.data.size}")

                            // 空数据
                            if (skyFinderBean.data.isEmpty()) {
                                locationStatusLive.postValue(LocationStatus.SkyFinderAtlasSdkCalculateNoData)
                            }
                            // 星图SDK计算无错误
                            MotionMotorManager.instance.setMotionState(MotionMotorState.SkyTargetFindSuccess)
                            // 排序后存入
                            skyFinderFlow.value = skyFinderBean.data.sortedWith(ScoreComparator())
                        } else AppLog.debug(TAG, "星图SDK计算出错")
                    }
                }
            }

            else -> {
            }
        }

        // Second pass over the same code. Any non-OK code clears cameraTypeLive, including codes
        // the branch above ignores, and marks the find as failed (AR Milky Way or sky target, by
        // scene type). The toasts above are posted before this runs.
        WsRespCode.fromCode(result.code).let {
            if (it != WsRespCode.WS_OK) {
                cameraTypeLive.setValueOnMain(null)
                if (sceneType == SkyFinderSceneType.ArFindMilkyWay) MotionMotorManager.instance.setMotionState(
                    MotionMotorState.ArMilkyWayFindFailed
                )
                else MotionMotorManager.instance.setMotionState(MotionMotorState.SkyTargetFindFailed)
            }
        }
    }

    fun getTargetLiveData(): MediatorLiveData<*> {
        return liveStackingLiveData
    }

    /**
     * 快速停止叠图，用于停止任何叠图动作
     */
    fun onQuickStopOverlayResult(action: WsResponseCenter.WsResponseEvent.FastStopCaptureRawLiveStackingResp) {
        AppLog.log(TAG, "收到快速停止叠图接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value
                AppLog.log(TAG, "快速停止叠图成功：$value")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(TAG, "快速停止叠图失败：$error")
            }
        }
    }

    /**
     * 停止日月追踪
     */
    fun onStopDailyTrackingResult(action: WsResponseCenter.WsResponseEvent.DidReceiveStopSunOrMoonResp) {
        AppLog.log(TAG, "收到停止日月跟踪接口返回")
    }

    fun getCombinedLiveData(): MediatorLiveData<*> {
        return combinedLiveData
    }

    /**
     * 根据样条曲线更新曲线查找表
     */
    fun processSplines(splines: Array<Spline?>?) {
        // Ignored once onDestroy has set autoTrackEnabled. Otherwise pending tasks are cancelled
        // first, and anything other than exactly four non-null splines clears curvedImage.
        if (autoTrackEnabled) return
        stopAllTasks()
        if (splines == null || splines.size != 4 || splines.any { it == null }) {
            this.curvedImage = null
            return
        }

        this.curvedImage = CurveLookupTable(splines, 100, CurveMode.NORMAL)
        // The new table is applied at once to bitmaps already held; a LiveData with no value is
        // skipped.
        errorLive.value?.let { applyCurve(it, true) }
        focusStateLiveData.value?.let { applyCurve(it, false) }
    }

    /**
     * 释放资源
     */
    fun releaseResources() {
        // The joystick is stopped and the bridge released before finishRelease.
        matchHelper.stopJoystick()
        bridgeHandler.release()
        finishRelease()
    }

    /**
     * Guide and General have no state source here and return null.
     */
    fun getCameraStateLiveData(cameraType: CameraType): LiveData<*>? = when (cameraType) {
        CameraType.Tele -> CameraStateWsResponseHandler.instance.getTeleCameraState()
        CameraType.Wide -> CameraStateWsResponseHandler.instance.getWideCameraState()
        CameraType.Guide, CameraType.General -> null
    }

    fun getCameraStateMediator() = cameraStateMediator

    /**
     * 快速停止广角叠图
     */
    fun onQuickStopWideResult(action: WsResponseCenter.WsResponseEvent.FastStopWideCaptureRawLiveStackingResp) {
        AppLog.log(TAG, "收到快速停止广角叠图接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                val value = result.value
                AppLog.log(TAG, "快速停止广角叠图成功：$value")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(TAG, "快速停止广角叠图失败：$error")
            }
        }
    }

    /**
     * 停止跟踪
     */
    fun onStopTrackingResult(action: WsResponseCenter.WsResponseEvent.DidReceiveStopTrackResp) {
        AppLog.log(TAG, "收到停止跟踪接口返回")
        when (val result = action.result) {
            is ApiResult.OutcomeValue -> {
                // Throws ClassCastException if the success value is not a Boolean.
                val value = result.value as Boolean
                AppLog.log(TAG, "停止拍摄暗场成功 value: $value")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error
                AppLog.log(TAG, "停止拍摄暗场成功 失败 error: $error")
            }
        }
    }

    fun getMediatedLiveData(): MediatorLiveData<*> {
        return mediatedLiveData
    }

    /**
     * autoTrackEnabled is set first, so any later processSplines call returns without rebuilding
     * the curve.
     */
    fun onDestroy() {
        autoTrackEnabled = true

        stopAllTasks()

        // Leaving while a dark frame is being prepared resets the capture state to None. Unless
        // darkFrameCountLive is 1, astroCountParam's continueValue is set to 999.0 and sent as a
        // feature request.
        if (CameraStateManager.instance.getCaptureStateLiveData()
                .value == CaptureState.PreparingAstronomyDarkFrame
        ) {
            App.appViewModel.setCaptureState(CaptureState.None)
            if (App.appViewModel.darkFrameCountLive.value != 1) {
                CameraParamCenter.instance
                    .astroCountParam?.currentInfo?.continueValue = 999.0
                CameraParamCenter.instance
                    .astroCountParam?.commonParam?.let { sendSetFeatureRequest(it) }
            }
        }
        // Direct assignment is LiveData.setValue, which must run on the main thread.
        App.appViewModel.cameraParamLive.value = null

        AppLog.log(TAG, "onDestroy: ")
        // startAction is the last step, on the tele controller and then the wide one.
        cameraController.startAction()
        wideController.startAction()
    }

    /**
     * 开始GOTO太阳系内星体
     * index 星体序号
     * lon 经度
     * lat 纬度
     */
    fun gotoSolarSystemObject(
        index: Int,
        lon: Double,
        lat: Double,
        targetName: String,
        modeId: Int,
        isOnClickGoTo: Boolean,
    ) {
        // 移除括号及里面的内容
        var formattedName = targetName.removeRoundParentheses()
        AppLog.log(TAG, "发送始GOTO太阳系内星体请求 index:$index" +
                    ",lon:$lon, lat: $lat, targetName:$targetName, formattedName: $formattedName")
        // 是否是一键goto
        val req = if (isOnClickGoTo) WsOneClickGotoSolarReq(
            index = index,
            lon = lon,
            lat = lat,
            targetName = formattedName,
            modeId = modeId
        )
        else WsStartGoToSolarSystemReq(
            index = index,
            lon = lon,
            lat = lat,
            targetName = formattedName
        )
        // Runs before sending and regardless of the send result, so a SUN goto calls
        // saveDeviceIdentifier even when sendBytes fails.
        onGotoIndexReached(index)
        if (MyWsManager.instance?.sendBytes(req.wsPacketByteString) == true) MotionMotorManager.instance.apply {
            setOneClickMode(isOnClickGoTo)
            // Qualified because inside apply the receiver is MotionMotorManager. Reached only when
            // sendBytes returned true.
            this@CaptureViewModel.onPlanetGotoIndex(index)
        }
    }

    fun stopFocusing() {
        previewController.stop()
    }

    /**
     * Both runners are always cancelled together; processSplines and onDestroy rely on this.
     */
    fun stopAllTasks() {
        astroTask.cancel()
        auxiliaryTask.cancel()
    }

    /**
     * Posted through locationStatusLive, a NonStickyLiveData.
     */
    enum class LocationStatus {
        Hide,
        NoLocation,
        SkyFinderCalibrateFailed, // 校准失败
        SkyFinderAtlasSdkCalculateNoData // 无数据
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
        SwitchFailed,
    }
}
