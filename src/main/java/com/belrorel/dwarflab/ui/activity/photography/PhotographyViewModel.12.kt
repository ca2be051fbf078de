package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureRawLiveProgressCountType
import com.belrorel.dwarflab.data.bean.camera.CaptureRawLiveStackingProgress
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.ShutterGainBean
import com.belrorel.dwarflab.data.bean.camera.ShutterGainPresetBean
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsDelDarkFrameListReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetFeatureReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCaptureDarkFrameReq
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CameraAction
import unnamed.DarkFrameKey
import unnamed.ResultWrapper
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
// Excerpt of PhotographyViewModel: the part that handles telephoto camera open/close and parameter
// responses, mosaic and AI Enhance progress, dark frame lists, and related state. Members declared in
// other parts that this code uses:
// fun requestAllTeleParams()
// fun requestWideParams()
// fun getModeLive(): MutableLiveData<CameraType>
// fun getTargetLiveData(): MutableLiveData<Boolean>
// fun setStopRequested()
// fun applyCameraType(cameraType: CameraType)
// fun applyControlType(type: ControlType)
// fun updateTeleMain(isTeleMain: Boolean)
// fun refreshAllParams(force: Boolean) (with a default value)
class PhotographyViewModel: BaseViewModel(), WifiCameraController.OnControlListener {

    private val logTag = ""
    private lateinit var controller: WifiCameraController
    val cameraType = MutableLiveData<CameraType>()

    private var isLoading = false
    private var captureProgress2 : NonStickyLiveData<CaptureRawLiveStackingProgress>? = null
    private var hasPendingStart = false
    private var hasPendingStop = false
    private val burstProgressState = MutableLiveData<ShutterGainPresetBean>()
    private var motionControlType : MutableLiveData<List<ShutterGainBean>>? = null
    private val aiEnhanceLoading = MutableLiveData<Boolean>(false)
    private val aiEnhanceState = MediatorLiveData<AiEnhanceStackingTargetState>()
    private val burstEnabled = MediatorLiveData<Boolean>()
    private var teleBurstProgress = MutableLiveData<Any?>()
    private val captureHintLive = MutableLiveData<String>()
    private var darkFrameAttr = MutableLiveData<Pair<String, Int>>()
    private val aiEnhanceProgressData = MutableLiveData<NotifyProto.ProgressAiEnhance>()
    private val aiEnhanceDone = MediatorLiveData<Boolean>()
    private val mosaicDone = MediatorLiveData<Boolean>()
    private var deleteState = MutableLiveData<Boolean>()
    private var bulbState = MediatorLiveData<Int>()
    private val switchStatus = MediatorLiveData<PhotographyStatus>()
    private val errorState = MutableLiveData<Pair<String,String>>() //相机开启错误状态
    private val disconnectEvent = MutableLiveData<CaptureRawLiveStackingProgress>()
    private var teleOpened = false
    private var executor: ThreadPoolExecutor? = null
    private var currentIndex = 0


    private var isCaptureBusy = false // 是否已处于拍摄状态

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

    fun setCaptureBusy(busy: Boolean) {
        isCaptureBusy = busy
    }

    //获取暗场列表
    fun getDarkFrameInfos(): MutableLiveData<List<ShutterGainBean>>? {
        // Null until the list LiveData has been assigned; callers must handle the null.
        return motionControlType
    }

    fun getAiEnhanceState(): MediatorLiveData<AiEnhanceStackingTargetState> {
        return aiEnhanceState
    }

    /**
     * Entries sharing the same exposure, gain and bin indices collapse into one bean, kept in the
     * order each key first appears; an empty list yields an empty result. For example, three
     * entries where two share the key (1, 2, 1) give two beans, one holding both temperatures.
     */
    fun buildShutterGainBeans(protoList: List<AstroProto.ResGetDarkFrameInfo>, isTele: Boolean): List<ShutterGainBean> {
        val grouped = protoList.groupBy {
            DarkFrameKey(it.expIndex, it.gainIndex, it.binIndex)
        }
        // Names are read from the last entry of each group, while temperatures keep every entry in
        // input order.
        return grouped.map { (key, list) ->
            val first = list.last()
            val temperatures = list.map { it.temperature }
            ShutterGainBean(
                expIndex = first.expIndex,
                gainIndex = first.gainIndex,
                binIndex = first.binIndex,
                expValue = first.expName,
                gainValue = first.gainName,
                binValue = first.binName,
                temperatures = temperatures,
                isTele = isTele,
                isChecked = false
            )
        }
    }

