/*
 * Backs a two-camera photography screen: it receives tele and wide preview frames, filters tele
 * frames off the main thread, derives many UI visibility flags from a few mode fields, and opens
 * both cameras over the websocket. Frames arrive through the CameraController.Listener callbacks.
 * Wide frames go straight to wideFrame. While the operation state is idle, tele frames go straight
 * to filteredFrame. Otherwise each tele frame cancels older filter jobs and queues a FilterTask on
 * a one-thread executor, which posts its result to filteredFrame. The MediatorLiveData fields are
 * wired in init, which runs last, so every input LiveData already exists when sources are added.
 */
package com.belrorel.dwarflab.ui.activity.photography

import android.graphics.Bitmap

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.belrorel.dwarflab.adjust.model.FilterParam
import com.belrorel.dwarflab.adjust.utils.RSImageProcessor
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.AstronomyDarkProgress
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CameraModeRunningType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureRawLiveStackingProgress
import com.belrorel.dwarflab.data.bean.camera.ControlType
import com.belrorel.dwarflab.data.bean.camera.FeatureRunningType
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.MotionControlType
import com.belrorel.dwarflab.data.bean.ws.request.WsCheckDarkFrameReq
import com.belrorel.dwarflab.data.bean.ws.request.WsGetSystemWorkingStateReq
import com.belrorel.dwarflab.data.bean.ws.request.WsOpenCameraReq
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.lib_base.base.BaseViewModel

import java.util.ArrayList
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import unnamed.CameraController
import unnamed.DarkFrameChecker
import unnamed.EventBus
import unnamed.EventCallback
import unnamed.ImageProcessor
import unnamed.OpenCamerasBlock
import unnamed.RawStacker
import unnamed.ViewModelLauncher

/**
 * Both controllers report back through this listener, but only after openCameras has registered it
 * on them.
 */
class PhotographyViewModel2 : BaseViewModel(), CameraController.Listener {

    private val logTag = "PhotographyViewModel"

    /**
     * Value type of previewMode, which starts at Normal.
     */
    enum class PreviewMode {
        Normal,
        WideAngleBehind
    }

    /**
     * hideTaskState posts Hide; the other values are posted from outside this class, if at all.
     */
    enum class TaskState {
        None,
        Hide,
        Loading,
        CalibrationProcessingFailed,
        CalibrationFailed,
        CalibrationSuccess,
        GOTOProcessingFailed,
        GOTOFailed,
        GOTOSuccess,
        GOTOStopped,
        DownloadingCurvedImage,
        DownloadCurvedImageSuccess,
        DownloadCurvedImageFailed,
        DownloadCurvedImageDisabled
    }

    val previewMode: MutableLiveData<PreviewMode> = MutableLiveData(PreviewMode.Normal)

    /**
     * Holds the raw tele frame only while not idle; an idle frame resets it to null.
     */
    val teleFrame: MutableLiveData<Bitmap?> = MutableLiveData()

    /**
     * What the tele preview shows: either the raw frame while idle or the latest FilterTask
     * output.
     */
    val filteredFrame: MutableLiveData<Bitmap?> = MutableLiveData()

    /**
     * Written on the filter thread just before it is posted, so readers on other threads may see
     * an older bitmap.
     */
    var filteredBitmap: Bitmap? = null

    /**
     * Every non-null wide frame is posted here unchanged.
     */
    val wideFrame: MutableLiveData<Bitmap> = MutableLiveData()

    /**
     * Starts true; clearTeleEnabled is the only setter shown, and it always posts false.
     */
    val teleEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Built with the Tele ordinal; onPreviewStarted compares cameraIndex with that same ordinal to
     * pick which controller and ready flag to update.
     */
    val teleController: CameraController = CameraController(CameraType.Tele.ordinal)

    val wideController: CameraController = CameraController(CameraType.Wide.ordinal)

    val pictureMatchingState: MutableLiveData<NotifyProto.ResNotifyPictureMatching?> = MutableLiveData()

    val rawStacker: RawStacker = RawStacker()

    val primaryProcessor: ImageProcessor = ImageProcessor(0)

    val secondaryProcessor: ImageProcessor = ImageProcessor(1)

    val darkFrameChecker: DarkFrameChecker = DarkFrameChecker()

    val isCapturing: MutableLiveData<Boolean> = MutableLiveData(false)

