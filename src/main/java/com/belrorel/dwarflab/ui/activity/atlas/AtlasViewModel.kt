/*
 * Backs the atlas screen by merging app-wide LiveData into icon and mode flags, turning WebSocket
 * events from the device into a one-click goto status stream, and sending goto, stop and
 * shooting-time requests over the socket. It also runs a once-a-second clock that moves the shared
 * star time forward. It checks whether the API host can be reached and decides whether the star
 * data file needs a full or an incremental download. Most state lives in private LiveData that
 * observers reach through the getters, and values produced off the main thread are delivered with
 * postValue. The init block registers the socket listener and starts the clock, which runs until
 * viewModelScope is cancelled.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.data.ext.setValueOnMain
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CameraFunctionType
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.FeatureParamType
import com.belrorel.dwarflab.data.bean.camera.ParameterMode
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGetAstroShootingTimeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsOneClickGotoDsoReq
import com.belrorel.dwarflab.data.bean.ws.request.WsOneClickGotoSolarReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopOneClickGotoReq
import com.belrorel.dwarflab.entity.AltasGotoStatusType
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.entity.GuideBubbleBean
import com.belrorel.dwarflab.entity.StarFileEntity
import com.belrorel.dwarflab.net.NetApi
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.starmap.Ste
import com.belrorel.starmap.getUtcMJD
import com.belrorel.starmap.removeRoundParentheses
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AstroFeatureFlags
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.FirmwareStore
import unnamed.RetrofitManager
import unnamed.Md5Util
import unnamed.NetResult
import unnamed.NetworkChecker
import unnamed.DataRepository
import unnamed.ResultPair
import unnamed.ServiceLocator
import unnamed.StarDataPaths
import unnamed.WsAction
import unnamed.WsNotifier
import unnamed.AppLog
/**
 * Construction has side effects: it registers a socket listener tied to this instance, launches
 * the clock loop and wires the goto icon sources.
 */
class AtlasViewModel : BaseViewModel() {

    val planetName = "planet"

    /**
     * These flags are written only through the setX methods further down. Each setter uses
     * postValue, so it can be called from a background thread, but reading .value right after a
     * setter can still return the old value.
     */
    private val solarEnabled = MutableLiveData(true)
    private val sunAllowed = MutableLiveData(true)
    private val focusRunning = MutableLiveData(false)
    private val oneClickEnabled = MutableLiveData(true)
    private val tracking = MutableLiveData(false)
    private val busy = MutableLiveData(false)
    private val gotoStatus = MutableLiveData(0)
    private val guideFlag = MutableLiveData(false)

    /**
     * Merges Wi‑Fi state and location mode into one Int. The mode source stores the raw mode,
     * while the Wi‑Fi source stores a drawable id chosen by updateIcon from the current value. The
     * value is whatever the most recent source produced, and the sources feed it only while
     * something observes it.
     */
    private val locationMediator: MediatorLiveData<Int> = MediatorLiveData<Int>().also { mediator ->
        // 使用MediatorLiveData合并多个LiveData源
        mediator.addSource(App.appViewModel.wifiConnectedFlow.asLiveData(), Observer { isConnected ->
            updateIcon(
                wifiConnected = isConnected, mediator = mediator
            )
        })

        // 监听模式变化
        mediator.addSource(App.appViewModel.locationModeLive, Observer { mode ->
            mediator.value = mode
        })
    }

    // 初始值设为默认图标
    private val observerLocation: MediatorLiveData<Any> = MediatorLiveData<Any>().apply {
        // The pair is set first and then chosen again from locationMediator's value. That value is
        // read only once, here at construction, so later mode changes do not switch between the
        // two fixed pairs. After that, every emission of observerLocationLive replaces the value,
        // and because its type is Any, observers must cast it.
        this.value = ResultPair(2.95, 1.66)
        if (locationMediator.value == 1) {
            this.value = ResultPair(3.188, 1.794)
        } else {
            this.value = ResultPair(2.95, 1.66)
        }
        addSource(App.appViewModel.observerLocationLive, Observer {
            this.value = it
        })
    }