    //处理AI Enhance通知
    fun handleAiEnhanceNotify(resp: CameraAction.Result.AiEnhanceProgress) {
        val result = resp.result
        AppLog.debug(logTag, "收到天文叠图AI Enhance 进度通知")
        // Loading is cleared before the result is inspected, so both success and error end it.
        aiEnhanceLoading.postValue(false)
        when (result) {
            is ResultWrapper.Success<*> -> {
                AppLog.debug(logTag, "天文叠图AI Enhance 进度: ${result.data}")
                // The cast throws if the payload is not a ProgressAiEnhance.
                aiEnhanceProgressData.postValue(result.data as NotifyProto.ProgressAiEnhance)
                aiEnhanceDone.postValue(true)
            }
            is ResultWrapper.Error -> {
                val error = result.error as WsRespError
            }
        }
    }

    //处理关闭长焦相机响应
    fun handleCloseTeleCameraResponse(resp: CameraAction.Result.CloseTeleCamera) {
        val result = resp.result
        AppLog.debug(logTag, "收到关闭长焦相机接口的响应")
        when(result) {
            is ResultWrapper.Success<*> -> {
                result.data as Boolean
                AppLog.debug(logTag, "关闭长焦相机成功")
            }

            is ResultWrapper.Error -> {
                val error = result.error as WsRespError
                AppLog.debug(logTag, "关闭长焦相机失败：$error")
            }
        }
    }

    //处理TELE连拍进度
    fun handleTeleBurstProgress(resp: CameraAction.Result.TeleBurstProgress) {
        val result = resp.result
        AppLog.debug(logTag, "收到长焦连拍进度通知")
        when(result) {
            is ResultWrapper.Success<*> -> {
                AppLog.debug(logTag, "长焦连拍进度: ${result.data}")
                // Every successful progress notice marks burst as enabled again before the
                // progress itself is posted.
                burstEnabled.postValue(true)
                teleBurstProgress.postValue(result.data)
            }

            is ResultWrapper.Error -> {
                val error = result.error as WsRespError
                AppLog.debug(logTag, "长焦连拍进度失败: $error")
            }
        }
    }

    //打开长焦相机
    fun handleOpenTeleCameraResponse(resp: CameraAction.Result.OpenTeleCamera) {
        val result = resp.result
        AppLog.debug(logTag, "收到打开长焦相机接口返回")
        when (result) {
            is ResultWrapper.Success<*> -> {
                result.data as Boolean
                // Runs in viewModelScope, so the delayed target update and tele-main check are
                // dropped if the view model is cleared within the 1000 ms wait.
                viewModelScope.launch {
                    delay(1000)
                    getTargetLiveData().postValue(true)
                    updateTeleMain(getModeLive().value == CameraType.Tele)
                }
                // Set before the tele params request goes out, so the flag is already in place
                // when the response is handled.
                hasPendingStart = true
                requestAllTeleParams()

                // A null or missing state compares unequal to 2, so wide params are requested only
                // when the state holds exactly 2; a non-Int value makes the cast throw.
                val isWideRunning = App.getInstance().getWideCameraStateLive().value as Int? == 2
                if (isWideRunning) {
                    hasPendingStop = true
                    requestWideParams()
                }
            }
            is ResultWrapper.Error -> {
                val error = result.error as WsRespError
            }
        }
    }