    val isPreviewing: MutableLiveData<Boolean> = MutableLiveData(false)

    val isFocusing: MutableLiveData<Boolean> = MutableLiveData(false)

    val zoomLevel: MutableLiveData<Double> = MutableLiveData(4.0)

    val exposureIndex: MutableLiveData<Int?> = MutableLiveData()

    val camMode: MutableLiveData<CamModeType?> = MutableLiveData(CamModeType.Photo)

    val controlType: MutableLiveData<ControlType?> = MutableLiveData(ControlType.Normal)

    val featureEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    private val panelVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    private val settingsVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    val darkFrameEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    val darkProgress: MutableLiveData<AstronomyDarkProgress?> = MutableLiveData()

    val cameraModeRunning: MutableLiveData<CameraModeRunningType?> = MutableLiveData(CameraModeRunningType.None)

    /**
     * Starts idle, so tele frames skip filtering until another state is set. A null value does not
     * count as idle and sends frames down the filtering path.
     */
    val operationState: MutableLiveData<NotifyProto.OperationState?> = MutableLiveData(NotifyProto.OperationState.OPERATION_STATE_IDLE)

    val featureRunning: MutableLiveData<FeatureRunningType?> = MutableLiveData(FeatureRunningType.None)

    val focusRunning: MutableLiveData<FocusRunningType?> = MutableLiveData(FocusRunningType.None)

    val counter: MutableLiveData<Int> = MutableLiveData(0)

    val motionControl: MutableLiveData<MotionControlType?> = MutableLiveData(MotionControlType.JoyStick)

    val teleCombined: MediatorLiveData<Boolean> = MediatorLiveData()

    val wideCombined: MediatorLiveData<Boolean> = MediatorLiveData()

    val cameraCombined: MediatorLiveData<Boolean> = MediatorLiveData()

    private val joyStickVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    private val directionVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    private val functionVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    private val modeSwitchVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    private val speedHolderVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    private val speedViewVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    private val speedGearVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    /**
     * Feeds recordTimeVisible.
     */
    val darkFrameOn: MutableLiveData<Boolean> = MutableLiveData()

    private val recordTimeVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    val recordTime: MutableLiveData<Int?> = MutableLiveData(0)

    /**
     * Together with controlType Drone, decides tlRecordTimeVisible.
     */
    val isObserved: MutableLiveData<Boolean?> = MutableLiveData()

    private val tlRecordTimeVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    val timeLapseTimeout: MutableLiveData<NotifyProto.ResNotifyTimeLapseOutTime?> = MutableLiveData()

    /**
     * Together with controlType Drone, decides burstProgressVisible.
     */
    val extraFlag: MutableLiveData<Boolean?> = MutableLiveData()

    private val burstProgressVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    val burstProgress: MutableLiveData<NotifyProto.ResNotifyBurstProgress?> = MutableLiveData()

    /**
     * In spite of its name, it gates panoramaProgressVisible, not any stacking flag.
     */
    val stackingActive: MutableLiveData<Boolean?> = MutableLiveData()

    private val panoramaProgressVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    val panoramaProgress: MutableLiveData<NotifyProto.ResNotifyPanoramaProgress?> = MutableLiveData()

    /**
     * True in Astronomy or Drone mode, or while an operation is running or stopping;
     * speedGearVisible is hidden while it is true.
     */
    val panoramaCombined: MediatorLiveData<Boolean> = MediatorLiveData()

    /**
     * Has no initial value, so observers get nothing until the first post.
     */
    val taskState: MutableLiveData<TaskState> = MutableLiveData()

    private val pendingCountText: MutableLiveData<String> = MutableLiveData()

    val pendingCount: MutableLiveData<Int?> = MutableLiveData()

    val statusText: MutableLiveData<String> = MutableLiveData("")

    /**
     * Starts non-null, so a first observer gets a progress object rather than null.
     */
    val stackingProgress: MutableLiveData<CaptureRawLiveStackingProgress?> = MutableLiveData(CaptureRawLiveStackingProgress("", "", "", 0, 0, 0))

    val liveStackingEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    private val liveStackingVisible: MediatorLiveData<Boolean> = MediatorLiveData()

    val panoramaState: MutableLiveData<NotifyProto.OperationState?> = MutableLiveData(NotifyProto.OperationState.OPERATION_STATE_IDLE)

    val burstState: MutableLiveData<NotifyProto.OperationState?> = MutableLiveData(NotifyProto.OperationState.OPERATION_STATE_IDLE)