    /**
     * Starts true. A mode change sets it to mode != 1. A mosaic status change sets it true when
     * the status is true or the mode is not 1. Example: mode 1 with status false gives false, and
     * a later status of true gives true; a later mode emission of 1 sets it back to false whatever
     * the status is.
     */
    private val cameraMode: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        this.value = true
        addSource(locationMediator, Observer { mode ->
            this.value = mode != 1
        })
        addSource(App.appViewModel.mosaicSwitchStatusLive, Observer {
            this.value = it == true || locationMediator.value != 1
        })
    }

    /**
     * True only when mosaicSwitchLive is 1 and cameraMode is true. Each source recomputes the
     * result using the other's current value, so the result does not depend on which one changed
     * last. It stays null until either source fires.
     */
    private val mosaicInfo: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(App.appViewModel.mosaicSwitchLive, Observer {
            this.value = it == 1 && cameraMode.value == true
        })
        addSource(cameraMode, Observer {
            this.value = it == true && App.appViewModel.mosaicSwitchLive.value == 1
        })
    }

    /**
     * An identity map, so this is a LiveData view that mirrors mosaicFovLive and is exposed as
     * LiveData<*>.
     */
    private val mosaicFov = App.appViewModel.mosaicFovLive.map { it }

    /**
     * Holds -1 until a successful Tele reply arrives in onShootingTimeResult.
     */
    private val shootingTime = MutableLiveData(-1)

    /**
     * Follows mosaicSwitchLive == 1. setDuoBandFlag can post a different value, but the next
     * switch emission overwrites it.
     */
    private val duoBandFlag: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        this.value = false
        addSource(App.appViewModel.mosaicSwitchLive, Observer {
            this.value = it == 1
        })
    }

    /**
     * getStarInfo posts the saved download entity here when one exists, as a pair whose first item
     * is true.
     */
    var starInfoLive = MutableLiveData<ResultPair<Boolean, StarFileEntity>>()
    /**
     * Always receives a pair that carries the entity passed to checkNetwork. The first item is
     * true only when the API host resolved within the timeout.
     */
    private var networkCheckResult = NonStickyLiveData<ResultPair<Boolean, StarFileEntity>>()
    /**
     * Carries string resource ids. getStarInfo posts one when there is no network or when the
     * request throws.
     */
    private var toastMessage = NonStickyLiveData<Int>()
    private var retryCount = MutableLiveData(5)

    //连接信息
    private val noNetworkText = "Machine is not on the network"

    var mosaicEnabled = false

    val guideTexts = MutableLiveData<List<GuideBubbleBean>>()
    val selectedObject = MutableLiveData<Any>()
    /** The result of a loading round that ended: -1 when it ended without one. */
    val resultLiveData = MutableLiveData<Int>()

    //设备配置
    private var deviceConfig = MutableLiveData<Any?>()
    val selectedTarget = MutableLiveData<Any>()
    private val calibrationStatus = MutableLiveData<Boolean>()
    private val gotoMediator: MediatorLiveData<Int> = MediatorLiveData()
    val gotoStatusLive = MutableLiveData<AltasGotoStatusType>()
    private val gotoDetectMediator = MediatorLiveData<AltasGotoStatusType>()
    private val errorCodeEvent = NonStickyLiveData<Int>()

    /**
     * OneClickGotoNotify sets this flag: RUNNING makes it true, IDLE and STOPPED make it false,
     * and STOPPING leaves it as it is. Calibration, focus, goto and tracking notifications update
     * gotoStatusLive only while it is true. Failure branches and sky-search notifications post
     * regardless. It is a plain field written from the socket callback and has no synchronisation.
     */
    private var oneKeyGotoing = false

    var gotoTodo: AtlasGotoTodoBean? = null

    var starFileLive = MutableLiveData<StarFileEntity>()

    /**
     * startClock reuses this instance as scratch space for adding one second. The private setter
     * stops outside code from replacing the instance, but its time still changes on every tick.
     */
    var calendar: Calendar = Calendar.getInstance()
        private set

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * These are views over the private LiveData. Several return the mutable or mediator type, so
     * callers that hold them can also write the value.
     */
    val solarLive: LiveData<Boolean> get() = solarEnabled
    val sunLive: LiveData<Boolean> get() = sunAllowed
    val duoBandFlagLive: LiveData<Boolean> get() = focusRunning
    val oneClickLive: LiveData<Boolean> get() = oneClickEnabled
    val trackingLive: LiveData<Boolean> get() = tracking
    val busyLive: LiveData<Boolean> get() = busy
    val gotoMediatorLiveData: MutableLiveData<Int> get() = gotoStatus
    val guideFlagLive: MutableLiveData<Boolean> get() = guideFlag
    val locationMediatorLive: MediatorLiveData<Int> get() = locationMediator
    val observerLocationLive get() = observerLocation
    val cameraModeLive get() = cameraMode
    val mosaicInfoLive get() = mosaicInfo
    val mosaicFovInfoLive: LiveData<*> get() = mosaicFov
    val shootingTimeLive get() = shootingTime
    val duoBandLive: LiveData<Boolean> get() = duoBandFlag
    val networkCheckLive get() = networkCheckResult
    val toastEvent: NonStickyLiveData<Int> get() = toastMessage
    val retryCountLive: MutableLiveData<Int> get() = retryCount
    val devicesConfig get() = deviceConfig
    val calibrationLive get() = calibrationStatus
    val gotoMediatorLive: MediatorLiveData<Int> get() = gotoMediator
    val gotoDetectLive get() = gotoDetectMediator
    val errorCodeLive get() = errorCodeEvent
    val isOneKeyGotoing get() = oneKeyGotoing

    init {
        AppLog.debug(TAG, "AtlasViewModel init: ")
        registerWsListener()
        startClock()

        // gotoDetectLive repeats every gotoStatusLive value, so observers of either one see the
        // same status stream.
        gotoDetectMediator.addSource(gotoStatusLive, Observer {
            gotoDetectMediator.value = it
        })

        // Both branches end with the same drawable. With the flag on, it is set at once. With the
        // flag off, the value stays null until autoModeLive or calibrationStatus emits while
        // calibration is not true, and it is left unchanged while calibrationStatus is true.
        if (AstroFeatureFlags.oneClickEnabled) {
            gotoMediator.value = R.drawable.icon_atlas_go_to_new
        } else {
            gotoMediator.addSource(App.appViewModel.autoModeLive, Observer {
                if (calibrationStatus.value != true) {
                    gotoMediator.value = R.drawable.icon_atlas_go_to_new
                }
            })
            gotoMediator.addSource(calibrationStatus, Observer { calibrating ->
                if (calibrating != true) {
                    gotoMediator.value = R.drawable.icon_atlas_go_to_new
                }
            })
        }
    }

    /**
     * Converts the cached firmware version with toFwVersion and posts it to the app-wide LiveData.
     * With no cache, nothing is posted.
     */
    override fun loadData() {
        val cache = FirmwareStore.getLastVersion()
        if (cache != null) {
            App.appViewModel.firmwareVersionLive.postValue(cache.toFwVersion())
        }
    }

    fun startSetupSync() {
        // Runs on the IO dispatcher so that FilterConfigLoader's work stays off the main thread,
        // and it is cancelled together with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            FilterConfigLoader()
        }
    }

    /**
     * A single callback dispatches every socket event by its subtype. Status changes are posted,
     * so several posts made before the main thread runs collapse into the last one, and a
     * short-lived status can be skipped.
     */
    fun registerWsListener() {
        // 注册WebSocket数据监听
        WsNotifier.instance.addListener(this, 153) {
            // The cast throws ClassCastException for any action that is not a WsAction.Event, so
            // this listener depends on receiving only events.
            val action = it as WsAction.Event
            AppLog.debug(TAG, "收到WebSocket转换后的Action消息：${action}")
            when(action) {
                is WsAction.Event.CameraParams -> {
                    onCameraParamsResult(action.result)
                }
                is WsAction.Event.CameraParamsNotify -> {
                    onCameraParamsResult(action.result)
                }
                is WsAction.Event.FeatureParams -> {
                    onFeatureParamsResult(action.result)
                }
                is WsAction.Event.FeatureParamsNotify -> {
                    onFeatureParamsResult(action.result)
                }
                is WsAction.Event.ShootingTime -> {
                    onShootingTimeResult(action)
                }
                //天文校准状态
                is WsAction.Event.AstroCalibration -> {
                    // Only RUNNING and PLATE_SOLVING map to a status, and both map to Calibrating.
                    // Failure results are ignored.
                    val result = action.result
                    AppLog.debug(TAG, "收到天文校准状态通知 isOneKeyGototing:${oneKeyGotoing}")
                    when (result) {
                        is NetResult.Success -> {
                            AppLog.warn(TAG, "天文校准状态: ${result.value}")
                            when (result.value.state) {
                                NotifyProto.AstroState.ASTRO_STATE_RUNNING -> {
                                    if (oneKeyGotoing) {
                                        gotoStatusLive.postValue(AltasGotoStatusType.Calibrating)
                                    }
                                }
                                NotifyProto.AstroState.ASTRO_STATE_PLATE_SOLVING -> {
                                    if (oneKeyGotoing) {
                                        gotoStatusLive.postValue(AltasGotoStatusType.Calibrating)
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        is NetResult.Failure -> {
                        }
                    }
                }
                //长焦摄像头功能状态
                is WsAction.Event.CameraFunction -> {
                    val result = action.result
                    AppLog.debug(TAG, "收到长焦摄像头功能状态通知 isOneKeyGototing:${oneKeyGotoing}")
                    when (result) {
                        is NetResult.Success -> {
                            AppLog.warn(TAG, "长焦摄像头功能状态: ${result.value}")
                            // Only the two astronomy focus functions are tracked. RUNNING for
                            // either one gives Focusing while a one-click goto is running, and
                            // every other state posts nothing.
                            when (CameraFunctionType.getType(result.value.functionId)) {
                                CameraFunctionType.AstronomyFocus -> {
                                    when (result.value.state) {
                                        NotifyProto.OperationState.OPERATION_STATE_RUNNING -> {
                                            if (oneKeyGotoing) {
                                                gotoStatusLive.postValue(AltasGotoStatusType.Focusing)
                                            }
                                        }
                                        NotifyProto.OperationState.OPERATION_STATE_IDLE -> {
                                        }
                                        NotifyProto.OperationState.OPERATION_STATE_STOPPED -> {
                                        }
                                        NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                                        }
                                        else -> {
                                        }
                                    }
                                }
                                CameraFunctionType.FastAstronomyFocus->{
                                    AppLog.debug(TAG, "天文无穷远对焦状态:${result.value}")
                                    when (result.value.state) {
                                        NotifyProto.OperationState.OPERATION_STATE_RUNNING -> {
                                            if (oneKeyGotoing) {
                                                gotoStatusLive.postValue(AltasGotoStatusType.Focusing)
                                            }
                                        }
                                        NotifyProto.OperationState.OPERATION_STATE_IDLE -> {
                                        }
                                        NotifyProto.OperationState.OPERATION_STATE_STOPPED -> {
                                        }
                                        NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                                        }
                                        else -> {
                                        }
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        is NetResult.Failure -> {
                            // Posted without the oneKeyGotoing check and for any function, because
                            // the function id is read only on success.
                            gotoStatusLive.postValue(AltasGotoStatusType.FocusFailure)
                        }
                    }
                }
                is WsAction.Event.AstroGoto -> {
                    val result = action.result
                    AppLog.debug(TAG, "收到天文GOTO状态通知 isOneKeyGototing:${oneKeyGotoing}")
                    when (result) {
                        is NetResult.Success -> {
                            AppLog.debug(TAG, "天文GOTO状态: ${result.value}")
                            // RUNNING and PLATE_SOLVING both report GotoProcessing while a
                            // one-click goto runs; other states post nothing.
                            when (result.value.state) {
                                NotifyProto.AstroState.ASTRO_STATE_RUNNING -> {
                                    if (oneKeyGotoing) {
                                        gotoStatusLive.postValue(AltasGotoStatusType.GotoProcessing)
                                    }
                                }
                                NotifyProto.AstroState.ASTRO_STATE_PLATE_SOLVING -> {
                                    if (oneKeyGotoing) {
                                        gotoStatusLive.postValue(AltasGotoStatusType.GotoProcessing)
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        is NetResult.Failure -> {
                            // Posted for any failure, whatever the error subtype, and not gated by
                            // oneKeyGotoing.
                            gotoStatusLive.postValue(AltasGotoStatusType.GotoFailure)
                            when (result.value) {
                                is WsRespError.ParseDataFailed -> {

                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
                is WsAction.Event.AstroTracking -> {
                    val result = action.result
                    AppLog.debug(TAG, "收到天文Tracking状态通知 isOneKeyGototing:${oneKeyGotoing}")
                    when (result) {
                        is NetResult.Success -> {
                            AppLog.debug(TAG, "天文Tracking状态: ${result.value}")
                            // Tracking entering RUNNING is the only signal that is read as success
                            // of a one-click goto.
                            when (result.value.state) {
                                NotifyProto.OperationState.OPERATION_STATE_RUNNING -> {
                                    if (oneKeyGotoing) {
                                        gotoStatusLive.postValue(AltasGotoStatusType.GotoSuccess)
                                    }
                                }
                                NotifyProto.OperationState.OPERATION_STATE_IDLE -> {
                                }
                                NotifyProto.OperationState.OPERATION_STATE_STOPPED -> {
                                }
                                NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                                }
                                else -> {
                                }
                            }
                        }
                        is NetResult.Failure -> {
                        }
                    }
                }
                is WsAction.Event.OneClickGotoResp -> {
                    val result = action.result
                    AppLog.debug(TAG, "收到一键GOTO响应 result:${result}")
                    when (result) {
                        is NetResult.Success -> {
                            var stepEnd = result.value.allEnd
                            val calibrateStep = result.value.step
                            Log.d(TAG, "收到一键GOTO响应 stepEnd:${stepEnd}，step:${calibrateStep}")
                            // When allEnd is set, step tells which stage ended the task: 10 posts
                            // DetectFailure, 20 FocusFailure, 30 CalibrateFailure and 40
                            // GotoFailure. Any other step posts no status. In every allEnd case,
                            // the stored one-click task id is cleared.
                            if (result.value.allEnd) {
                                when (result.value.step) {
                                    10 -> {
                                        gotoStatusLive.postValue(AltasGotoStatusType.DetectFailure)
                                    }
                                    20 -> {
                                        gotoStatusLive.postValue(AltasGotoStatusType.FocusFailure)
                                    }
                                    30 -> {
                                        gotoStatusLive.postValue(AltasGotoStatusType.CalibrateFailure)
                                    }
                                    40 -> {
                                        gotoStatusLive.postValue(AltasGotoStatusType.GotoFailure)
                                    }
                                }
                                App.appViewModel.setOneClickTaskId("")
                            }
                            // The code is checked on every response, whether the task has ended or
                            // not. Each listed device code posts a string resource on
                            // errorCodeEvent. The exception is sky-search failure, which posts
                            // DetectFailure to the status stream instead. A code with no branch
                            // posts nothing.
                            when (result.value.code) {
                                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code -> { errorCodeEvent.postValue(R.string.errorcode_20)}
                                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code -> { errorCodeEvent.postValue(R.string.errorcode_1)}
                                WsRespCode.WS_INVAID_PARAM.code -> { errorCodeEvent.postValue(R.string.errorcode_3)}
                                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> { errorCodeEvent.postValue(R.string.errorcode_8)}
                                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code -> { errorCodeEvent.postValue(R.string.errorcode_14)}
                                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code -> { errorCodeEvent.postValue(R.string.errorcode_20)}
                                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.code -> { errorCodeEvent.postValue(R.string.errorcode_30)}
                                WsRespCode.CODE_ASTRO_SKY_SEARCH_FAILED.code -> { gotoStatusLive.postValue(AltasGotoStatusType.DetectFailure) }
                            }
                        }
                        is NetResult.Failure -> {
                            AppLog.warn(TAG, "一键GOTO响应错误:${result.value}")
                            when (result.value) {
                                is WsRespError.FailedWithCode -> {
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
                is WsAction.Event.OneClickGotoNotify -> {
                    val result = action.result
                    AppLog.debug(TAG, "收到一键GOTO 通知 result:${result}")
                    when (result) {
                        is NetResult.Success -> {
                            AppLog.debug(TAG, "一键GOTO 状态: ${result.value.state}")
                            // Only this notification changes oneKeyGotoing. Sending a stop request
                            // does not clear it, so the flag stays true until the device reports
                            // IDLE or STOPPED.
                            when (result.value.state) {
                                NotifyProto.OperationState.OPERATION_STATE_RUNNING -> {
                                    oneKeyGotoing = true
                                }
                                NotifyProto.OperationState.OPERATION_STATE_IDLE -> {
                                    oneKeyGotoing = false
                                }
                                NotifyProto.OperationState.OPERATION_STATE_STOPPED -> {
                                    oneKeyGotoing = false
                                }
                                NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                                }
                                else -> {
                                }
                            }
                        }
                        is NetResult.Failure -> {
                        }
                    }
                }
                is WsAction.Event.SkySearchNotify -> {
                    val result = action.result
                    AppLog.debug(TAG, "收到天空检测状态通知 result:${result}")
                    when (result) {
                        is NetResult.Success -> {
                            AppLog.debug(TAG, "天空检测状态: ${result.value.state}")
                            when (result.value.state) {
                                // Posted on RUNNING without the oneKeyGotoing check, so a sky
                                // search outside a one-click goto also reaches the status stream.
                                NotifyProto.OperationState.OPERATION_STATE_RUNNING -> {
                                    gotoStatusLive.postValue(AltasGotoStatusType.AUTO_DETECT_OBSTRUCTION)
                                }
                                NotifyProto.OperationState.OPERATION_STATE_IDLE -> {
                                }
                                NotifyProto.OperationState.OPERATION_STATE_STOPPED -> {
                                }
                                NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                                }
                                else -> {
                                }
                            }
                        }
                        is NetResult.Failure -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans the reported params. A Shutter entry triggers exactly one shooting-time request,
     * because the loop breaks at the first match. An empty list or a Failure does nothing.
     */
    fun onCameraParamsResult(result: NetResult<List<BaseProto.CommonParam>>) {
        // 处理相机参数
        when (result) {
            is NetResult.Success -> {
                var  isShutter = false
                for (param in result.value){
                    if (CameraParamType.getType(param.id) == CameraParamType.Shutter){
                        isShutter = true
                        break
                    }
                }
                if(isShutter){ requestShootingTime() }
            }
            is NetResult.Failure -> {}
        }
    }

    /**
     * Works like onCameraParamsResult but is keyed on MosaicCount, so a change in mosaic count
     * asks the device for a new estimated shooting time.
     */
    fun onFeatureParamsResult(result: NetResult<List<BaseProto.CommonParam>>) {
        // 处理相机功能参数
        AppLog.warn(TAG, "收到获取Feature参数接口返回")
        when (result) {
            is NetResult.Success -> {
                var  isMosaicCount = false
                for (param in result.value){
                    if (FeatureParamType.getType(param.id) == FeatureParamType.MosaicCount){
                        isMosaicCount = true
                        break
                    }
                }
                if(isMosaicCount){ requestShootingTime() }
            }
            is NetResult.Failure -> {}
        }
    }

    /**
     * Only a reply with WS_OK for the Tele camera updates shootingTimeLive. Other cameras, other
     * codes and failures are logged and dropped.
     */
    fun onShootingTimeResult(action: WsAction.Event.ShootingTime) {
        // 处理天文预计拍摄时间
        AppLog.debug(TAG, "收到天文预计拍摄时间响应")
        when (val result = action.result) {
            is NetResult.Success -> {
                val shootingTime = result.value
                AppLog.debug(TAG, "收到获取天文预计拍摄时间成功: $shootingTime")
                if (shootingTime.code == WsRespCode.WS_OK.code) {
                    if(shootingTime.camId == CameraType.Tele.camId){
                        this.shootingTime.postValue(shootingTime.shootingTime)
                    }
                }
            }
            is NetResult.Failure -> {
                val error = result.value
                AppLog.debug(TAG, "收到获取天文预计拍摄时间失败: $error")
            }
        }
    }

    /**
     * The mode is AUTO only when autoModeLive holds exactly 1; null or any other value gives
     * MANUAL. A null mosaic FOV is replaced by a default MosaicFovInfo. If the socket manager
     * instance is null, the request is not sent and no error is raised. The answer comes back
     * later as a ShootingTime event.
     */
    fun requestShootingTime() {
        AppLog.debug(TAG, "发送获取天文拍摄时间请求")
        val mode = if (App.appViewModel.autoModeLive.value == 1) ParameterMode.AUTO else ParameterMode.MANUAL
        //构建请求对象
        val req = WsGetAstroShootingTimeReq(
            CameraType.Tele,
            mode,
            App.appViewModel.mosaicFovLive.value ?: MosaicFovInfo(),
            ShootingModeType.DSO
        )
        //发送数据
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    fun setFocusRunning(boolean: Boolean) {
        focusRunning.postValue(boolean)
    }

    fun setDuoBandFlag(boolean: Boolean) {
        duoBandFlag.postValue(boolean)
    }

    fun setTracking(boolean: Boolean) {
        tracking.postValue(boolean)
    }

    fun setSolarEnabled(boolean: Boolean) {
        solarEnabled.postValue(boolean)
    }

    fun setSunAllowed(boolean: Boolean) {
        sunAllowed.postValue(boolean)
    }

    fun setOneClickEnabled(boolean: Boolean) {
        oneClickEnabled.postValue(boolean)
    }

    fun setBusy(boolean: Boolean) {
        busy.postValue(boolean)
    }

    /**
     * Skips the post when the committed value already equals the argument. Because postValue is
     * deferred, a second call made before delivery compares against the old value and may post
     * again.
     */
    fun updateGuideFlag(boolean: Boolean) {
        if (guideFlag.value != boolean) {
            guideFlag.postValue(boolean)
        }
    }

    /**
     * Returns null when the device has no active network.
     */
    fun getNetwork(): Network? {
        val connectivityManager = App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetwork
    }

    /**
     * This is a cold Observable: nothing runs until it is subscribed, and the callable runs on the
     * subscribing thread. Both branches resolve the host with InetAddress.getByName; when there is
     * a network, a socket from its factory is also created and closed first. A timeout becomes an
     * Exception with the message "Host resolve timeout", and other errors pass through unchanged.
     */
    fun probeHostWithTimeout(host: String, timeoutSeconds: Long): Observable<InetAddress> {
        return Observable.fromCallable {
            val network = getNetwork()
            Log.d(TAG, "getAddress network:$network")
            if(network == null){
                InetAddress.getByName(host)
            }else{
                val socket = network.getSocketFactory().createSocket()
                val inetAddress = InetAddress.getByName(host)
                socket?.close()
                inetAddress
            }
        }
            .timeout(timeoutSeconds, TimeUnit.SECONDS)
            .onErrorResumeNext { throwable ->
                if (throwable is TimeoutException) {
                    Observable.error(Exception("Host resolve timeout"))
                } else {
                    Observable.error(throwable) // 保留原始异常
                }
            }
    }

    /**
     * Every outcome posts a pair carrying the same entity, so the observer can act on the file it
     * asked about. Example: Wi‑Fi up and the host resolved within 1 s gives (true, entity). Wi‑Fi
     * down, a resolve error or a timeout gives (false, entity).
     */
    fun checkNetwork(starFileEntity: StarFileEntity) {
        AppLog.debug(TAG, "checkNetwork isWifiOnline:" + NetworkChecker.isWifiAvailable(App.appContext))
        viewModelScope.launch(Dispatchers.IO) {
            // 先统一判断是否有网络
            if (NetworkChecker.isWifiAvailable(App.appContext)) {
                // subscribe is called here without a scheduler, so the blocking lookup runs on
                // this IO coroutine thread.
                probeHostWithTimeout(RetrofitManager.API_HOST, 1) // 1秒超时
                    .subscribe(
                        {
                            networkCheckResult.postValue(ResultPair(true, starFileEntity))
                        },
                        {
                            networkCheckResult.postValue(ResultPair(false, starFileEntity))
                        }
                    )
            } else {
                networkCheckResult.postValue(ResultPair(false, starFileEntity))
            }
        }
    }

    /**
     * Persists the entity under starFileKey. getStarInfo checks this key first and, while it holds
     * an entity, reports that entity instead of asking the server.
     */
    fun saveDownloadInfo(downloadInfo: StarFileEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            ConfigStore.putObject(BundleKeys.starFileKey, downloadInfo)
        }
    }

    /**
     * Replaces the app-wide guide bubble list with three atlas entries indexed 0 to 2. Because the
     * list is cleared first, repeated calls do not duplicate the entries.
     */
    fun generateGuideData() {
        val gotoData = arrayListOf(
            GuideBubbleBean(
                "guide_altas",
                0,
                R.string.guide_34,
                R.string.guide_18,
                R.string.guide_2,
                1,
                R.string.guide_3
            ),
            GuideBubbleBean(
                "guide_altas",
                1,
                R.string.guide_35,
                R.string.guide_19,
                R.string.guide_2,
                1
            ),
            GuideBubbleBean(
                "guide_altas",
                2,
                R.string.guide_36,
                R.string.guide_20,
                R.string.action_29,
                1
            )
        )
        App.appViewModel.guideBubbles.clear()
        App.appViewModel.guideBubbles.addAll(gotoData)
        AppLog.debug("AtlasViewModel", "generateAltasGuideData ")
    }

    /** A loading round started: the device's configuration is read again. */
    fun refresh() = loadDeviceConfig()

    /**
     * On success, posts the response's data. Any exception, including a failed request, posts
     * null, so observers of devicesConfig must treat null as failure.
     */
    fun loadDeviceConfig(){
        viewModelScope.launch(Dispatchers.IO){
            try {
                val response = DataRepository.getDefaultParamsConfig()
                coroutineScope {
                    deviceConfig.postValue(response.data)
                }
            } catch (e: Exception) {
                AppLog.debug(TAG, "getDeviceConfig e: $e")
                deviceConfig.postValue(null)// 处理失败的情况
            }
        }
    }

    /**
     * The checks run in this order. With no network, the toast is posted at once. If a saved
     * download entity exists, it is reported through starInfoLive and the call ends. Otherwise the
     * server is asked using the stored version. Only code 0 with non-null data posts a
     * StarFileEntity on starFileLive; other codes and null data post nothing. Any exception posts
     * the same toast as having no network.
     */
    fun getStarInfo(appVersion: String, isRetry: Boolean = false) {
        AppLog.debug("AtlasViewModel", "getStarInfo isConnected:" + NetworkChecker.isNetworkAvailable(App.appContext) + ",isRetry:" + isRetry)
        if (NetworkChecker.isNetworkAvailable(App.appContext)) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    var downloadInfo =
                        ConfigStore.getObject(BundleKeys.starFileKey) as? StarFileEntity
                    AppLog.debug("AtlasViewModel", "getStarInfo downloadInfo:" + downloadInfo)
                    if (downloadInfo != null) {
                        starInfoLive.postValue(ResultPair(true, downloadInfo))
                        return@launch  //有下载的文件，无需知晓是否有新版本
                    }

                    val versionStr = ConfigStore.getString(BundleKeys.starFileVersionKey())

                    AppLog.debug("AtlasViewModel", "getStarInfo version:" + versionStr + " ,isMobileConnected:" + NetworkChecker.isMobileConnected(App.appContext))
                    val respone =
                        ServiceLocator.service(NetApi::class.java)
                            .getStarUpgradeInfo("1", versionStr, appVersion, 0)
                    AppLog.debug("AtlasViewModel", "getStarInfo respone:$respone")
                    when (respone.code) {
                        0 -> {
                            val starInfo = respone.data
                            // A null fileDiff means a full download, so every field comes from
                            // starInfo and the boolean is true. A non-null fileDiff leads to the
                            // digest comparison below.
                            if (starInfo != null) {
                                //判断是否是增量更新
                                if (starInfo.fileDiff == null) {
                                    //全量更新
                                    val fileEntity = StarFileEntity(
                                        starInfo.fileName,
                                        starInfo.version,
                                        starInfo.fileSizeStr,
                                        starInfo.fileSize,
                                        starInfo.fileMd5,
                                        starInfo.link,
                                        starInfo.fileMd5,
                                        starInfo.fileName,
                                        true,
                                        appVersion
                                    )
                                    AppLog.debug("AtlasViewModel", "getStarInfo_respone_all fileEntity:$fileEntity")
                                    starFileLive.postValue(fileEntity)
                                } else {
                                    //增量更新
                                    val diffEntity = starInfo.fileDiff!!
                                    val combineFilePath = StarDataPaths.instance().combinedFilePath(App.appViewModel.dataDir)
                                    val combineFileExit = File(combineFilePath)
                                    // Computes the digest of the local combined file so it can be
                                    // compared with the digest the diff expects as its base.
                                    val combineFileMd5 = Md5Util.fileMd5(combineFileExit)

                                    AppLog.debug("AtlasViewModel", "getStarInfo combineFileMd5:$combineFileMd5,oldVersionFileMd5:${diffEntity.oldVersionFileMd5},combineFileExit:${combineFileExit.exists()},combineFilePath:$combineFilePath")

                                    // Equal digests mean the local file is the base the diff was
                                    // built from. In that case the diff's name, size, digest and
                                    // link are used, the target digest and name still come from
                                    // starInfo, and the boolean is false. Any mismatch falls back
                                    // to the same full-file entity as the branch above.
                                    val fileEntity = if (combineFileMd5 == diffEntity.oldVersionFileMd5) {
                                        //满足增量更新的条件，直接进行增量更新
                                        StarFileEntity(
                                            diffEntity.fileName,
                                            starInfo.version,
                                            diffEntity.fileSizeStr,
                                            diffEntity.fileSize,
                                            diffEntity.fileMd5,
                                            diffEntity.link,
                                            starInfo.fileMd5,
                                            starInfo.fileName,
                                            false,
                                            appVersion
                                        )
                                    } else {
                                        //合并文件与上个版本比对不匹配，需要全量更新
                                        StarFileEntity(
                                            starInfo.fileName,
                                            starInfo.version,
                                            starInfo.fileSizeStr,
                                            starInfo.fileSize,
                                            starInfo.fileMd5,
                                            starInfo.link,
                                            starInfo.fileMd5,
                                            starInfo.fileName,
                                            true,
                                            appVersion
                                        )
                                    }

                                    AppLog.debug("AtlasViewModel", "getStarInfo_respone_diff fileEntity:$fileEntity")
                                    starFileLive.postValue(fileEntity)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLog.debug("AtlasViewModel", "getStarInfo Exception:${e.message}")
                    toastMessage.postValue(R.string.settings_log_33)
                }
            }
        } else {
            toastMessage.postValue(R.string.settings_log_33)
        }
    }

    /**
     * Returns true as soon as any non-empty name appears, wrapped in ;&; delimiters, in the
     * matchName of a filter whose type is 1. Example: a matchName of ";&;M42;&;M31;&;" with names
     * ["M31"] gives true, while "M3" gives false because the delimiters must match on both sides.
     * A null filter list, empty names or no match give false.
     */
    fun isSupportDuoBand(names: List<String>): Boolean {
        AppLog.debug(TAG, "isSupportDuoBand names:${names},configFilter_size:${App.appViewModel.filterConfigs?.size}")
        val filters = App.appViewModel.filterConfigs
        if (null != filters) {
            for (targetName in names) {
                for (filterBean in filters) {
                    Log.d(
                        TAG,
                        "isSupportDuoBand filters_matchName:${filterBean.matchName}"
                    )
                    if (filterBean.filterType == 1 && targetName.isNotEmpty() && filterBean.matchName.contains(
                            ";&;$targetName;&;"
                        )
                    ) {
                        AppLog.debug(TAG, "isSupportDuoBand targetName:$targetName,matchName:${filterBean.matchName}")
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Recomputes the comet's position from originalName, using the star time as a UTC MJD and the
     * current location. A valid result replaces ra and dec with the computed RA in hours and Dec
     * in degrees; otherwise the passed coordinates are used. targetName, not originalName, is the
     * name that is sent.
     */
    fun oneClickGotoComet(ra: Double, dec: Double, targetName: String, originalName: String) {
        val appVM = App.appViewModel
        AppLog.debug(TAG, "开始彗星 一键goto ra:${ra},dec:\$,targetName:${targetName},starTime:${appVM.starTime}")
        val mjd = getUtcMJD(appVM.starTime)
        val currentLocation = appVM.locationLive.value
        var posResult = Ste.getCometPosResult(mjd, currentLocation, originalName)
        if (null != posResult && posResult.isValid()) {
            val newRa = posResult.getRaH()!!
            val newDec = posResult.getDecDegree()!!
            oneClickGotoDso(newRa, newDec, targetName)
        } else {
            oneClickGotoDso(ra, dec, targetName)
        }
    }

    /**
     * The name is sent with round parentheses removed, and a null location sends 0.0 for both lon
     * and lat. If the socket manager instance is null, nothing is sent. Progress then arrives only
     * through the notifications handled in registerWsListener.
     */
    fun oneClickGotoDso(ra: Double, dec: Double, targetName: String) {
        val formatName = removeRoundParentheses(targetName)
        val currentLocation = App.appViewModel.locationLive.value
        AppLog.debug(TAG, "开始太阳系外星体 一键goto ra:${ra},dec:${dec},targetName:${targetName},formattedName:${formatName}")
        //构建请求对象
        val req = WsOneClickGotoDsoReq(
            ra = ra,
            dec = dec,
            target_name = formatName,
            lon = currentLocation?.longitude ?: 0.0,
            lat = currentLocation?.latitude ?: 0.0,
            modeId = currentModeId()
        )

        //发送数据
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
        Log.d(TAG, "开始太阳系外星体 req:${req}")
    }

    /**
     * Unlike oneClickGotoDso, lon and lat come from the caller instead of locationLive.
     */
    fun oneClickGotoSolar(index: Int, lon: Double, lat: Double, target_name: String) {
        val formatName = removeRoundParentheses(target_name)
        AppLog.debug(TAG, "开始太阳系内行星 一键goto index:${index},lon:${lon},lat:${lat},target_name:${target_name},formattedName:${formatName}")
        //构建请求对象
        val req = WsOneClickGotoSolarReq(index = index, lon, lat, target_name = formatName, modeId = currentModeId())

        //发送数据
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * Falls back to the DSO mode value when no shooting mode has been received.
     */
    private fun currentModeId() = ShootingModeWsResponseHandle.modeList.value?.id ?: ShootingModeType.DSO.value

    /**
     * Only asks the device to stop. oneKeyGotoing and the status stream change later, when the
     * device's notifications arrive.
     */
    fun stopOneClickGoto() {
        AppLog.debug(TAG, "发送 停止一键goto")
        //构建请求对象
        val req = WsStopOneClickGotoReq()
        //发送数据
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
    }

    /**
     * Ticks about once a second until viewModelScope is cancelled. Without time sync, it always
     * follows the wall clock. With sync on, the check compares whole epoch minutes using integer
     * division. A star time in a different minute moves forward one second per tick instead of
     * jumping; one in the same minute snaps to the wall clock. Example: a star time of 120000 ms
     * (minute 2) with a wall clock of 300500 ms (minute 5) gives 121000, while 300100 with 300500
     * gives 300500.
     */
    fun startClock() {
        viewModelScope.launch(Dispatchers.Default) {
            while (isActive) {
                val timeMillis = System.currentTimeMillis()
                val appVM = App.appViewModel
                if (appVM.timeSynced) {
                    if (appVM.starTime / 1000 / 60 != timeMillis / 1000 / 60) {
                        //起始时间与实际时间有分钟的时间差，则每秒递加
                        calendar.timeInMillis = appVM.starTime
                        calendar.add(Calendar.SECOND, 1)
                        appVM.setStarTime(calendar.timeInMillis)
                        appVM.starTimeLive.setValueOnMain(appVM.starTime)
                    } else {
                        appVM.starTimeLive.setValueOnMain(timeMillis)
                        appVM.setStarTime(timeMillis)
                    }
                } else {
                    appVM.starTimeLive.setValueOnMain(timeMillis)
                    appVM.setStarTime(timeMillis)
                }
                delay(1000)
            }
        }
    }

    companion object {
        private const val TAG = "AtlasViewModel"

        /**
         * Reads the mediator's current value, where null counts as 0. A value of 1 gives the
         * sun-open icon. Otherwise, Wi‑Fi connected gives the Wi‑Fi icon and not connected gives
         * the sun-closed icon. It assigns value directly, which LiveData allows only on the main
         * thread, where source observers run.
         */
        private fun updateIcon(mediator: MediatorLiveData<Int>, wifiConnected: Boolean) {
            // 结合WiFi连接状态和模式状态选择图标
            val modeStatus = mediator.value ?: 0

            mediator.value = when {
                modeStatus == 1 -> R.drawable.icon_select_sun_open
                wifiConnected -> R.drawable.icon_select_wifi
                else -> R.drawable.icon_select_sun_close
            }
        }
    }
}
