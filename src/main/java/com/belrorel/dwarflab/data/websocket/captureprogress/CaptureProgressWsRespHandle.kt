/*
 * Collects capture-progress notifications from the websocket layer and keeps the latest one for
 * each of the Wide and Tele cameras as LiveData. Each notification type goes through a converter
 * into a wrapper, and updateProgress or updateCaliProgress then keeps it only if it matches the
 * current camera and the current capture state. Observers on CameraStateManager's camera type and
 * capture state clear or re-check what is stored. A mediator republishes the calibration-frame
 * progress of whichever camera is current. Every write to this object's LiveData goes through
 * setValueOnMain, so those values change on the main thread, and the observers are registered
 * once, from init.
 */
package com.belrorel.dwarflab.data.websocket.captureprogress

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureRawLiveProgressUpdateType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.NotifyProto.BurstProgress
import com.belrorel.dwarflab.proto.NotifyProto.CaptureCaliFrameProgress
import com.belrorel.dwarflab.proto.NotifyProto.PanoramaProgress
import com.belrorel.dwarflab.proto.NotifyProto.ProgressCaptureMosaic
import com.belrorel.dwarflab.proto.NotifyProto.ProgressCaptureRawLiveStacking
import com.belrorel.dwarflab.proto.NotifyProto.RecordTime
import com.belrorel.dwarflab.proto.NotifyProto.TimeLapseOutTime
import kotlin.reflect.KClass
import unnamed.AppLog
/**
 * Singleton, so init and the observer registration run once, on first access to the object.
 */
object CaptureProgressWsRespHandle : WsResponseHandle() {

    /**
     * Latest accepted capture progress per camera, read through getWideProgressLive and
     * getTeleProgressLive; cleared when the camera type moves away from that camera.
     */
    private val wideProgress = MutableLiveData<CaptureProgressWrapper?>()
    private val teleProgress = MutableLiveData<CaptureProgressWrapper?>()

    /**
     * Calibration-frame progress for the wide camera, kept apart from the capture progress so the
     * two can be accepted or cleared on their own rules.
     */
    private val wideCaliFrameInfo = MutableLiveData<ProgressWrapper?>()

    private val teleCaliFrameInfo = MutableLiveData<ProgressWrapper?>()

    /**
     * Sources are attached by addMediatorSources, and the read-only view below is what
     * getMediatorLive hands out.
     */
    private val _cameraMediator: MediatorLiveData<Any?> = mediatorLiveDataForever(::addMediatorSources)
    private val mediatorLive: LiveData<Any?> = _cameraMediator.asLiveData()