    /**
     * One shared instance. FilterTask reads this field when it runs, not when it is queued, so
     * edits made after a frame arrives still apply to that frame's job.
     */
    val filterParams: FilterParam = FilterParam()

    /**
     * Futures of the filter jobs submitted. After each non-idle tele frame, at most one entry
     * remains: the job just submitted.
     */
    private val runningFilterTasks: ArrayList<Future<*>>? = ArrayList()

    @Volatile
    private var latestTeleFrame: Bitmap? = null

    /**
     * One core thread with an unbounded queue: filter jobs run one at a time in submission order.
     * onCleared shuts it down.
     */
    private val filterExecutor: ThreadPoolExecutor? =
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())

    /**
     * Keeps filtering limited to the newest frame. For example, if frame B arrives while A's job
     * runs, A is interrupted, every queued job is dropped and only B's job is left.
     */
    private fun cancelFilterTasks() {
        synchronized(0) {
            // Removes jobs that have not started. Their futures stay in the list and are cancelled
            // by the loop below.
            filterExecutor!!.queue.clear()
            runningFilterTasks!!.forEach {
                if (!it.isDone) {
                    it.cancel(true)
                }
            }
            // Done jobs and cancelled ones are forgotten, so the list does not grow with each
            // frame.
            runningFilterTasks.clear()
        }
    }

    /**
     * postValue lets any thread call this. Observers and the mediators see the value later on the
     * main thread, and when several posts are made before that, only the last is delivered.
     */
    fun setFeatureRunning(featureRunning: FeatureRunningType) {
        this.featureRunning.postValue(featureRunning)
    }

    fun setCamMode(camMode: CamModeType) {
        this.camMode.postValue(camMode)
    }

    fun setCameraModeRunning(cameraModeRunning: CameraModeRunningType) {
        this.cameraModeRunning.postValue(cameraModeRunning)
    }

    /**
     * The argument is not read; false is posted whatever is passed.
     */
    fun clearTeleEnabled(teleEnabled: Boolean) {
        this.teleEnabled.postValue(false)
    }

    /**
     * As with clearTeleEnabled, the argument is not read and false is always posted.
     */
    fun clearDarkFrameEnabled(darkFrameEnabled: Boolean) {
        this.darkFrameEnabled.postValue(false)
    }

    fun setPendingCount(pendingCount: Int?) {
        this.pendingCount.postValue(pendingCount)
    }

    /**
     * Set true by onPreviewStarted and false by onCameraClosed.
     */
    private var teleReady = false

    private var wideReady = false

    override fun onCameraReady() {}

    override fun onCameraClosed() {
        if (CameraType.Tele.ordinal == 0) {
            this.teleReady = false
        } else {
            this.wideReady = false
        }
    }

    override fun onPreviewStopped() {}

    /**
     * Only the Tele ordinal selects the tele branch; any other index, not just Wide, marks the
     * wide camera ready.
     */
    override fun onPreviewStarted(cameraIndex: Int) {
        if (cameraIndex == CameraType.Tele.ordinal) {
            this.teleReady = true
            this.teleController.notifyListener()
        } else {
            this.wideReady = true
            this.wideController.notifyListener()
        }
    }

    /**
     * Null bitmaps are dropped. Indices other than Tele and Wide are ignored.
     */
    override fun onFrameReceived(cameraIndex: Int, bitmap: Bitmap?) {
        if (bitmap != null) {
            if (cameraIndex == CameraType.Tele.ordinal) {
                // While idle the raw tele frame is shown directly without filtering
                if (operationState.value != null && operationState.value == NotifyProto.OperationState.OPERATION_STATE_IDLE) {
                    // Idle frames bypass filtering. teleFrame and latestTeleFrame are cleared so a
                    // filter job that runs later finds nothing to process.
                    this.filteredFrame.postValue(bitmap)
                    this.teleFrame.postValue(null)
                    this.latestTeleFrame = null
                    return
                }
                // Order matters here: latestTeleFrame is set before cancelling and submitting, so
                // the new job reads this frame; cancelling first keeps the new job from being
                // cancelled by its own frame.
                this.teleFrame.postValue(bitmap)
                this.latestTeleFrame = bitmap
                cancelFilterTasks()
                // If the executor were null, the frame would be recorded but never filtered.
                filterExecutor?.let { executor ->
                    runningFilterTasks?.add(executor.submit(FilterTask(this.filterParams)))
                }
            } else if (cameraIndex == CameraType.Wide.ordinal) {
                this.wideFrame.postValue(bitmap)
            }
        }
    }

    // Applies the current filter parameters to the latest tele frame
    inner class FilterTask(param: FilterParam) : Runnable {

        /**
         * Runs on filterExecutor's single thread; it may be interrupted by cancelFilterTasks or
         * onCleared.
         */
        override fun run() {
            // latestTeleFrame is set directly on the frame thread before the job is queued, so
            // this reads the newest tele frame. It is null until the first non-idle tele frame,
            // and idle frames clear it. If it is null, no filtered frame is produced.
            val bitmap = latestTeleFrame ?: return
            // setSource must come before process, so the output is built from this bitmap. Because
            // the executor has one thread, no two FilterTasks from this view model interleave
            // these calls.
            val processor = RSImageProcessor.instance
            processor.setSource(bitmap)
            // The result is kept in filteredBitmap and also posted, so it can be read without
            // observing.
            this@PhotographyViewModel2.filteredBitmap = processor.process(this@PhotographyViewModel2.filterParams)
            this@PhotographyViewModel2.filteredFrame.postValue(this@PhotographyViewModel2.filteredBitmap)
        }
    }

    /**
     * Both controllers get this view model as their listener first, before OpenCamerasBlock is
     * launched and before any open request is sent.
     */
    override fun openCameras() {
        this.teleController.setOnControlListener(this)
        this.wideController.setOnControlListener(this)
        ViewModelLauncher.launch(this, OpenCamerasBlock(this, null))

        val wsOpenCameraReq = WsOpenCameraReq(CameraType.Tele)

        // If there is no MyWsManager instance, each request below is skipped without error. The order
        // is tele, then wide, then the dark-frame check, then the system state query.
        wsOpenCameraReq.send()

        val wsOpenCameraReq1 = WsOpenCameraReq(CameraType.Wide)

        wsOpenCameraReq1.send()

        val wsCheckDarkFrameReq = WsCheckDarkFrameReq()

        // The dark-frame check and state query are sent as raw packet bytes, unlike the open
        // requests, which use send().
        MyWsManager.getInstance()?.sendBytes(wsCheckDarkFrameReq.wsPacketByteString)

        val wsGetSystemWorkingStateReq = WsGetSystemWorkingStateReq()

        MyWsManager.getInstance()?.sendBytes(wsGetSystemWorkingStateReq.wsPacketByteString)
    }

    /**
     * shutdownNow drops queued filter jobs and interrupts a running one before the base cleanup
     * runs.
     */
    override fun onCleared() {
        filterExecutor?.shutdownNow()
        super.onCleared()
    }

    fun hideTaskState() {
        this.taskState.postValue(TaskState.Hide)
    }

    /**
     * Each mediator recomputes from the current .value of all its inputs whenever any one source
     * changes. The mediators track their sources only while they themselves are observed.
     */
    init {
        // Example: feature None, mode None, controlType Moon and panoramaCombined false or null
        // give true. Astronomy gives false on both the mode test and panoramaCombined.
        speedGearVisible.addSource(featureRunning) {
            speedGearVisible.value = featureRunning.value == FeatureRunningType.None && cameraModeRunning.value == CameraModeRunningType.None && (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon) && panoramaCombined.value != true
        }
        speedGearVisible.addSource(controlType) {
            speedGearVisible.value = featureRunning.value == FeatureRunningType.None && cameraModeRunning.value == CameraModeRunningType.None && (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon) && panoramaCombined.value != true
        }
        speedGearVisible.addSource(cameraModeRunning) {
            speedGearVisible.value = featureRunning.value == FeatureRunningType.None && cameraModeRunning.value == CameraModeRunningType.None && (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon) && panoramaCombined.value != true
        }
        speedGearVisible.addSource(panoramaCombined) {
            speedGearVisible.value = featureRunning.value == FeatureRunningType.None && cameraModeRunning.value == CameraModeRunningType.None && (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon) && panoramaCombined.value != true
        }

        // Each callback takes the changed value from its argument and the rest from .value.
        // Example: Moon with stacking enabled and mode None gives true; switching the mode to
        // CaptureList hides it.
        liveStackingVisible.addSource(liveStackingEnabled) { enabled ->
            liveStackingVisible.value =
                (controlType.value == ControlType.Moon && enabled == true && cameraModeRunning.value != CameraModeRunningType.CaptureList)
        }

        liveStackingVisible.addSource(controlType) { controlType ->
            liveStackingVisible.value =
                (controlType == ControlType.Moon && liveStackingEnabled.value == true && cameraModeRunning.value != CameraModeRunningType.CaptureList)
        }

        liveStackingVisible.addSource(cameraModeRunning) { cameraModeRunning ->
            liveStackingVisible.value =
                (controlType.value == ControlType.Moon && liveStackingEnabled.value == true && cameraModeRunning != CameraModeRunningType.CaptureList)
        }

        // The two sources overwrite each other. If controlType becomes Astronomy (true) and then
        // darkFrameOn posts false, the flag ends up false.
        recordTimeVisible.addSource(controlType) { controlType ->
            recordTimeVisible.value = (controlType == ControlType.Astronomy)
        }

        recordTimeVisible.addSource(darkFrameOn) { darkFrameOn ->
            recordTimeVisible.value = (darkFrameOn == true)
        }

        // True only for Drone while isObserved is true; either input changing recomputes both
        // conditions.
        tlRecordTimeVisible.addSource(controlType) { controlType ->
            tlRecordTimeVisible.value = (controlType == ControlType.Drone && isObserved.value == true)
        }

        tlRecordTimeVisible.addSource(isObserved) { observed ->
            tlRecordTimeVisible.value = (controlType.value == ControlType.Drone && observed == true)
        }

        // Same pattern as tlRecordTimeVisible, with extraFlag as the second input.
        burstProgressVisible.addSource(controlType) { controlType ->
            burstProgressVisible.value = (controlType == ControlType.Drone && extraFlag.value == true)
        }

        burstProgressVisible.addSource(extraFlag) { extraFlag ->
            burstProgressVisible.value = (controlType.value == ControlType.Drone && extraFlag == true)
        }

        // Same pattern again, with stackingActive as the second input.
        panoramaProgressVisible.addSource(controlType) { controlType ->
            panoramaProgressVisible.value = (controlType == ControlType.Drone && stackingActive.value == true)
        }

        panoramaProgressVisible.addSource(stackingActive) { stackingActive ->
            panoramaProgressVisible.value = (controlType.value == ControlType.Drone && stackingActive == true)
        }

        // Device events hide it on OPEN_CAMERA or POWER_IS_OFF. The controlType source checks only
        // for Video, so a later non-Video mode change shows it again after such an event.
        cameraCombined.addSource(App.appViewModel.deviceEvent) { eventType ->
            cameraCombined.value = (eventType != NotifyProto.ResNotifyEvent.EventType.OPEN_CAMERA
                    && eventType != NotifyProto.ResNotifyEvent.EventType.POWER_IS_OFF
                    && controlType.value != ControlType.Video)
        }

        cameraCombined.addSource(controlType) { controlType ->
            cameraCombined.value = controlType != ControlType.Video
        }

        // True on a CALIBRATION_ERROR event or in Video mode; whichever source fires last sets the
        // value.
        wideCombined.addSource(App.appViewModel.calibrationEvent) { eventType ->
            wideCombined.value = eventType == NotifyProto.ResNotifyEvent.EventType.CALIBRATION_ERROR
        }

        wideCombined.addSource(controlType) { controlType ->
            wideCombined.value = controlType == ControlType.Video
        }

        // Unlike speedGearVisible, this ignores panoramaCombined.
        functionVisible.addSource(featureRunning) {
            functionVisible.value = cameraModeRunning.value == CameraModeRunningType.None && featureRunning.value == FeatureRunningType.None && (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon)
        }
        functionVisible.addSource(cameraModeRunning) {
            functionVisible.value = cameraModeRunning.value == CameraModeRunningType.None && featureRunning.value == FeatureRunningType.None && (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon)
        }
        functionVisible.addSource(controlType) {
            functionVisible.value = cameraModeRunning.value == CameraModeRunningType.None && featureRunning.value == FeatureRunningType.None && (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon)
        }

        // Hidden while anything runs, and in Astronomy, Drone and Video modes.
        modeSwitchVisible.addSource(featureRunning) {
            modeSwitchVisible.value = featureRunning.value == FeatureRunningType.None && cameraModeRunning.value == CameraModeRunningType.None && controlType.value != ControlType.Astronomy && controlType.value != ControlType.Drone && controlType.value != ControlType.Video
        }
        modeSwitchVisible.addSource(cameraModeRunning) {
            modeSwitchVisible.value = featureRunning.value == FeatureRunningType.None && cameraModeRunning.value == CameraModeRunningType.None && controlType.value != ControlType.Astronomy && controlType.value != ControlType.Drone && controlType.value != ControlType.Video
        }
        modeSwitchVisible.addSource(controlType) {
            modeSwitchVisible.value = featureRunning.value == FeatureRunningType.None && cameraModeRunning.value == CameraModeRunningType.None && controlType.value != ControlType.Astronomy && controlType.value != ControlType.Drone && controlType.value != ControlType.Video
        }

        speedViewVisible.addSource(featureRunning) {
            speedViewVisible.value = cameraModeRunning.value == CameraModeRunningType.None && featureRunning.value == FeatureRunningType.None && (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon)
        }
        speedViewVisible.addSource(cameraModeRunning) {
            speedViewVisible.value = cameraModeRunning.value == CameraModeRunningType.None && featureRunning.value == FeatureRunningType.None && (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon)
        }
        speedViewVisible.addSource(controlType) {
            speedViewVisible.value = cameraModeRunning.value == CameraModeRunningType.None && featureRunning.value == FeatureRunningType.None && (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon)
        }

        // Only controlType decides the value; the other two sources just trigger a recompute.
        speedHolderVisible.addSource(featureRunning) {
            speedHolderVisible.value = (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon)
        }
        speedHolderVisible.addSource(cameraModeRunning) {
            speedHolderVisible.value = (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon)
        }
        speedHolderVisible.addSource(controlType) {
            speedHolderVisible.value = (controlType.value == ControlType.Normal || controlType.value == ControlType.Moon)
        }

        // Only the motionControl source checks for JoyStick. A change in feature or mode can
        // therefore set true whatever the motion control type is.
        joyStickVisible.addSource(featureRunning) {
            joyStickVisible.value = cameraModeRunning.value == CameraModeRunningType.None && featureRunning.value == FeatureRunningType.None
        }
        joyStickVisible.addSource(cameraModeRunning) {
            joyStickVisible.value = cameraModeRunning.value == CameraModeRunningType.None && featureRunning.value == FeatureRunningType.None
        }
        joyStickVisible.addSource(motionControl) {
            joyStickVisible.value = cameraModeRunning.value == CameraModeRunningType.None && featureRunning.value == FeatureRunningType.None && motionControl.value == MotionControlType.JoyStick
        }

        // As with joyStickVisible, only the motionControl source checks the type, here Direction
        // or Gyroscope.
        directionVisible.addSource(featureRunning) {
            directionVisible.value = cameraModeRunning.value == CameraModeRunningType.None && featureRunning.value == FeatureRunningType.None
        }
        directionVisible.addSource(cameraModeRunning) {
            directionVisible.value = cameraModeRunning.value == CameraModeRunningType.None && featureRunning.value == FeatureRunningType.None
        }
        directionVisible.addSource(motionControl) {
            directionVisible.value = cameraModeRunning.value == CameraModeRunningType.None && featureRunning.value == FeatureRunningType.None && (motionControl.value == MotionControlType.Direction || motionControl.value == MotionControlType.Gyroscope)
        }

        // True only while the camera mode is CaptureList.
        teleCombined.addSource(cameraModeRunning) { cameraModeRunning ->
            teleCombined.value = cameraModeRunning == CameraModeRunningType.CaptureList
        }

        panoramaCombined.addSource(controlType) { controlType ->
            panoramaCombined.value = (controlType == ControlType.Astronomy
                    || controlType == ControlType.Drone
            )
        }
        // A null state is ignored and the previous value is kept. Each source overwrites the
        // other, so leaving Drone mode while an operation runs still ends as false if controlType
        // fires last.
        panoramaCombined.addSource(operationState) { operationState1 ->
            operationState1?.let {
                panoramaCombined.value =
                    operationState1 == NotifyProto.OperationState.OPERATION_STATE_RUNNING || operationState.value == NotifyProto.OperationState.OPERATION_STATE_STOPPING
            }
        }

        // Registered as the last step of init, after every mediator has its sources.
        EventBus.observe(this, 153, EventCallback(this, 0))
    }
}
