package com.belrorel.dwarflab.ui.activity.capture

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.data.bean.camera.CameraFeatureGate
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.NormalizedImagePoint
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsDualCameraLinkageReq
import com.belrorel.dwarflab.data.bean.ws.request.requestSetNdFilter
import com.belrorel.dwarflab.data.bean.ws.request.WsStopTLRecordReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopTargetTrackReq
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.CameraRepository
import unnamed.DeviceManager
import unnamed.NdFilterManager
import unnamed.PointData
import unnamed.SkyMarkerNode
import unnamed.StringResourceIds
import unnamed.WsResponseCenter
import unnamed.AppLog
import unnamed.AnalyticsTracker
class CaptureViewModel(application: Application) : BaseViewModel(application),
    WifiCameraController.OnControlListener {

    var flag: Boolean
    val logTag: String
    val cameraRepository: CameraRepository
    lateinit var cameraController: WifiCameraController
    val stateMediator: MediatorLiveData<*>
    val captureEventLiveData: NonStickyLiveData<CaptureEvent>
    val a0Live: MediatorLiveData<Boolean>
    lateinit var astroTrackingLiveData: NonStickyLiveData<*>
    lateinit var mutableState: MutableLiveData<*>
    val copyTarget: MutableLiveData<*>
    val cameraTypeSource: MediatorLiveData<CameraType?>

    enum class CaptureEvent {
        None,
        // -------------------- 校准 --------------------
        CalibrationProcessingFailed,
        CalibrationSuccess,

        // -------------------- GOTO --------------------
        GOTOSuccess,

        // -------------------- AI 增强 --------------------
        AIEnhanceSuccess,

        // -------------------- 弧面图下载 --------------------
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
        SwitchFailed
    }

    /** Groups points lying within thresholdPx of each other into marker nodes */
    fun groupNearbyPoints(
        points: List<PointData>,
        thresholdPx: Float,
        scoreOf: (String) -> Int
    ): List<SkyMarkerNode> {
        // Empty input returns before scoreOf is ever called.
        if (points.isEmpty()) return emptyList()


        // Build scored list
        val scored = points.map { p -> ScoredPoint(p.id, p.x, p.y, scoreOf(p.id)) }

        val n = scored.size
        // Union-find parents; points are only compared against points in the same or a neighbouring grid cell
        val parent = IntArray(n) { it }

        // Sized for twice the point count, since there is at most one bucket per point.
        val buckets = HashMap<Long, MutableList<Int>>(n * 2)
        for (i in 0 until n) {
            val p = scored[i]
            val key = pointKey(thresholdPx, p.x, p.y)
            buckets.getOrPut(key) { mutableListOf() }.add(i)
        }

        val neighborOffsets = arrayOf(
            0 to 0, 1 to 0, -1 to 0, 0 to 1, 0 to -1,
            1 to 1, 1 to -1, -1 to 1, -1 to -1
        )

        for ((key, idxList) in buckets) {
            // The cell's x is packed in the high 32 bits of the key and its y in the low 32 bits,
            // so the key is split the same way here.
            val bx = (key.shr(32)).toInt()
            val by = key.toInt()
            for ((ox, oy) in neighborOffsets) {
                // The mask stops a negative y from sign-extending over the x half. For example, y
                // = -1 becomes 0x00000000FFFFFFFF instead of all ones.
                val nk = (((bx + ox).toLong()) shl 32) or (((by + oy).toLong()) and 0xffffffffL)
                val neighbors = buckets[nk] ?: continue
                for (i in idxList) {
                    val pi = scored[i]
                    for (j in neighbors) {
                        // Each pair is tested once. Through the (0, 0) offset a point would
                        // otherwise meet itself. A pair in two neighbouring cells is reached from
                        // both cells, but only the visit where j > i goes on.
                        if (j <= i) continue
                        val pj = scored[j]
                        if (isWithinThreshold(thresholdPx, pi, pj)) {
                            unite(parent, i, j)
                        }
                    }
                }
            }
        }

        // Groups are keyed by their union-find root. The LinkedHashMap keeps them in the order of
        // each group's first point in the input, so the output order follows the input.
        val comps = LinkedHashMap<Int, MutableList<ScoredPoint>>()
        for (i in 0 until n) {
            val r = rootOf(parent, i)
            comps.getOrPut(r) { mutableListOf() }.add(scored[i])
        }

        return comps.values.map { group ->
            val sorted = group.sortedWith(compareByDescending<ScoredPoint> { it.score }.thenBy { it.id })
            val best = sorted.first()
            val ids = sorted.map { it.id }
            // A single point keeps its own id. A group's key uses the sorted ids, e.g.
            // "group:a|b", so it does not change when scores change which member is best.
            // memberIds stays in score order.
            val key = if (ids.size == 1) ids[0] else "group:" + ids.sorted().joinToString("|")
            SkyMarkerNode(
                id = key,
                x = best.x,
                y = best.y,
                memberIds = ids,
                representativeId = best.id,
                maxScore = best.score
            )
        }
    }

    fun getTipEvents(): NonStickyLiveData<*>? {
        // lateinit, so this throws if read before assignment, even though the return type is
        // nullable.
        return astroTrackingLiveData
    }

    fun getCameraTypeLiveData(): LiveData<CameraType?> = cameraTypeSource.asLiveData()


    fun handleGeneralBoolParams(action: WsResponseCenter.CameraResponse.DidReceiveNotifyGeneralBoolParam) {
        val result = action.result
        AppLog.log(logTag, "收到通用bool类型参数通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "通用bool类型参数通知成功: ${result.value}")
                // A null value returns without launching the job. A non-null value of another type
                // throws on the cast.
                val analyzedInfo = result.value as NotifyProto.GeneralBoolParams? ?: return
                viewModelScope.launch {
                    ApplyGeneralBoolParamsJob(
                        params = analyzedInfo
                    )
                }
            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(logTag, "通用boolean类型参数通知失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        error.code
                    }

                    else -> {
                    }
                }
            }
        }

    }


    /**
     * 处理长焦停止录像结果
     */
    fun handleTeleStopRecordResult(action: WsResponseCenter.CameraResponse.DidReceiveTeleStopRecordResp) {
        AppLog.log(logTag, "收到长焦停止录像接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                // A false value is only logged. Toasts come only from the error branch.
                val success = result.value as Boolean
                AppLog.log(logTag, "长焦停止录像成功：$success")

            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(logTag, "长焦停止录像失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            // Only this code and unknown codes show a toast. Other failures are
                            // only logged.
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }

                            else ->{

                            }
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        // 未知错误码
                        postToast(StringResourceIds.action_19)
                    }

                    else -> {
                    }
                }


            }
        }

    }

    fun stopTargetTrack() {
        AppLog.log(logTag, "发送停止跟踪请求")

        // Analytics records the session as completed before the request is sent, even when no
        // socket manager is available and nothing goes out.
        AnalyticsTracker.INSTANCE.logAutoTrackingSessionCompleted()

        val reqBean = WsStopTargetTrackReq()
        val wsManager = MyWsManager.getInstance()
        wsManager?.sendBytes(reqBean.wsPacketByteString)
    }

    fun getMutableState(): MutableLiveData<*> {
        return mutableState
    }


    /**
     * 处理通用float类型参数
     */
    fun handleGeneralFloatParams(action: WsResponseCenter.CameraResponse.DidReceiveNotifyGeneralFloatParam) {
        val result = action.result
        AppLog.log(logTag, "收到通用float类型参数通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "通用float类型参数通知成功: ${result.value}")
                val analyzedInfo = result.value as NotifyProto.GeneralFloatParam? ?: return
                viewModelScope.launch {
                    ApplyGeneralFloatParamJob(
                        params = analyzedInfo
                    )
                }

            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(logTag, "通用float类型参数通知失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        error.code
                    }

                    else -> {
                    }
                }
            }
        }
    }


    /**
     * 处理长焦停止录像结果
     */
    fun handleTeleStopRecordReply(action: WsResponseCenter.CameraResponse.DidReceiveTeleStopTimeLapseRecordResp) {
        // Same handling as the tele stop-record result, applied to the time-lapse stop response.
        AppLog.log(logTag, "收到长焦停止录像接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(logTag, "长焦停止录像成功：$success")

            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(logTag, "长焦停止录像失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_TELE_CLOSED -> {
                                postToast(StringResourceIds.errorcode_8)
                            }

                            else ->{

                            }
                        }
                    }

                    is WsRespError.FailedWithUnknownCode -> {
                        // 未知错误码
                        postToast(StringResourceIds.action_19)
                    }

                    else -> {
                    }
                }

            }
        }
    }

    suspend fun switchNdFilters(index:Int): Boolean {
        // When no switch is needed, no request is sent, true is returned and no event is posted.
        val ndNeedChange = NdFilterManager.needsSwitch(DeviceManager.getCurrentDevice(), index)
        if (!ndNeedChange) {
            return true
        }
        val ndList = mutableListOf<Boolean>()
        // Requests run one after another. A failed entry does not stop the rest. Each success
        // updates NdFilterManager at once, so after a partial failure the entries that succeeded
        // stay recorded as changed.
        NdFilterManager.getPendingChanges().forEach { entry ->
            val requestResp = requestSetNdFilter(entry.cameraType, entry.isOn)
            var result = false
            // A null response counts as a failure, the same as a non-OK code.
            if (requestResp != null && requestResp.code == WsRespCode.WS_OK.code) {
                result =true
                NdFilterManager.updateState(entry.cameraType, entry.isOn)
            }
            ndList.add(result)
        }
        val resultValue = NdFilterManager.allSucceeded(ndList)
        if (!resultValue) {
            // 设置ND滤镜失败
            captureEventLiveData.postValue(CaptureEvent.SwitchFailed)
        }
        return resultValue
    }

    fun stopController() {
        // cameraController is lateinit, so this throws if it has not been assigned yet.
        cameraController.resetAction()
    }


    fun getSecondaryState(): MutableLiveData<*> {
        return copyTarget
    }


    /**
     * 通用int类型参数处理
     */
    fun handleGeneralIntParams(action: WsResponseCenter.CameraResponse.DidReceiveNotifyGeneralIntParam) {
        val result = action.result
        AppLog.log(logTag, "收到通用int、enum类型参数通知")
        when (result) {
            is ApiResult.OutcomeValue -> {
                AppLog.log(logTag, "通用int、enum类型参数通知成功: ${result.value}")
                // This job, unlike the bool and float ones, also gets the view model as
                // targetFlows.
                val analyzedInfo = result.value as NotifyProto.GeneralIntParam? ?: return
                viewModelScope.launch {
                    ApplyGeneralIntParamJob(
                        params = analyzedInfo,
                        targetFlows = this@CaptureViewModel
                    )
                }
            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(logTag, "通用int、enum类型参数通知失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        error.code
                    }

                    else -> {
                    }
                }

            }
        }
    }

    /**
     * 处理广角GOLIVE结果
     */
    fun handleWideGoLiveResult(action: WsResponseCenter.CameraResponse.DidReceiveWideGoLiveResp) {
        AppLog.log(logTag, "收到广角GOLIVE接口返回")
        val result = action.result
        when (result) {
            is ApiResult.OutcomeValue -> {
                val success = result.value as Boolean
                AppLog.log(logTag, "广角GOLIVE成功：$success")
            }

            is ApiResult.OutcomeError -> {
                val error = result.error as WsRespError
                AppLog.log(logTag, "广角GOLIVE失败：$error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        when (error.code) {
                            WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED -> {
                                // An open failure goes to the event stream, while a busy astro
                                // function is shown as a toast.
                                captureEventLiveData.postValue(CaptureEvent.OpenCameraFailed)
                            }
                            WsRespCode.CODE_ASTRO_FUNCTION_BUSY -> {
                                postToast(StringResourceIds.errorcode_14)
                            }
                            else -> {
                            }
                        }
                    }

                    else -> {
                    }
                }


            }
        }

    }

    fun autoCloseNormalTrack(
        deviceType: DeviceType,
        protocolVersion: ProtocolVersion,
        motionMotorState: MotionMotorState
    ) {
        // Motor state and picture-in-picture flags are cleared only when the feature gate allows
        // it for this device, protocol and motor state.
        if (!CameraFeatureGate.shouldAutoCloseNormalTrack(
                deviceType = deviceType,
                protocolVersion = protocolVersion,
                motionMotorState = motionMotorState
            )
        ) {
            return
        }
        // 关闭电机状态
        MotionMotorManager.instance.setMotionState(MotionMotorState.None)
        // 重置画中画开关
        clearPipFlags()
    }

    /**
     * 发送双镜头关联请求
     */
    fun sendDualCameraLinkage(
        deviceType: Int,
        astroPip: Int,
        pos: NormalizedImagePoint
    ) {

        // The linkage request is sent only when a0Live is exactly true. A null or false value
        // drops the request without any notice.
        if (a0Live.value == true) {
            val wsReq = WsDualCameraLinkageReq(deviceType, astroPip, pos)
            val wsManager = MyWsManager.getInstance()
            wsManager?.sendBytes(wsReq.wsPacketByteString)
        }
    }

    fun stopTimelapseRecording() {
        AppLog.log(logTag, "发送停止延时摄影请求")
        // Shooting parameters are reported before the stop request is built.
        reportShootingParams()
        // Throws if the camera state is null or not a CameraType.
        val cameraId = getCameraStateLiveData().value!! as CameraType
        val reqBean = WsStopTLRecordReq(cameraId)
        val wsManager = MyWsManager.getInstance()
        wsManager?.sendBytes(reqBean.wsPacketByteString)

    }

}
