package com.belrorel.dwarflab.ui.activity.photography

import android.graphics.Bitmap
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.adjust.model.FilterParam
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.FeatureParamType
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.ws.request.WsStartPanoramaGridReq
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.entity.GuideBubbleBean
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.AstroProto.ResGetDarkFrameInfo
import com.belrorel.dwarflab.proto.NotifyProto.BodyStatus.BodyStatusEnum
import com.belrorel.lib_base.base.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CameraConnectionState
import unnamed.ParamsRepository
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    var flagEnabled = false
    var disposable: Disposable? = null
    var bitmap: Bitmap? = null
    var firstCount = 0
    var secondCount = 0
    var thirdCount = 0
    private val logTag = PhotographyViewModel::class.java.simpleName
    var cameraController: WifiCameraController? = null
    var callback: CameraConnectionState? = null

    val cameraType = MutableLiveData<CameraType>()
    /**
     * Holds cameraType's value at construction, which is null because cameraType starts empty, and
     * is never kept in step with it afterwards. The updaters below compare the two, so they differ
     * only when one is set on its own.
     */
    val cameraTypeLive = MutableLiveData(cameraType.value)
    val firstLiveData = MutableLiveData<Any>()
    val secondLiveData = MutableLiveData<Any>()
    val thirdLiveData = MutableLiveData<Any>()
    var fourthLiveData = MutableLiveData<Any>()
    var controlType = MutableLiveData<ControlType>()
    var camModeEvent = MutableLiveData<Pair<CamModeType, Boolean>>()

    val gridState = MediatorLiveData<LoadingState>()

    /**
     * Hide is the only non-loading state. The hide updater collapses the other three into it.
     */
    enum class LoadingState {
        Hide,
        Loading,
        SwitchLoading,
        CommonLoading
    }

    val cameraStateMediator = MediatorLiveData<Boolean>()
    val firstMediator = MediatorLiveData<Any>()
    val secondMediator = MediatorLiveData<Any>()
    val thirdMediator = MediatorLiveData<Any>()
    val focusLiveData = MediatorLiveData<Boolean>()
    val lastCaptureThumb = MediatorLiveData<Boolean>()
    val burstEnabled = MediatorLiveData<Boolean>()
    val mosaicDone = MediatorLiveData<Boolean>()
    val fourthMediator = MediatorLiveData<Any>()
    val fifthLiveData = MutableLiveData<Any>()
    var fifthMediator = MediatorLiveData<Any>()
    var sixthMediator = MediatorLiveData<Any>()
    var seventhMediator = MediatorLiveData<Any>()
    var eighthMediator = MediatorLiveData<Any>()
    val ninthMediator = MediatorLiveData<Any>()
    val tenthMediator = MediatorLiveData<Any>()
    val filterParam = FilterParam()
    var darkFrames: ArrayList<ResGetDarkFrameInfo>? = null
    var executor: ThreadPoolExecutor? = null

    private fun loadDeviceConfig() {
        // Runs on the IO dispatcher. Every LiveData write reached from here must use postValue
        // rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ParamsRepository.getDefaultParamsConfig()
                // A non-zero code stops here, before any flag, config or parameter is touched.
                if (response.code != 0) {
                    AppLog.log(logTag, "getDeviceConfig error: $response")
                    return@launch
                }

                setTeleFlag(true)

                AppLog.log(logTag, "getDeviceConfig data: ${response.data}")
                // Config is stored and CameraParamCenter initialised before the feature callbacks
                // run, so those callbacks see the new data.
                App.getInstance().saveDeviceConfig(response.data)
                CameraParamCenter.getInstance().initDataWithDeviceConfig(response.data)
                // A null data throws here and lands in the catch below. The config has already
                // been saved and initialised by then, and the later steps are skipped.
                response.data!!.featureParams.forEach {
                    onFeatureParamChanged(FeatureParamType.getType(it.id))
                }

                applyDeviceParams()

                setStopRequested()

                notifyReady()

                requestAllTeleParams()

                syncCameraState()

                requestWideParams()
            } catch (e: Exception) {
                AppLog.log(logTag, "getDeviceConfig e: $e")
                e.printStackTrace()
            }
        }
    }

    private fun startPanorama() {
        if (cameraType.value == CameraType.Tele) {
            AppLog.log(logTag, "发送开始全景请求")
            val req = WsStartPanoramaGridReq()
            val client = MyWsManager.getInstance()
            // Without a client the request is dropped with no error, even though the start was
            // already logged.
            if (client != null) {
                // 开始拍摄
                client.sendBytes(req.wsPacketByteString)
            }
        } else {
            AppLog.log(logTag, "广角不支持全景拍摄")
            // Only Tele sends the panorama request. postValue is used because this may run off the
            // main thread.
            camModeEvent.postValue(Pair(CamModeType.Panorama, true))
        }
    }

    /**
     * Every updater writes with setValue, so it must run on the main thread; LiveData throws
     * IllegalStateException otherwise.
     */
    companion object {
        fun updateTrackEnable(data: MediatorLiveData<Boolean>, state: CaptureState) {
            // With no motor state yet, tracking is treated as enabled, so the capture state alone
            // decides.
            data.value =
                (MotionMotorManager.getMotorStateLive().value?.isTrackEnable ?: true) && state.isTrackEnable
        }
        fun updateAstroModeEnabled(data: MediatorLiveData<Boolean>, type: CamModeType) {
            // A body status that has not been posted yet (null) is not UNKNOWN, so Astro mode
            // counts as enabled before any status arrives.
            data.value = type == CamModeType.Astro
                    && DeviceWsResponseHandle.getBodyStatusLive().value != BodyStatusEnum.UNKNOWN
        }
        fun updateMotionProgressState(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            motor: MotionMotorState
        ) {
            // All four flags must hold. Any live value not posted yet counts as false.
            data.value = motor.isShowMotionProgress
                    && (vm.controlType.value?.isShowMotionProgress ?: false)
                    && (CameraStateManager.getCaptureStateLive().value?.isShowMotionProgress ?: false)
                    && (FocusWsResponseHandle.getFocusRunningLive().value?.isShowMotionProgress ?: false)
        }
        fun updateTlRecordTeleState(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            type: CameraType
        ) {
            // The control-type flag is required only when cameraTypeLive equals type. Either way
            // the result needs a capture thumb and a Tele camera.
            data.value = if (vm.cameraTypeLive.value == type) {
                (vm.controlType.value?.isShowTLRecordTime ?: false
                        && (vm.lastCaptureThumb.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Tele))
            } else {
                (vm.lastCaptureThumb.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Tele)
            }
        }
        fun updateBurstWide(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            control: ControlType
        ) {
            // Reads the control passed in rather than vm.controlType, so it can use an incoming
            // value before controlType holds it. When both camera types are null they count as
            // equal, and the burst flag is then required too.
            data.value = if (vm.cameraTypeLive.value == vm.cameraType.value) {
                (control.isShowBurstProgress
                        && (vm.burstEnabled.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Wide))
            } else {
                (vm.burstEnabled.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Wide)
            }
        }
        fun updateBurstTele(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            value: Boolean
        ) {
            data.value = if (vm.cameraTypeLive.value == vm.cameraType.value) {
                (vm.controlType.value?.isShowBurstProgress ?: false
                        && (value
                        && vm.cameraTypeLive.value == CameraType.Tele))
            } else {
                (value
                        && vm.cameraTypeLive.value == CameraType.Tele)
            }
        }
        fun updateGoLiveEnabled(
            data: MediatorLiveData<Boolean>,
            bse: BodyStatusEnum
        ) {
            // Reads the app-wide camera mode, not this view model's state.
            data.value =
                (App.getInstance().getCamModeLiveData().value == CamModeType.Astro)

                    && bse != BodyStatusEnum.UNKNOWN
        }
        fun updateHideStopLoading(
            data: MediatorLiveData<LoadingState>,
            state: CaptureState
        ) {
            // Changes the state only from one of the three loading states. Hide and null are left
            // alone, so observers see no repeated Hide.
            if (state.isHideStopLoading
                && (data.value == LoadingState.Loading
                        || data.value == LoadingState.SwitchLoading
                        || data.value == LoadingState.CommonLoading)
            ) {
                data.value = LoadingState.Hide
            }
        }
        fun updateRecordVideoTele(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            value: Boolean
        ) {
            data.value = if (vm.cameraTypeLive.value == vm.cameraType.value) {
                (vm.controlType.value?.isShowRecordTime ?: false
                        && value
                        && vm.cameraTypeLive.value == CameraType.Tele)
            } else {
                (vm.focusLiveData.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Tele)
            }
        }
        fun updateBurstWideByCamera(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            type: CameraType
        ) {
            // Compares cameraType, not cameraTypeLive, and checks the passed type for Wide, so the
            // result does not depend on cameraTypeLive.
            data.value = if (vm.cameraType.value == type) {
                (vm.controlType.value?.isShowBurstProgress ?: false
                        && (vm.burstEnabled.value ?: false
                        && type == CameraType.Wide))
            } else {
                (vm.burstEnabled.value ?: false
                        && type == CameraType.Wide)
            }
        }
        fun updateGoLiveState(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            state: CaptureState
        ) {
            // A missing control type hides Go Live whatever the capture state says.
            data.value = (vm.controlType.value?.isShowGoLive
                ?: false)
                && state.isShowGoLive
        }
        fun updateRecordWideState(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            type: CameraType
        ) {
            data.value = if (vm.cameraTypeLive.value == type) {
                (vm.controlType.value?.isShowRecordTime ?: false)
                        && (vm.focusLiveData.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Wide)
            } else {
                (vm.focusLiveData.value ?: false
                        && vm.cameraTypeLive.value == CameraType.Wide)
            }
        }
        fun updateFocusProgressState(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            state: CaptureState
        ) {
            // Missing motor or control state blocks the progress, but missing focus-running state
            // does not, because it defaults to true.
            data.value = (MotionMotorManager.getMotorStateLive().value?.isShowFocusProgress
                ?: false)
                && (vm.controlType.value?.isShowFocusProgress ?: false)
                && state.isShowFocusProgress
                && (FocusWsResponseHandle.getFocusRunningLive().value?.isShowFocusProgress
                ?: true)
        }
        fun updateMotionWideState(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            type: CameraType
        ) {
            // Elvis binds tighter than &&, so each "?: false" applies only to its own live value.
            // Any missing value makes the result false.
            data.value = if (vm.cameraType.value == type) {
                (vm.controlType.value?.isShowMotionProgress ?: false)
                        && vm.mosaicDone.value ?: false
                        && (CameraStateManager.getCaptureStateLive().value?.isShowCaptureRawStackLivingProgress
                    ?: false)
                        && type == CameraType.Wide
            } else {
                (vm.mosaicDone.value ?: false
                        && (CameraStateManager.getCaptureStateLive().value?.isShowCaptureRawStackLivingProgress
                    ?: false)
                        && type == CameraType.Wide)
            }
        }
        fun updateTlRecordTeleByCurrent(
            data: MediatorLiveData<Boolean>,
            vm: PhotographyViewModel,
            type: CameraType
        ) {
            // Same shape as the Wide burst check, but keyed on Tele and the capture thumb.
            data.value = if (vm.cameraType.value == type) {
                (vm.controlType.value?.isShowTLRecordTime ?: false
                        && vm.lastCaptureThumb.value ?: false
                        && type == CameraType.Tele)
            } else {
                (vm.lastCaptureThumb.value ?: false
                        && type == CameraType.Tele)
            }
        }
        fun updateUfoModeState(data: MediatorLiveData<Boolean>, feature: ModeFeature) {
            // True only for UFO. Every other feature clears the flag.
            data.value = feature == ModeFeature.UFO
        }

        /**
         * Returns the field as a Comparable so frames can be ordered by bin, exposure, gain or
         * temperature through one key type.
         */
        fun getBinIndexKey(darkFrame: ResGetDarkFrameInfo): Comparable<*> {
            return darkFrame.binIndex
        }

        fun getDarkFrames(viewModel: PhotographyViewModel): ArrayList<ResGetDarkFrameInfo>? {
            return viewModel.darkFrames
        }

        fun getExecutor(viewModel: PhotographyViewModel): ThreadPoolExecutor? {
            return viewModel.executor
        }

        fun getExposureIndexKey(darkFrame: ResGetDarkFrameInfo): Comparable<*> {
            return darkFrame.expIndex
        }

        fun getFilterParam(viewModel: PhotographyViewModel): FilterParam {
            return viewModel.filterParam
        }

        fun getGainIndexKey(darkFrame: ResGetDarkFrameInfo): Comparable<*> {
            return darkFrame.gainIndex
        }

        /**
         * Exposes the private tag to callers working from the companion.
         */
        fun getLogTag(viewModel: PhotographyViewModel): String {
            return viewModel.logTag
        }

        fun getTemperatureKey(darkFrame: ResGetDarkFrameInfo): Comparable<*> {
            return darkFrame.temperature
        }

        fun isGuideBubbleValid(bubble: GuideBubbleBean): Boolean {
            // Exact, case-sensitive match against four types. Any other value, including null, is
            // invalid.
            return bubble.type == "guide_goto" || bubble.type == "guide_bird"
                    || bubble.type == "guide_astro" || bubble.type == "guide_photo"
        }
    }

    enum class PhotographyStatus {
        None,
        CalibrationProcessingFailed,      // 标定计算失败
        CalibrationSuccess,               // 自动校准成功
        GOTOSuccess,                      // 对准成功
        AIEnhanceSuccess,                 // AI增强成功
        DownloadingCurvedImage,           // 正在下载大图
        DownloadCurvedImageSuccess,       // 下载大图成功
        DownloadCurvedImageFailed,        // 下载大图失败
        SentryIdle,                       // 哨兵模式空闲
        UFOSentryIdle,                     // 飞碟哨兵模式空闲
        NoSDCard,                         // SD卡未存在
        OpenCameraFailed,                         // 打开镜头失败
        NotEnoughStorage,                 // 存储空间不足
        DayUFOAutoUnavailable,            // 白天飞碟哨兵模式不可用
        OverExposure,                     // 过爆提示
        ExpTooLong,                       // 曝光过长
        MosaicNeedGoToDSO,                // 需要先对准天体
        MosaicNeedEQ,                     // 马赛克模式需要EQ模式
        StarTooFew,                       // 星点太少
        DarkFieldSuccess,                 // 暗场拍摄成功
        SwitchFailed                 // 切换失败
    }
}
