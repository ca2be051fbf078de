package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController.OnControlListener
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.HostSlaveMode
import com.belrorel.dwarflab.data.bean.camera.MotionControlType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.ShutterGainBean
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGetAllParamsReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartRecordReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTargetTrackClickReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartTargetTrackReq
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.entity.HostSlaveBean
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.NotifyProto.CaptureRawDarkState
import com.belrorel.dwarflab.proto.NotifyProto.CommonProgress
import com.belrorel.dwarflab.proto.NotifyProto.CommonProgress.ProgressType
import com.belrorel.lib_base.base.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.ThreadPoolExecutor
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.CameraConnectionState
import unnamed.CameraController
import unnamed.ResultWrapper
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.WsMessage
import unnamed.pc4
import unnamed.tq0
import unnamed.AppLog
class PhotographyViewModel : BaseViewModel(), OnControlListener {
    lateinit var logTag: String
    lateinit var cameraController: WifiCameraController
    lateinit var secondCameraController: WifiCameraController
    var callback: CameraConnectionState? = null
    var controller: CameraController? = null
    val cameraType = MutableLiveData<CameraType>()  //当前相机
    var guideState = MutableLiveData<Any>()
    var darkFrameInfoLiveData = MutableLiveData<List<ShutterGainBean>>()
    var wideDarkFrameInfoLiveData = MutableLiveData<List<ShutterGainBean>>()
    var boolFlagLiveData = MutableLiveData<Boolean>()
    var hasWideCamera: Boolean = false
    var isBusy: Boolean = false
    var controlType = MutableLiveData<ControlType>()
    val heartbeatState = MutableLiveData<Any>()
    var focusStep = MutableLiveData<Any>()
    var camModeEvent = MutableLiveData<pc4<CamModeType, Boolean>>()
    var uploadingEnhance = MutableLiveData<Any>()
    var aiEnhanceLoading = MutableLiveData<Boolean>()
    val birdModeResult = MutableLiveData<Any>()
    val gotoSuccess = MutableLiveData<Any>()
    var motionControlType = MutableLiveData<MotionControlType>()
    val autoFocusStatus = MediatorLiveData<Any>()
    val cameraTypeLive = MutableLiveData<CameraType>()
    var blinkEnabled = MediatorLiveData<Boolean>()
    val angleMediator = MediatorLiveData<Any>()
    val burstEnabled = MediatorLiveData<Boolean>()
    val burstMediator = MediatorLiveData<Any>()
    val aiEnhanceMediator = MediatorLiveData<Any>()
    val dialogEvent = MediatorLiveData<LoadingState>()
    var calibrationLive = MediatorLiveData<Any>()
    val calibrating = MediatorLiveData<Any>()
    var captureCount = 0
    val darkFieldFlag = MutableLiveData<Boolean>()
    var captureSubscription: Disposable? = null
    var isLoading = false
    var backgroundMediator = MediatorLiveData<Any>()

    var progressType: ProgressType? = null
    var hasPendingStart = false

    val processingCount = MutableLiveData<Any>()

    var cameraStateFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    var captureStateFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    var threadPool: ThreadPoolExecutor? = null

    var captureSize = 0
    var frameCount = 0

    /**
     * CommonLoading is the state posted while a common progress is below 100.
     */
    enum class LoadingState {
        Hide,  //隐藏
        Loading, //显示加载中
        SwitchLoading,
        CommonLoading
    }

    private fun startVideoRecording() {
        // A null camera type is treated as wide.
        if (cameraType.value == CameraType.Tele) { //长焦
            AppLog.log(logTag, "发送开始录像请求")
            val wsStartRecordReq = WsStartRecordReq()
            // If no socket client exists, nothing is sent and nothing is reported.
            MyWsManager.getInstance()?.sendBytes(wsStartRecordReq.wsPacketByteString)
        } else { //广角
            val sName = App.getInstance().getCameraMode().value as Int?
            if (sName != null && sName == 1) {
                AppLog.log(logTag, "广角不支持摄像拍摄")
                camModeEvent.postValue(pc4(CamModeType.Video, true))
                return
            }
            AppLog.log(logTag, "发送开始录像请求")
            val wsStartRecordReq = WsStartRecordReq(CameraType.Wide)
            MyWsManager.getInstance()?.sendBytes(wsStartRecordReq.wsPacketByteString)
        }
    }

    fun getTrackBoxData(): MediatorLiveData<Boolean> {
        return blinkEnabled
    }