    init {
        // observeForever has to be called on the main thread, so off the main thread registration
        // is posted there and notifications that arrive before the post runs are not seen.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initHandle()
        } else {
            mainHandler.post {
                initHandle()
            }
        }
    }


    /**
     * The response class this handle serves; getResponseLiveData is called with its entries when
     * registering.
     */
    override val responses: List<KClass<*>> get() =
        listOf(CaptureProgressWsResp::class)

    private fun initHandle() {
        registerObservers()
    }

    private fun registerObservers() {

        // observeForever delivers a value already held right away, so registering here can clear
        // or re-check stored progress at once.
        CameraStateManager.cameraTypeLive.observeForever(::onCameraTypeChanged)
        CameraStateManager.captureStateLive.observeForever(::onCaptureStateChanged)

        // Calibration notifications feed the cali LiveData; every other notification below feeds
        // the capture progress LiveData.
        observeCaliResp<CaptureCaliFrameProgress>(
            CaptureProgressWsResp.NotifyCaptureCaliFrameProgress, ::toCaliFrameInfo
        )

        observeProgressResp<RecordTime>(CaptureProgressWsResp.NotifyRecordTime, ::toRecordTimeInfo)
        observeProgressResp<TimeLapseOutTime>(CaptureProgressWsResp.NotifyTimeLapseOutTime, ::toTimeLapseInfo)
        observeProgressResp<BurstProgress>(CaptureProgressWsResp.NotifyBurstProgress, ::toBurstInfo)
        observeProgressResp<PanoramaProgress>(CaptureProgressWsResp.NotifyPanoramaProgress, ::toPanoramaInfo)
        observeProgressResp<ProgressCaptureRawLiveStacking>(
            CaptureProgressWsResp.NotifyProgressCaptureRaw, ::toRawStackingInfo
        )
        observeProgressResp<ProgressCaptureMosaic>(
            CaptureProgressWsResp.NotifyProgressCaptureMosaic, ::toMosaicInfo
        )


    }

    /**
     * Any change of camera type or of either calibration value recomputes the mediator value, so
     * it follows camera switches as well as new progress.
     */
    private fun addMediatorSources(data: MediatorLiveData<Any?>) {
        data.addSource(CameraStateManager.cameraTypeLive) {
            updateFromCameraType(data, it)
        }
        data.addSource(teleCaliFrameInfo) {
            updateFromTeleInfo(data, it)
        }
        data.addSource(wideCaliFrameInfo) {
            updateFromWideInfo(data, it)
        }
    }

    private fun updateFromCameraType(data: MediatorLiveData<Any?>, nowType: CameraType?) {

        data.updateMediator(type = nowType)
    }

    private fun updateFromTeleInfo(
        data: MediatorLiveData<Any?>, nowTeleInfo: ProgressWrapper?
    ) {

        data.updateMediator(nowTeleWrapper = nowTeleInfo)

    }

    private fun updateFromWideInfo(
        data: MediatorLiveData<Any?>, nowWideInfo: ProgressWrapper?
    ) {

        data.updateMediator(nowWideWrapper = nowWideInfo)

    }

    /**
     * The defaults read the current values, so each source passes only its own new value, and the
     * mediator always sees a complete, current set.
     */
    private fun MediatorLiveData<Any?>.updateMediator(
        type: CameraType? = CameraStateManager.cameraTypeLive.value,
        nowTeleWrapper: ProgressWrapper? = teleCaliFrameInfo.value,
        nowWideWrapper: ProgressWrapper? = wideCaliFrameInfo.value,
    ) {

        postProgressValue(
            this, type, nowTeleWrapper, nowWideWrapper
        )
    }

    /**
     * Only Tele selects the tele value; Wide, Guide, General and null all publish the wide value,
     * which is null after a switch away from Wide.
     */
    private inline fun postProgressValue(
        data: MutableLiveData<Any?>,
        type: CameraType?,
        teleInfo: ProgressWrapper?,
        wideInfo: ProgressWrapper?


    ) {
        if (type == CameraType.Tele) {
            data.setValueOnMain(teleInfo)
        } else {
            data.setValueOnMain(wideInfo)
        }
    }

    // Sets the value on the main thread, skipping equal values.
    private fun <T> MutableLiveData<T>.setValueOnMain(newValue: T) {
        // When posted, the equality check runs when the post executes, against the value held
        // then, not the value at call time.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (value != newValue) {
                value = newValue
            }
        } else {
            mainHandler.post {
                if (value != newValue) {
                    value = newValue
                }
            }
        }
    }

    /**
     * Leaving a camera wipes both its progress and its calibration info; for Guide, General or
     * null both cameras are cleared, since each test fails on its own.
     */
    private fun onCameraTypeChanged(it: CameraType?) {

        if (it != CameraType.Tele) {
            //请务必务必在此处进行切换机位处理
            teleProgress.setValueOnMain(null)
            //请务必务必在此处进行切换机位处理
            teleCaliFrameInfo.setValueOnMain(null)


        }
        if (it != CameraType.Wide) {
            //请务必务必在此处进行切换机位处理
            wideProgress.setValueOnMain(null)
            //请务必务必在此处进行切换机位处理
            wideCaliFrameInfo.setValueOnMain(null)
        }


    }

    /**
     * A capture-state change re-checks the stored value of the current camera with
     * isCameraStateChange set, so progress that no longer matches the new state is cleared instead
     * of kept.
     */
    private fun onCaptureStateChanged(it: CaptureState?) {
        updateProgressInfo(captureState = it, isCameraStateChange = true)

        updateCaliInfo(captureState = it, isCameraStateChange = true)
    }

    private fun toCaliFrameInfo(it: CaptureCaliFrameProgress): ProgressWrapper {
        return ProgressWrapper.CaliFrameProgress(it)
    }

    private fun toRecordTimeInfo(it: RecordTime): CaptureProgressWrapper {
        return CaptureProgressWrapper.RecordTimeProgress(it)
    }

    private fun toTimeLapseInfo(it: TimeLapseOutTime): CaptureProgressWrapper {
        return CaptureProgressWrapper.TimeLapseOutTimeProgress(it)

    }

    private fun toBurstInfo(it: BurstProgress): CaptureProgressWrapper {
        return CaptureProgressWrapper.BurstProgress(it)

    }

    private fun toPanoramaInfo(it: PanoramaProgress): CaptureProgressWrapper {
        return CaptureProgressWrapper.PanoramaProgress(it)

    }

    /**
     * Merges into the stored value when it is already raw-stacking progress for the same camera,
     * otherwise uses the notification as is. The so/ho counts and the filter type are copied only
     * when present, updateType picks which of the counts or times change, and totalCount is always
     * overwritten. Example: stored currentCount 10 and stackedCount 8, then a Current update with
     * currentCount 11 gives 11 and 8.
     */
    private fun toRawStackingInfo(it: ProgressCaptureRawLiveStacking): CaptureProgressWrapper {
        //重置
        MotionMotorManager.mosaicFovSecondary.postValue(MosaicFovInfo())
        val cameraType = CameraType.fromInt(it.cameraType)
        val nowInfo = getProgressLiveData(cameraType)?.value
        return if (nowInfo is CaptureProgressWrapper.RawLiveStackingProgress) {
            (nowInfo.value as ProgressCaptureRawLiveStacking).toBuilder()
                .apply {
                    val type = CaptureRawLiveProgressUpdateType.getType(it.updateType)
                    if (it.hasSoTotalCount()) {
                        setSoTotalCount(it.soTotalCount)
                    }
                    if (it.hasSoCurrentCount()) {
                        setSoCurrentCount(it.soCurrentCount)
                    }
                    if (it.hasSoStackedCount()) {
                        setSoStackedCount(it.soStackedCount)
                    }
                    if (it.hasHoTotalCount()) {
                        setHoTotalCount(it.hoTotalCount)
                    }
                    if (it.hasHoCurrentCount()) {
                        setHoCurrentCount(it.hoCurrentCount)
                    }
                    if (it.hasHoStackedCount()) {
                        setHoStackedCount(it.hoStackedCount)
                    }
                    if (it.hasCurrentFilterType()) {
                        setCurrentFilterType(it.currentFilterType)
                    }
                    when (type) {
                        CaptureRawLiveProgressUpdateType.All -> {
                            setCurrentCount(it.currentCount)
                            setStackedCount(it.stackedCount)
                        }

                        CaptureRawLiveProgressUpdateType.Current -> {
                            setCurrentCount(it.currentCount)
                        }

                        CaptureRawLiveProgressUpdateType.Stacked -> {
                            setStackedCount(it.stackedCount)
                        }

                        CaptureRawLiveProgressUpdateType.ShootingTime -> {
                            setShootingTime(it.shootingTime)
                        }

                        CaptureRawLiveProgressUpdateType.StackedTime -> {
                            setStackedTime(it.stackedTime)
                        }

                        // Unknown changes none of the counts or times, but the optional fields and
                        // totalCount are still applied.
                        CaptureRawLiveProgressUpdateType.Unknown -> {

                        }
                    }
                    setTotalCount(it.totalCount)

                }.build().let {
                    CaptureProgressWrapper.RawLiveStackingProgress(it)
                }
        } else {
            CaptureProgressWrapper.RawLiveStackingProgress(it)
        }

    }

    /**
     * Publishes the scale and rotation of the mosaic field of view, then merges like raw stacking,
     * always looking at the Tele slot. Only the All, Current and Stacked update types change
     * counts, and targetName, fovId and fovTotal are overwritten on every notification.
     */
    private fun toMosaicInfo(it: ProgressCaptureMosaic): CaptureProgressWrapper {
        MotionMotorManager.mosaicFovSecondary.postValue(
            MosaicFovInfo(
                hScale = it.horizontalScale,
                vScale = it.verticalScale,
                rotationDeg = MosaicFovInfo.fromProtocolRotation(it.rotation)
            )
        )
        // Mosaic progress is always tied to Tele, matching the Tele camId used in updateProgress.
        val cameraType = CameraType.fromInt(CameraType.Tele.camId)
        val nowInfo = getProgressLiveData(cameraType)?.value
        return if (nowInfo is CaptureProgressWrapper.MosaicProgress) {
            (nowInfo.value as ProgressCaptureMosaic).toBuilder().apply {
                if (it.hasSoTotalCount()) {
                    setSoTotalCount(it.soTotalCount)
                }
                if (it.hasSoCurrentCount()) {
                    setSoCurrentCount(it.soCurrentCount)
                }
                if (it.hasSoStackedCount()) {
                    setSoStackedCount(it.soStackedCount)
                }
                if (it.hasHoTotalCount()) {
                    setHoTotalCount(it.hoTotalCount)
                }
                if (it.hasHoCurrentCount()) {
                    setHoCurrentCount(it.hoCurrentCount)
                }
                if (it.hasHoStackedCount()) {
                    setHoStackedCount(it.hoStackedCount)
                }
                if (it.hasCurrentFilterType()) {
                    setCurrentFilterType(it.currentFilterType)
                }
                when (CaptureRawLiveProgressUpdateType.getType(it.updateType)) {
                    CaptureRawLiveProgressUpdateType.All -> {
                        setCurrentCount(it.currentCount)
                        setStackedCount(it.stackedCount)
                    }

                    CaptureRawLiveProgressUpdateType.Current -> {
                        setCurrentCount(it.currentCount)
                    }

                    CaptureRawLiveProgressUpdateType.Stacked -> {
                        setStackedCount(it.stackedCount)
                    }

                    else -> {}
                }

                setTotalCount(it.totalCount)
                setTargetName(it.targetName)
                setFovId(it.fovId)
                setFovTotal(it.fovTotal)

            }.build().let {
                CaptureProgressWrapper.MosaicProgress(it)
            }
        } else {
            CaptureProgressWrapper.MosaicProgress(it)
        }
    }

    /**
     * The response value is cast unchecked to T, and the converted wrapper goes to
     * updateProgressInfo with the current camera and capture state as defaults.
     */
    private fun <T> observeProgressResp(
        resp: CaptureProgressWsResp<T>,
        block: (T) -> CaptureProgressWrapper?
    ) {
        getResponseLiveData(resp).observeForever {
            updateProgressFromBlock(block, it as T)
        }
    }

    private fun <T> observeCaliResp(
        resp: CaptureProgressWsResp<T>,
        block: (T) -> ProgressWrapper?
    ) {


        getResponseLiveData(resp).observeForever {
            updateCaliFromBlock(block, it as T)
        }

    }

    private fun <T> updateProgressFromBlock(block: (T) -> CaptureProgressWrapper?, it: T) {
        updateProgressInfo(info = block(it))
    }

    private fun <T> updateCaliFromBlock(block: (T) -> ProgressWrapper?, it: T) {
        updateCaliInfo(info = block(it))
    }

    /**
     * When info is not given it defaults to what is already stored for currentCamera, and this is
     * how a state change re-checks the held value. The default for info is evaluated after
     * currentCamera, so it uses the camera passed in.
     */
    private fun updateCaliInfo(
        currentCamera: CameraType? = CameraStateManager.cameraTypeLive.value,
        captureState: CaptureState? = CameraStateManager.captureStateLive.value,
        info: ProgressWrapper? = getCaliLiveData(currentCamera)?.value,
        isCameraStateChange: Boolean = false,
    ) {
        updateCaliProgress(
            currentCamera, captureState, info, isCameraStateChange = isCameraStateChange
        )
    }

    private fun updateProgressInfo(
        currentCamera: CameraType? = CameraStateManager.cameraTypeLive.value,
        captureState: CaptureState? = CameraStateManager.captureStateLive.value,
        info: CaptureProgressWrapper? = getProgressLiveData(currentCamera)?.value,
        isCameraStateChange: Boolean = false
    ) {
        updateProgress(
            currentCamera, captureState, info, isCameraStateChange
        )
    }

    /**
     * Accepted only when the notification's camera id equals the current camera's id and a
     * calibration frame is being taken.
     */
    private fun canUpdateCali(
        captureState: CaptureState, cameraType: CameraType?, camId: Int?,
    ): Boolean {
        return cameraType?.camId == camId && captureState.isCaliFrameTaking
    }

    /**
     * Camera types with no slot (null, Guide, General) do nothing. A missing info, or a null or
     * None state, clears the slot. A match stores the info. A mismatch clears the slot only when a
     * state change triggered the call, so a notification for the other camera leaves the current
     * value untouched. Example: Wide current, tele notification, not a state change: the wide slot
     * keeps its value.
     */
    private fun updateCaliProgress(
        currentCamera: CameraType?,
        captureState: CaptureState?,
        info: ProgressWrapper?,
        isCameraStateChange: Boolean
    ) {
        getCaliLiveData(currentCamera)?.apply {

            // Built only for the log lines below.
            val message =
                "currentCamera:${currentCamera}\ncaptureState:$captureState\nisCameraStateChange:$isCameraStateChange\ninfo:$info\nvalue:\n${info?.value}\ndataValue:${value?.value}"
            if (info != null && captureState != null && captureState != CaptureState.None) {
                val canUpdate = info.let {
                    when (it) {
                        is ProgressWrapper.CaliFrameProgress -> {
                            canUpdateCali(
                                captureState,
                                currentCamera,
                                (it.value as CaptureCaliFrameProgress).cameraType
                            )
                        }
                    }
                }

                AppLog.log("CaptureProgressWsRespHandle", "updateProgress canUpdate:${canUpdate}\n$message")



                if (canUpdate) {
                    // Compares the protobuf payloads, not the wrappers, so an identical repeat
                    // notification causes no new emission.
                    if (value?.value != info.value) {
                        setValueOnMain(info)
                    }

                } else if (isCameraStateChange) {
                    setValueOnMain(null)

                }


            } else {
                //清空
                AppLog.log("CaptureProgressWsRespHandle", "updateProgress to null\n$message")
                setValueOnMain(null)

            }

        }


    }

    /**
     * Same accept, keep or clear rules as updateCaliProgress, but each wrapper kind is paired with
     * its own capture-state flag, e.g. burst progress only while isBurstProgress holds.
     */
    private fun updateProgress(
        currentCamera: CameraType?,
        captureState: CaptureState?,
        info: CaptureProgressWrapper?,
        isCameraStateChange: Boolean
    ) {
        getProgressLiveData(currentCamera)?.apply {

            val message =
                "currentCamera:${currentCamera}\ncaptureState:$captureState\nisCameraStateChange:$isCameraStateChange\ninfo:$info\nvalue:\n${info?.value}\ndataValue:${value?.value}"
            if (info != null && captureState != null && captureState != CaptureState.None) {
                val canUpdate = info.let {
                    when (it) {
                        is CaptureProgressWrapper.BurstProgress -> {
                            canUpdateProgress(
                                currentCamera,
                                (it.value as BurstProgress).cameraType,
                                captureState.isBurstProgress
                            )
                        }

                        is CaptureProgressWrapper.PanoramaProgress -> {
                            canUpdateProgress(
                                currentCamera,
                                (it.value as PanoramaProgress).cameraType,
                                captureState.isPanoramaTaking
                            )
                        }

                        is CaptureProgressWrapper.RawLiveStackingProgress -> {
                            canUpdateProgress(
                                currentCamera,
                                (it.value as ProgressCaptureRawLiveStacking).cameraType,
                                captureState.isRawTaking
                            )
                        }

                        is CaptureProgressWrapper.MosaicProgress -> {
                            // Mosaic notifications are checked against the Tele camId, so they are
                            // accepted only while Tele is current and a mosaic is being taken.
                            canUpdateProgress(
                                currentCamera, CameraType.Tele.camId, captureState.isMosaicTaking
                            )
                        }

                        is CaptureProgressWrapper.RecordTimeProgress -> {
                            canUpdateProgress(
                                currentCamera,
                                (it.value as RecordTime).cameraType,
                                captureState.isRecordTaking
                            )
                        }

                        is CaptureProgressWrapper.TimeLapseOutTimeProgress -> {
                            canUpdateProgress(
                                currentCamera,
                                (it.value as TimeLapseOutTime).cameraType,
                                captureState.isTimeLapseOutTime
                            )
                        }
                    }
                }

                AppLog.log("CaptureProgressWsRespHandle", "updateProgress canUpdate:${canUpdate}\n$message")



                if (canUpdate) {
                    if (value?.value != info.value) {
                        setValueOnMain(info)
                    }

                } else if (isCameraStateChange) {
                    setValueOnMain(null)

                }


            } else {
                //清空
                AppLog.log("CaptureProgressWsRespHandle", "updateProgress to null\n$message")
                setValueOnMain(null)

            }

        }

    }

    /**
     * A null camera gives a null id, which never equals a camId from a notification, so nothing is
     * accepted without a known camera.
     */
    private fun canUpdateProgress(
        currentCamera: CameraType?, camId: Int?, isTaking: Boolean,
    ): Boolean {
        return currentCamera?.camId == camId && isTaking
    }

    /**
     * Public so other code can read or watch a camera's calibration slot; Guide, General and null
     * map to no slot, so their calibration updates are dropped.
     */
    fun getCaliLiveData(currentCamera: CameraType?): MutableLiveData<ProgressWrapper?>? =

        when (currentCamera) {
            null -> {
                null

            }

            CameraType.Wide -> {
                wideCaliFrameInfo

            }

            CameraType.Tele -> {
                teleCaliFrameInfo

            }

            CameraType.Guide,
            CameraType.General -> {
                null
            }

        }

    /**
     * Same mapping for capture progress: only Wide and Tele keep values.
     */
    private fun getProgressLiveData(currentCamera: CameraType?): MutableLiveData<CaptureProgressWrapper?>? =
        when (currentCamera) {
            null -> {
                null

            }

            CameraType.Wide -> {
                wideProgress

            }

            CameraType.Tele -> {
                teleProgress

            }

            CameraType.Guide,
            CameraType.General -> {
                null
            }

        }

    /**
     * Emits the calibration-frame progress of the current camera, following switches between Tele
     * and the others.
     */
    fun getMediatorLive() = mediatorLive

    /**
     * Read-only views, so callers cannot bypass the accept and clear rules above.
     */
    fun getTeleProgressLive() = teleProgress.asLiveData()

    fun getWideProgressLive() = wideProgress.asLiveData()


}