    //处理天文马赛克拍摄进度通知
    fun handleMosaicCaptureProgress(resp: CameraAction.Result.MosaicCaptureProgress) {
        val result = resp.result
        AppLog.debug(logTag, "收到天文马赛克拍摄进度通知")
        when (result) {
            is ResultWrapper.Success<*> -> {
                AppLog.debug(logTag, "天文马赛克拍摄进度: ${result.data}")
                val data = result.data as NotifyProto.ProgressCaptureMosaic
                val cameraTypeValue = CameraType.Tele
                val expList = CameraParamCenter.instance.getGearName(
                    cameraTypeValue,CameraParamType.Shutter,data.getExpIndex()
                )
                val gainList = CameraParamCenter.instance.getGearName(
                    cameraTypeValue, CameraParamType.Gain, data.getGainIndex())
                // The object already held by disconnectEvent is reused and changed in place, so a
                // counter that this update type does not touch keeps its earlier value. A fresh
                // object starts with both counters at 0.
                val liveData = (disconnectEvent.value) ?: CaptureRawLiveStackingProgress(expList, gainList, data.getTargetName(), data.getTotalCount(), 0, 0)
                // Current updates only the current count, Stacked only the stacked count, All
                // both; any other type leaves both counters as they were.
                when(CaptureRawLiveProgressCountType.getType(data.getUpdateCountType())){
                    CaptureRawLiveProgressCountType.Current -> { liveData.current = data.currentCount }
                    CaptureRawLiveProgressCountType.Stacked -> { liveData.stacked = data.stackedCount }
                    CaptureRawLiveProgressCountType.All -> {
                        liveData.current = data.currentCount
                        liveData.stacked = data.stackedCount
                    }
                    else -> {}
                }
                // Exposure, gain, total and target name are overwritten on every notice, whatever
                // the count type.
                liveData.apply {
                    exp = expList
                    gain = gainList
                    total = data.totalCount
                    targetName = data.targetName
                }
                mosaicDone.postValue(true)
                // postValue hands the value over on the main thread later; if several are posted
                // before then, observers see only the last one.
                disconnectEvent.postValue(liveData)
                MotionMotorManager.getMosaicFovInfoLive().postValue(MosaicFovInfo(
                    data.horizontalScale,
                    data.verticalScale,
                    data.fovId,
                    data.fovTotal
                ))
            }

            is ResultWrapper.Error -> {
                val error = result.error as WsRespError
            }
        }
    }

    //处理TELE参数响应
    fun handleTeleParamsResponse(resp: CameraAction.Result.TeleCameraParams) {
        val result = resp.result
        AppLog.debug(logTag, "收到获取长焦相机参数接口返回")
        when (result) {
            is ResultWrapper.Success<*> -> {
                val responseTeleCameraParams = result.data as List<*>
                AppLog.debug(logTag, "获取长焦相机参数成功： $responseTeleCameraParams")
                // The param center is updated first so that refreshAllParams and applyCameraType
                // read the new tele values.
                CameraParamCenter.instance.updateTeleAllParams(responseTeleCameraParams)
               // A full refresh happens only once burstProgressState has been given a value.
               if(burstProgressState.value!=null){
                   refreshAllParams()
                }
                setStopRequested()
                applyCameraType(CameraType.Tele)
            }
            is ResultWrapper.Error -> {
                val error = result.error as WsRespError
                AppLog.debug(logTag, "获取长焦相机参数失败： $error")
            }
        }
    }

    //发送删除暗场请求
    fun sendDeleteDarkFrames(list: List<ShutterGainBean>) {
        // The state is reset to false before the request goes out; if no socket client exists,
        // nothing is sent and the state stays false.
        deleteState.postValue(false)
        AppLog.log(logTag, "发送删除指定参数暗场请求: $list")
        // Falls back to the tele camera when no camera type has been set.
        val camera = cameraType.value?:CameraType.Tele
        val ret = WsDelDarkFrameListReq(camera, list)
        MyWsManager.getInstance()?.sendBytes(ret.wsPacketByteString)
    }

    //发送设置Feature参数请求
    fun sendSetFeatureParam(featureParam: BaseProto.CommonParam) {
        AppLog.debug(logTag, "发送设置Feature参数请求：$featureParam")
        val ret = WsSetFeatureReq(featureParam)
        MyWsManager.getInstance()?.sendBytes(ret.wsPacketByteString)
    }

    //发送停止拍摄暗场请求
    fun sendStopDarkFrameCapture() {
        AppLog.debug(logTag, "发送停止拍摄暗场请求")
        // The control type returns to Normal even when no socket client exists and the stop
        // request is not sent.
        applyControlType(ControlType.Normal)
        val ret = WsStopCaptureDarkFrameReq()
        MyWsManager.getInstance()?.sendBytes(ret.wsPacketByteString)
    }

    //获取长焦相机打开状态
    fun getTeleCameraOpenState(): MutableLiveData<Pair<String,String>> {
        return errorState
    }

    //获取暗场状态
    fun getDarkFieldStatus(): MediatorLiveData<Int> {
        return bulbState
    }

    //获取马赛克视场
    fun getMosaicFovLive(): MutableLiveData<String> {
        return captureHintLive
    }

    //*获取拍摄进度
    fun getCaptureProgress(): NonStickyLiveData<CaptureRawLiveStackingProgress>? {
        return captureProgress2
    }

    fun getSwitchStatus(): MediatorLiveData<PhotographyStatus> {
        return switchStatus
    }

    fun setTeleFlag(isOpen: Boolean) {
        isLoading = isOpen
    }

    fun isTeleOpened(): Boolean {
        return teleOpened
    }

}
