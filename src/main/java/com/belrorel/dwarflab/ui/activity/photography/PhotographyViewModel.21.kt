package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.ShutterGainPresetBean
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsAstroAutoFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsDualCameraLinkageReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetExpModeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetExpReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetGainModeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetGainReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetIrCutReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetWBCTReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetWBModeReq
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.starmap.Ste
import com.belrorel.starmap.getCurrentUtcMJD
import java.util.Objects
import unnamed.CameraAction
import unnamed.CameraController
import unnamed.DarkFrameResult
import unnamed.ErrorCodes
import unnamed.ResultWrapper
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    val logTag = "PhotographyViewModel"

    lateinit var controller: CameraController
    val dewMediator = MediatorLiveData<Boolean>()
    val burstProgressState = MutableLiveData<ShutterGainPresetBean?>()
    val aiEnhanceState2= MutableLiveData<ShutterGainPresetBean?>()

    val accelState = MutableLiveData<Int?>()

    val statusEvent = NonStickyLiveData<PhotographyStatus>()

    val calibrationEvent = MutableLiveData<DarkFrameResult>()

    val bufferStatus= MediatorLiveData<Int>()
    var controlType3=MediatorLiveData<Int>()
    val clippingThreshold = MediatorLiveData<Boolean>()
    var reshootPending: Boolean = false



    var progressValue = 0


    var darkFrameCount = 0

    val focusAreaLive = MutableLiveData<Int?>()

    var frontSensorFlag = MutableLiveData<Boolean>()
    var sessionTags = MutableLiveData<Boolean>()



    /**
     * 开始暗场校准
     * @param isDwarf2  是否是Dwarf2设备
     * @param reshoot   是否需要重新拍摄，该参数仅在 isDwarf2 为 true 时有效
     */
    fun startAstroDarkFrame(isDwarf2:Boolean,reshoot:Boolean) {
        // The Dwarf2 path only switches to the tele camera and stores the reshoot flag. The
        // exposure, gain and frame-count setup below runs only on the other path.
        if (isDwarf2) {
            switchCamera(CameraType.Tele)
            reshootPending = reshoot
        } else {
            dispatchMotionStop()
            if (cameraType.value == CameraType.Tele) {
                val shutter =
                    CameraParamCenter.instance.getISPParam(CameraType.Tele, CameraParamType.Shutter)
                val gain =
                    CameraParamCenter.instance.getISPParam(CameraType.Tele, CameraParamType.Gain)
                val autoShutter = shutter?.currentInfo
                if (shutter != null && autoShutter != null && autoShutter.isAuto) {
                    // When tele shutter is in auto mode, only the shutter index is forced. Gain is
                    // left as it is.
                    setShutterIndex(156)
                } else if (shutter?.currentInfo?.gearIndex == 120 && gain?.currentInfo?.gearIndex == 36 && darkFrameCount == 0) {
                    setExposureAndGain(156, 18)
                }
            }
            if (CameraParamCenter.instance.astroCountParam?.currentInfo != null) {
                // The count must be written before commonParam is sent below, so that the request
                // carries 10.0. If currentInfo is null, the unchanged param is still sent.
                CameraParamCenter.instance.astroCountParam?.currentInfo?.continueValue = 10.0
            }
            CameraParamCenter.instance.astroCountParam?.commonParam?.let {
                sendSetFeatureParam(it)
            }
        }
        // These final steps run for both device paths.
        setLoadingVisible(false)
        setControlType(ControlType.Normal)
        // Because of setControlType above, this call leaves the control type Normal. The UI then
        // shows camera mode result 1 while preparing the dark frame.
        setCameraModeResult(1)
        updateCaptureState(CaptureState.PreparingAstronomyDarkFrame)
    }


    /**
     * 发送设置曝光、增益、白平衡的模式到服务端。
     */
    fun sendSetParamMode(cameraType: CameraType, paramType: CameraParamType) {
        when (paramType) {
            CameraParamType.Shutter -> {
                AppLog.log(logTag, "发送设置曝光模式请求")
                val wsMode = WsSetExpModeReq(cameraType)
                // If no WebSocket client is current, the request is dropped without an error.
                // Parameter types not listed here, such as Infrared, send nothing.
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            CameraParamType.Gain -> {
                AppLog.log(logTag, "发送设置增益模式请求")
                val wsMode = WsSetGainModeReq(cameraType)
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            CameraParamType.WhiteBalance -> {
                AppLog.log(logTag, "发送设置白平衡模式请求")
                val wsMode = WsSetWBModeReq(cameraType)
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            else -> {}
        }
    }

    /**
     * 发送设置曝光、增益、IR-CUT、白平衡参数到服务端。
     */
    fun sendSetExpOrGain(cameraType: CameraType, paramType: CameraParamType, index: Int) {
        when (paramType) {
            CameraParamType.Shutter -> {
                AppLog.log(logTag, "发送修改曝光请求")
                val wsMode = WsSetExpReq(index, cameraType)
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            CameraParamType.Gain -> {
                AppLog.log(logTag, "发送设置增益值请求")
                val wsMode = WsSetGainReq(index, cameraType)
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            CameraParamType.WhiteBalance -> {
                AppLog.log(logTag, "发送设置白平衡色温值请求")
                val wsMode = WsSetWBCTReq(index, cameraType)
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            CameraParamType.Infrared -> {
                AppLog.log(logTag, "发送设置IR-CUT请求")
                // IR-CUT takes no camera type, so cameraType is ignored for this case.
                val wsMode = WsSetIrCutReq(index)
                MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
            }
            else -> {}
        }
    }

    /**
     * 发送双摄联动请求，仅在联动开启时发送。
     */
    fun sendDualCameraLinkage(changedIndex: Int, state: Int) {
        // Linkage is treated as off when the value is null, so only an explicit true sends the
        // request.
        if(clippingThreshold.value!=true)
            return
        val wsMode = WsDualCameraLinkageReq(changedIndex, state)
        MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
    }

    /**
     * This method and setControlType keep result 1 and ControlType.Function from holding together.
     * Each call clears the other, and neither call can lead back to itself. postValue is
     * asynchronous, so the .value read right after it still shows the last dispatched value, not a
     * pending post.
     */
    fun setCameraModeResult(action:Int){
        cameraModeResult.postValue(action)
        if(action==1&&controlType.value==ControlType.Function){
            setControlType(ControlType.Normal)
        }
    }

    /**
     * 发送天文自动对焦请求。*/
    fun startSwiftAutoFocus() {
        AppLog.log(logTag, "发送开始快速天文自动对焦请求")
        val wsMode = WsAstroAutoFocusReq(true)
        MyWsManager.getInstance()?.sendBytes(wsMode.wsPacketByteString)
    }


    // ========== WebSocket 响应处理 ==========




    fun onGotoTrackResult(action: CameraAction.Response.GotoTrack) {
        AppLog.log(logTag, "收到开始GOTO和跟踪太阳系目标接口返回")
        // Loading is hidden before the result is inspected, so success and failure both clear it.
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "开始GOTO和跟踪太阳系目标成功: ${result.value}")
            }
            is ResultWrapper.Failure -> {
                val error = result.value
                AppLog.log(logTag, "开始GOTO和跟踪太阳系目标失败: $error")
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> {showMessage(ErrorCodes.errorcode_1)}
                        WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {showMessage(ErrorCodes.errorcode_14)}
                        WsRespCode.CODE_ASTRO_PLATE_SOLVING_FAILED -> {showMessage(ErrorCodes.errorcode_13)}
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING -> {showMessage(ErrorCodes.errorcode_20)}
                        WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT -> {showMessage(ErrorCodes.errorcode_16)}
                        // A GOTO failure goes to calibrationEvent as a result pair instead of a
                        // plain message. Codes not listed, and failures without a code, are only
                        // logged.
                        WsRespCode.CODE_ASTRO_GOTO_FAILED -> { calibrationEvent.postValue(DarkFrameResult(ErrorCodes.camera_astro_123,ErrorCodes.errorcode_95)) }
                        WsRespCode.WS_INVAID_PARAM -> {showMessage(ErrorCodes.errorcode_3)}
                        else->{}
                    }
                }
            }
        }
    }


    fun onRecordResult(action: CameraAction.Response.DailyTrackStart) {
        AppLog.log(logTag, "收到开启日月跟踪接口返回")
        hideLoading()
    }

    fun onLongFocusPanoramaResult(action: CameraAction.Response.LongFocusPanorama) {
        AppLog.log(logTag, "收到长焦开始全景接口返回")
        hideLoading()
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "长焦开始全景成功：${result.value}")
            }
            is ResultWrapper.Failure -> {
                val error = result.value
                AppLog.log(logTag, "长焦开始全景失败：$error")
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {statusEvent.postValue(PhotographyStatus.OpenCameraFailed)}
                        WsRespCode.CODE_CAMERA_TELE_CLOSED -> {showMessage(ErrorCodes.errorcode_8)}
                        WsRespCode.WS_SDCARD_NOT_EXIST -> {statusEvent.postValue(PhotographyStatus.NoSDCard)}
                        WsRespCode.WS_SDCARD_FULL_ERROR -> {showMessage(ErrorCodes.errorcode_88)}
                        WsRespCode.WS_SDCARD_WRITE_ERROR -> {showMessage(ErrorCodes.errorcode_7)}
                        WsRespCode.CODE_PANORAMA_PHOTO_FAILED -> {showMessage(ErrorCodes.errorcode_25)}
                        WsRespCode.CODE_PANORAMA_MOTOR_RESET_FAILED -> {showMessage(ErrorCodes.errorcode_26)}
                        else->{}
                    }
                } else if (error is WsRespError.FailedWithUnknownCode) {
                    showMessage(ErrorCodes.action_19)
                }
            }
        }
    }

    fun onMountWorkStateResult(action: CameraAction.Response.GetMountWorkState) {
        AppLog.log(logTag, "收到获取整机工作状态接口返回")
        when (val r = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "获取整机工作状态成功： ${r.value}")
                // Only success posts to sessionTags. A failure leaves the previous value in place.
                sessionTags.postValue(true)
            }

            is ResultWrapper.Failure -> {
                AppLog.log(logTag, "获取整机工作状态失败: ${r.value}")
            }
        }
    }

    fun checkDarkFrameOrRequest() {
        val result = App.instance.productId().value

        // Only product id 1 runs the dark-frame check first. A null or any other id starts the
        // dark frame directly.
        if(result == null || result != 1){
            requestDarkFrameStart()
        }else{
            requestCheckDarkFrame()
        }

    }

    fun onObservationSentryResult(action: CameraAction.Response.BirdSentryStart) {
        AppLog.log(logTag, "收到开始观鸟哨兵模式接口返回")
        // Unlike the other handlers, this one does not hide loading. A full SD card maps here to
        // the NotEnoughStorage status instead of a message.
        when (val result = action.result) {
            is ResultWrapper.Success -> {
                AppLog.log(logTag, "开始开始观鸟哨兵模式成功: ${result.value}")
            }
            is ResultWrapper.Failure -> {
                val error = result.value
                AppLog.log(logTag, "开始开始观鸟哨兵模式失败: $error")
                if (error is WsRespError.FailedWithCode) {
                    when (error.code) {
                        WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED -> statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        WsRespCode.WS_SDCARD_NOT_EXIST -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        WsRespCode.WS_SDCARD_FULL_ERROR -> statusEvent.postValue(PhotographyStatus.NotEnoughStorage)
                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> showMessage(ErrorCodes.errorcode_1)
                        WsRespCode.CODE_TRACK_SENTRY_MODE_INITING -> showMessage(ErrorCodes.errorcode_93)
                        WsRespCode.CODE_TRACK_SENTRY_MODE_FAILED -> showMessage(ErrorCodes.errorcode_94)
                        else->{}
                    }
                }
            }
        }
    }

    fun updatePresetState(cameraType: CameraType,value: ShutterGainPresetBean?){
        // A null preset is published with index -1 and marks that camera's preset as custom. Tele
        // writes the tele fields, and every other camera type writes the wide fields.
        val invalidIndex=-1
        if(cameraType == CameraType.Tele){
            burstProgressState.postValue(value)
            if(value==null){
                focusAreaLive.postValue(invalidIndex)
                CameraParamCenter.instance.presetParam.custom=true
            }
        }else{
            aiEnhanceState2.postValue(value)
            if(value==null){
                accelState.postValue(invalidIndex)
                CameraParamCenter.instance.widePresetParam.custom=true
            }
        }

    }


    override fun onCleared() {
        super.onCleared()
        AppLog.log(logTag, "onCleared")
    }

    fun startGotoPlanet(ra: Double, dec: Double, targetName: String, originalName: String) {
        AppLog.log(logTag, "开始GOTO彗星 ra:$ra,dec:$dec,targetName:$targetName, originalName: $originalName")
        //获取实时的彗星RA、DEC值
        val location = App.instance.currentLocation().value
        // The comet position is computed for the current UTC MJD and the last known location, so
        // the GOTO follows where the target is now.
        val result = Ste.getCometPosResult(
            getCurrentUtcMJD(),
            location,
            originalName
        )
        Objects.toString(result)
        // When the result is null or invalid, the caller's ra/dec are used. The !! calls assume
        // the getters are non-null whenever isValid is true.
        if (result?.isValid == true) {
            requestGoToDso(
                result.getRaH()!!,
                result.getDecDegree()!!,
                targetName
            )
        } else {
            requestGoToDso(ra, dec, targetName)
        }
    }

    fun setControlType(type:ControlType){
        controlType.postValue(type)
        // Switching to Function resets a pending result of 1 to 0. Passing 0 there ends the chain,
        // because only action 1 touches the control type.
        if(type==ControlType.Function&&cameraModeResult.value?.toInt()==1){
            setCameraModeResult(0)
        }
    }

    fun sendFormatValue(angle: Double, speedRatio: Double) {
        // formatState must be set before this is called. A null value throws here.
        controller.moveToAngle(angle, speedRatio, formatState.value!!.toDouble())
    }


    // region LiveData
    var controlType  = MutableLiveData<ControlType>(ControlType.Normal)
    /**
     * This starts at 0, which lets setControlType(Function) go ahead without a reset until a
     * result of 1 is posted.
     */
    val cameraModeResult = MediatorLiveData<Int>(0)
    val cameraType = MutableLiveData(CameraType.Tele)
    var formatState = MutableLiveData<Double>()
    val filterSelection = MutableLiveData<Int>()



    var focusMotionResult= MutableLiveData<Boolean>()
    val darkStatus = MediatorLiveData<Boolean>()
    /**
     * -1 is the starting value before any correction is reported, the same value updatePresetState
     * uses for its index fields.
     */
    var trackCorrection=MutableLiveData<Int>(-1)
    var firmwareInfo= MutableLiveData<String>()
    var astroDarkResult=MediatorLiveData<Boolean>()
    val darkFrameListLiveData = MutableLiveData<List<Any>>()
    var curvesVisible= MediatorLiveData<Boolean>()
    var isCalibrating= MutableLiveData<Boolean>(false)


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
    // endregion


    companion object
}