    /**
     * 发送获取所有长焦相机参数请求
     */
    fun requestAllTeleParams() {
        // The request goes out only while loading and a start is pending; otherwise the call does
        // nothing.
        if (isLoading && hasPendingStart) {
            AppLog.log(logTag, "发送获取所有长焦相机参数请求")
            val request = WsGetAllParamsReq()
            MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
        }
    }

    /**
     * 天文叠图拍摄状态通知
     *
     * @param action { @link CaptureRawDarkState}
     */
    fun onSkyCaptureStateNotify(action: WsMessage.Action.CaptureRawDarkStateNotify) {
        val value = action.result
        AppLog.log(logTag, "收到天文叠图拍摄状态通知")
        when (value) {
            is ResultWrapper.Success<*> -> {
                val info = value.data as CaptureRawDarkState?
                AppLog.log(logTag, "天文叠图拍摄状态: $info")
                // Throws if the success payload is null. A null state maps to -1 and falls into
                // the empty branch.
                when (info!!.state?.ordinal ?: -1) {
                    // Resets control and the dark-field flag, and shows loading. When camera mode
                    // is 2 it also switches back to Tele first.
                    1 -> {
                        setControlType(ControlType.Normal)
                        darkFieldFlag.postValue(false)
                        val sName = App.getInstance().getCameraMode().value as Int?
                        if (sName != null && sName == 2) {
                            selectCamera(CameraType.Tele)
                            updateSwitchLoading(false)
                        }
                        showLoading()
                        cameraTypeLive.postValue(CameraType.Tele)
                    }

                    3 -> {
                        hideLoading()
                    }

                    // Same camera switch as state 1, but the loading is hidden instead of shown.
                    2, 4 -> {
                        val sName = App.getInstance().getCameraMode().value as Int?
                        if (sName != null && sName == 2) {
                            selectCamera(CameraType.Tele)
                            updateSwitchLoading(false)
                        }
                        hideLoading()
                        cameraTypeLive.postValue(CameraType.Tele)
                    }

                    else -> {

                    }
                }
            }

            is ResultWrapper.Error<*> -> {
                val errorValue = value.error as WsRespError
            }
        }
    }

    /**
     * 停止广角指定参数暗场接口返回
     *
     * @param action
     */
    fun onStopWideBurstResult(action: WsMessage.Action.StopWideDarkFieldResult) {
        AppLog.log(logTag, "收到停止广角拍摄指定参数暗场接口返回")
        hideLoading()
        val value = action.result
        when (value) {
            is ResultWrapper.Success<*> -> {
                val info = value.data as Boolean
                AppLog.log(logTag, "停止拍摄广角指定参数暗场成功 value: $info")
            }

            is ResultWrapper.Error<*> -> {
                val info = value.error as WsRespError
                AppLog.log(logTag, "停止拍摄广角指定参数暗场成功 失败 error: $info")
            }
        }
    }

    /**
     * 获取指定参数的暗场状态信息，当前选中的参数是否为暗场参数
     *
     * @param isTele 是否是长焦
     */
    fun getShutterGainState(
        isTele: Boolean,
        shutterIndex: Int,
        gainIndex: Int,
        binningIndex: Int
    ): pc4<Boolean, Boolean> {
        // Returns (matched, result). Matched means an entry with these indices exists; result is
        // true only when none of that entry's recorded temperatures lies within 8 of the current
        // one. Example: recorded [20, 35] at device temperature 30 gives false (35 is 5 away); at
        // 50 it gives true. An empty recorded list gives true. The first matching entry wins.
        if (isTele) {
            darkFrameInfoLiveData.value?.let {
                for (i in it.indices) {
                    val info = it[i]
                    if (info.expIndex == shutterIndex && info.gainIndex == gainIndex && info.binIndex == binningIndex) {
                        // When the device temperature is not known yet, this uses a value derived
                        // by tq0.l0 from the entry's own recorded temperatures.
                        val temp = DeviceWsResponseHandle.getDeviceTemperature().value as Int? ?: (tq0.l0(
                            info.temeratures
                        ) as Number).toInt()
                        val result = info.temeratures.none { abs(it - temp) < 8 }
                        return pc4(true, result)
                    }
                }
            }
            return pc4(false, false)
        } else {
            wideDarkFrameInfoLiveData.value?.let {
                for (i in it.indices) {
                    val info = it[i]
                    // Wide entries are matched on exposure and gain only; binningIndex is ignored
                    // here.
                    if (info.expIndex == shutterIndex && info.gainIndex == gainIndex) {
                        val temp = DeviceWsResponseHandle.getDeviceTemperature().value as Int? ?: (tq0.l0(
                            info.temeratures
                        ) as Number).toInt()
                        val result = info.temeratures.none { abs(it - temp) < 8 }
                        return pc4(true, result)
                    }
                }
            }
            return pc4(false, false)
        }
    }


    /**
     * 释放相机操控
     */
    fun releaseControllers() {
        // Both controllers are lateinit, so releasing one that was never assigned throws. Each is
        // released only under its own flag.
        if (hasWideCamera) {
            cameraController.release()
        }
        if (isBusy) {
            secondCameraController.release()
        }
    }

    /**
     * 目标跟踪
     *
     * @param cameraType
     */
    fun startTargetTrack(
        startX: Int,
        startY: Int,
        width: Int,
        height: Int,
        cameraType: CameraType
    ) {
        AppLog.log(logTag, "发送开始跟踪请求 x: $startX, y: $startY, width: $width, height: $height, cameraType: $cameraType")
        val request = WsStartTargetTrackReq(
            startX, startY, width, height, cameraType
        )
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    /**
     * 设置快门
     *
     * @param expIndex
     */
    fun setShutterIndex(expIndex: Int) {
        CameraParamCenter.getInstance().getISPParam(CameraType.Tele, CameraParamType.Shutter)
            ?.let {
                var index = 0
                // Finds the gear position whose index equals expIndex. The last match wins, and
                // position 0 is used when none matches.
                it.gearMode?.values?.forEachIndexed { i, indexValue ->
                    if (expIndex == indexValue.index) {
                        index = i
                    }
                }
                // The local gear state is updated before the parameter is sent to the camera.
                it.updateGearIndex(index, expIndex)
            }
        setCameraParam(CameraType.Tele, CameraParamType.Shutter, expIndex)
    }

    fun setBoolFlagTrue() {
        boolFlagLiveData.postValue(true)
    }

    fun getWideStateLiveData(): MutableLiveData<Any> {
        return heartbeatState
    }

    fun getRecordingLiveData(): MutableLiveData<Any> {
        return focusStep
    }

    /**
     * CommonProgress   通用进度通知
     *
     * @param action CommonProgress
     */
    fun onCommonProgress(action: WsMessage.Action.CommonProgressNotify) {
        val value = action.result
        AppLog.log(logTag, "收到通用进度通知")
        when (value) {
            is ResultWrapper.Success<*> -> {
                val p = value.data as CommonProgress?
                AppLog.log(logTag, "收到通用进度通知 进度: $p")
                p?.let {
                    // Integer percent, truncated. Example: current 3 of total 8 gives 37. With
                    // total 0 the double division gives NaN (0 of 0, so 0) or Infinity (so
                    // Int.MAX_VALUE), and the latter closes the dialog.
                    val progress = (it.current.toDouble() / it.total * 100).toInt()
                    captureCount = progress
                    // Throws if the notification carries no progress type.
                    progressType = it.progressType!!
                    // 取消定时器
                    captureSubscription?.dispose()
                    // 进度达到100%，关闭弹窗
                    if (progress >= 100) {
                        // The dialog is hidden as soon as progress reaches 100, with no countdown
                        // restarted.
                        dialogEvent.postValue(LoadingState.Hide)
                    } else {
                        dialogEvent.postValue(LoadingState.CommonLoading)
                        // 重新启动定时器
                        startCountdown()
                    }
                }
            }

            is ResultWrapper.Error<*> -> {
                val errorValue = value.error as WsRespError
            }
        }
    }

    /**
     * 停止GOTO接口返回
     *
     * @param action
     */
    fun onStopGotoResult(action: WsMessage.Action.StopGotoResult) {
        AppLog.log(logTag, "收到停止GOTO接口返回")
        hideLoading()
        val value = action.result
        when (value) {
            is ResultWrapper.Success<*> -> {
                val info = value.data as Boolean
                AppLog.log(logTag, "停止GOTO成功: $info")
            }

            is ResultWrapper.Error<*> -> {
                val info = value.error as WsRespError
                AppLog.log(logTag, "停止GOTO失败: $info")
            }
        }
    }

    fun getModeLiveData(): MutableLiveData<Any> {
        return guideState
    }

    fun resetStreamStates() {
        val product = App.getInstance().getCameraMode().value as Int?
        if (product != null && product == 1) {
            this@PhotographyViewModel.cameraController.reset()
            this@PhotographyViewModel.secondCameraController.reset()
        } else {
            if (cameraStateFlow.value == 1) {
                cameraStateFlow.value = 1
            }
            if (captureStateFlow.value == 1) {
                captureStateFlow.value = 1
            }
            if (cameraStateFlow.value == 2) {
                cameraStateFlow.value = 2
            }
            if (captureStateFlow.value == 2) {
                captureStateFlow.value = 2
            }
        }
    }

    /**
     * 目标跟踪
     *
     * @param cameraType
     */
    fun startTargetTrackClick(
        startX: Int,
        startY: Int,
        cameraType: CameraType
    ) {
        AppLog.log(logTag, "发送开始点击跟踪请求 x: $startX, y: $startY, cameraType: $cameraType")
        val request = WsStartTargetTrackClickReq(
            startX, startY, cameraType
        )
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    /**
     * 设置曝光和增益
     *
     * @param expIndex
     * @param gainIndex
     */
    fun setExposureAndGain(
        expIndex: Int,
        gainIndex: Int
    ) {
        setShutterIndex(expIndex)
        setGain(gainIndex)
    }

    fun getBirdResultLiveData(): MutableLiveData<Any> {
        return birdModeResult
    }

    fun getEnhanceLiveData(): MutableLiveData<Any> {
        return uploadingEnhance
    }

    enum class PhotographyStatus {
        None,
        CalibrationProcessingFailed,         //校准处理失败
        CalibrationSuccess,         //校准完成
        GOTOSuccess,                         //goto成功
        AIEnhanceSuccess,             //AI增强完成
        DownloadingCurvedImage,
        DownloadCurvedImageSuccess,
        DownloadCurvedImageFailed,
        SentryIdle,
        UFOSentryIdle,
        NoSDCard,                         //未检测到SD卡
        OpenCameraFailed,          //开启相机失败
        NotEnoughStorage,        //空间不足
        DayUFOAutoUnavailable,
        OverExposure,        //过曝
        ExpTooLong,        //曝光过长
        MosaicNeedGoToDSO,
        MosaicNeedEQ,
        StarTooFew,        //星点太少
        DarkFieldSuccess,            //暗场帧拍摄成功
        SwitchFailed
    }

    /**
     * These helpers assign LiveData.value directly, so they must be called on the main thread,
     * unlike the postValue calls elsewhere.
     */
    companion object {

        /**
         * 更新跟踪框显示状态
         */
        fun updateTrackBox(
            data: MediatorLiveData<Boolean>, state: MotionMotorState
        ) {
            data.value = state.isShowTrackBox
        }

        /**
         * 更新区域对焦框显示状态
         */
        fun updateAreaFocusBox(
            data: MediatorLiveData<Boolean>, bean: HostSlaveBean
        ) {
            val focusRunState =
                FocusWsResponseHandle.getFocusRunningType().value
            // False when the focus running state is unknown, and shown only while this device is
            // in Host mode.
            data.value =
                (focusRunState?.isShowAreaFocusBox ?: false) && (bean.mode == HostSlaveMode.Host)
        }

        /**
         * 更新摇杆控制状态
         */
        fun updateMotionControlVisible(
            data: MediatorLiveData<Boolean>,
            model: PhotographyViewModel,
            state: MotionMotorState
        ) {
            // A missing capture state or motion control type counts as visible, so only the motor
            // state can hide the joystick before those arrive.
            data.value = (state.isShowMotionControl)
                    && ((CameraStateManager.getCaptureState().value?.isShowMotionControl ?: true)
                    && ((model.motionControlType.value?.isJoyStickVisible ?: true))
                    )
        }

        /**
         * 更新月球追踪
         */
        fun updateMoonTrack(
            data: MediatorLiveData<Boolean>, state: MotionMotorState
        ) {
            // Elvis binds tighter than &&, so this reads as motor state && (capture state flag, or
            // false when unknown).
            data.value = state.isMoonTrackEnable && CameraStateManager.getCaptureState().value?.isMoonTrackEnable ?: false
        }

        /**
         * 更新连拍进度显示状态
         */
        fun updateBurstProgress(
            data: MediatorLiveData<Boolean>,
            model: PhotographyViewModel,
            type: ControlType
        ) {
            // True when the live camera matches the selected camera.
            val magnificationState =
                model.cameraTypeLive.value == model.cameraType.value
            val needShowProgress =
                model.burstEnabled.value == true && model.cameraTypeLive.value == CameraType.Tele
            // When the cameras match, the control type must also allow burst progress. Otherwise
            // burst enabled on Tele is enough.
            data.value =
                if (magnificationState) type.isShowBurstProgress && needShowProgress else needShowProgress
        }

        /**
         * 刷新所有参数
         */
        fun refreshAllParams(model: PhotographyViewModel, it: Any) {
            // The Tele parameter request is gated by requestAllTeleParams itself, so it may send
            // nothing; the other refreshes always run.
            model.requestAllTeleParams()
            model.refreshParamState()
            model.requestWideParams()
            model.refreshDeviceState()
        }
    }
}
