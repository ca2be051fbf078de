/*
 * Manages the calibration frame list for one camera and frame type over the websocket: it starts
 * and stops capture, deletes frames, and loads the list into LiveData for the UI. observeProgress
 * is the entry point. It registers forever observers on task-state and progress streams, then
 * triggers the first loadList. Each successful start, stop or delete reloads the list. loadList
 * keeps a single 2-second polling job running while any frame lacks an info id, and cancels it
 * once all have one. The caller must call removeObservers when done, because forever observers are
 * not tied to a lifecycle.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CaliFrameType
import com.belrorel.dwarflab.data.bean.capture.ResolutionType
import com.belrorel.dwarflab.data.bean.setting.CreateImageCorrectionData
import com.belrorel.dwarflab.data.bean.setting.ImageCorrectionData
import com.belrorel.dwarflab.data.bean.ws.request.WsDelCaliFrameListReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureCaliFrameReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopAstroTrackingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStopCaptureCaliFrameReq
import com.belrorel.dwarflab.data.bean.ws.request.wsMessageGetCaliFrameListReq
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.setIfChanged
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.data.websocket.captureprogress.CaptureProgressWsRespHandle
import com.belrorel.dwarflab.data.websocket.captureprogress.ProgressWrapper
import com.belrorel.dwarflab.data.websocket.task.SystemIOTaskResponseHandle
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.AppLog
class ImageCorrectionListItemViewModel : BaseViewModel() {
    /**
     * Set true by the start, stop and astro-tracking calls, and cleared either when a request
     * fails or at the end of loadList.
     */
    private var loading = MutableLiveData<Boolean>()

    private val correctionList =
        MutableLiveData<List<AstroProto.CaliFrameInfo>>()
    val correctionListData: LiveData<List<AstroProto.CaliFrameInfo>>
        get() = correctionList.asLiveData()

    private val selectedItems = MutableLiveData<List<ImageCorrectionData>>()
    val selectedItemsData: LiveData<List<ImageCorrectionData>>
        get() = selectedItems.asLiveData()

    /**
     * Holds the response code of the last startCapture request, or null when the send returned no
     * response.
     */
    private val resultCode = MutableLiveData<Int?>()
    val resultCodeData: LiveData<Int?>
        get() = resultCode.asLiveData()
    /**
     * Refers to the single polling coroutine, if any. startPolling refuses to launch a second one
     * while this job is active.
     */
    private var pollJob: Job? = null

    /**
     * Exposed with its mutable type, so outside code can also write the loading flag.
     */
    val loadingData: MutableLiveData<Boolean>
        get() = loading

    /**
     * Records every observer added with observeForever, keyed by its LiveData, so removeObservers
     * can detach them all.
     */
    private val observers = HashMap<LiveData<*>, Observer<*>>()

    fun stopAstroTracking() {
        loading.value = true
        viewModelScope.launch {
            WsRequestHandle.send<BaseProto.ComResponse>(WsStopAstroTrackingReq())
            // The flag is cleared whether or not the send returned a response.
            loading.value = false
        }
    }

    private fun cancelPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    fun removeObservers() {
        // The map stores star-projected types, so both sides are cast to Any? to make
        // removeObserver accept the pair; the map is then cleared.
        observers.forEach { (rawData, rawObserver) ->
            val data = rawData as LiveData<Any?>
            val observer = rawObserver as Observer<Any?>
            data.removeObserver(observer)
        }
        observers.clear()
    }

    fun stopCapture(
        item: ImageCorrectionData?,
        caliFrameType: CaliFrameType,
        cameraType: CameraType
    ) {
        // Polling stops first. If frames still lack an info id, the loadList that runs after a
        // successful stop starts it again.
        cancelPolling()
        loading.value = true
        viewModelScope.launch {
            val result = WsRequestHandle.send<BaseProto.ComResponse>(
                WsStopCaptureCaliFrameReq(
                    cameraType = cameraType
                )
            )
            // On success, loadList later clears loading. On a null response, no reload happens, so
            // loading must be cleared here.
            if (result != null) {
                // refresh list after stop
                loadList(cameraType, caliFrameType)
            } else {
                loading.value = false
            }
        }
    }

    fun startCapture(
        cameraType: CameraType,
        caliFrameType: CaliFrameType,
        data: CreateImageCorrectionData
    ) {
        loading.value = true
        viewModelScope.launch {
            val gain = data.gain.current.value
            val exp = data.shutter.current.value
            // Resolution and take count are read through Number casts, so a current value that is
            // not a Number throws here.
            val resOrd = (data.resolution.current as Number).toInt()
            val count =(data.takeNumber.current as Number).toInt()
            val result = WsRequestHandle.send<BaseProto.ComResponse>(
                WsStartCaptureCaliFrameReq(
                    cameraType = cameraType,
                    expIndex = exp,
                    gain = gain,
                    resolution = resOrd,
                    capSize = count,
                    caliFrameType = caliFrameType
                )
            )
            if (result != null) {
                // The analytics event is logged only for dark frames.
                if (caliFrameType == CaliFrameType.DARK) {
                    AnalyticsTracker.INSTANCE.logDarkFrameCreated(
                        "settings_dark_frame",
                        count,
                        AnalyticsTracker.INSTANCE.namedValueToNumber(data.shutter.current),
                        gain,
                        AnalyticsTracker.INSTANCE.resolutionName(ResolutionType.fromInt(resOrd)),
                        AnalyticsTracker.INSTANCE.lensNameOrNull(cameraType)
                    )
                }
                // refresh list after start
                loadList(cameraType, caliFrameType)
            } else {
                loading.value = false
            }
            // This is set after loadList has only been launched, so observers of resultCode may
            // see it before the refreshed list arrives.
            resultCode.value = result?.code
        }
    }

    /**
     * Does not touch loading. On a null response nothing is published or reloaded.
     */
    fun deleteSelected(
        selectedItem: List<ImageCorrectionData>,
        caliFrameType: CaliFrameType,
        cameraType: CameraType
    ) {
        viewModelScope.launch {
            val result = WsRequestHandle.send<BaseProto.ComResponse>(
                WsDelCaliFrameListReq(
                    selectedItem.map { it.data }
                )
            )
            if (result != null) {
                // The items that were deleted are published as selectedItems before the list
                // reload.
                selectedItems.value = selectedItem

                // Logs one dark-frame deletion event per item, each with a count of 1.
                if (caliFrameType == CaliFrameType.DARK) selectedItem.forEach {
                    val data = it.data
                    AnalyticsTracker.INSTANCE.logDarkFrameDeleted(
                        1,
                        AnalyticsTracker.INSTANCE.parseNumber(data.expName),
                        AnalyticsTracker.INSTANCE.resolutionName(
                            ResolutionType.fromInt(
                                data.resolution
                            )
                        ),
                        AnalyticsTracker.INSTANCE.lensNameOrNull(cameraType),
                        data.gain
                    )
                }
                loadList(cameraType, caliFrameType)
            }
        }
    }

    fun loadList(cameraType: CameraType, caliFrameType: CaliFrameType) {
        viewModelScope.launch {
            val result = wsMessageGetCaliFrameListReq(cameraType, caliFrameType)
            if (result != null) {
                // A response for a different camera or frame type is ignored and only logged, so
                // the list never shows another type's frames.
                if (result.cameraType == cameraType.camId && result.caliFrameType == caliFrameType.value) {
                    correctionList.setIfChanged(result.listList)
                    // keep polling until every frame has an info id
                    val hasMissingInfo = result.listList.any { !it.hasInfoId() }
                    if (hasMissingInfo) {
                        startPolling(caliFrameType, cameraType)
                    } else {
                        cancelPolling()
                    }
                } else {
                    AppLog.log(TAG, "loadList empty cameraType:$cameraType caliFrameType:$caliFrameType result:$result")
                }
            }
            // Runs on every path, including a null or mismatched response, so loading never stays
            // stuck at true after a load.
            loading.value = false
        }
    }

    private fun handleCaptureProgress(info: ProgressWrapper) {
        when (info) {
            is ProgressWrapper.CaliFrameProgress -> {
                val value = info.value
                value.toString()
            }

            else -> {
                // skip other types of progress
            }
        }
    }

    /**
     * A null data fails the task id comparison, so nothing happens for it.
     */
    private fun handleTaskState(data: TaskCenterProto.ResNotifyTaskState?, caliFrameType: CaliFrameType, cameraType: CameraType) {
        if (data?.taskId == TaskCenterProto.TaskId.TASK_ID_CAPTURE_CALI_FRAME) {
            val param = data.param.captureCaliFrameTaskParam
            caliFrameType.toString()
            cameraType.toString()
            data.toString()
            // Polling starts only while a calibration-capture task is running for this exact frame
            // type and camera.
            if (data.state.baseState == NotifyProto.OperationState.OPERATION_STATE_RUNNING
                && param.caliFrameType == caliFrameType.value && param.cameraType == cameraType.camId) {
                startPolling(caliFrameType, cameraType)
            }
        }
    }

    private fun startPolling(caliFrameType: CaliFrameType, cameraType: CameraType) {
        // The early return keeps at most one poll loop. Repeated calls from loadList or task-state
        // updates do nothing while the loop is active.
        if (pollJob?.isActive == true) return
        pollJob = viewModelScope.launch {
            while (isActive) {
                // The wait comes before each reload, so the first poll fires 2000 ms after the
                // loop starts. Because loadList launches its own coroutine, cancelling this job
                // does not cancel a load already in flight.
                delay(2000)
                loadList(cameraType, caliFrameType)
            }
        }
    }

    fun observeProgress(caliFrameType: CaliFrameType, cameraType: CameraType) {
        // The progress stream may be absent for a camera; in that case only the task-state
        // observer is registered.
        CaptureProgressWsRespHandle.getCaliLiveData(cameraType)?.let { liveData ->
            val observer = Observer<ProgressWrapper?> { info ->
                info?.let { handleCaptureProgress(it) }
            }
            liveData.observeForever(observer)
            observers[liveData] = observer
        }
        val observer = Observer<TaskCenterProto.ResNotifyTaskState> { data ->
            handleTaskState(data, caliFrameType, cameraType)
        }
        SystemIOTaskResponseHandle.readOnlyState.observeForever(observer)
        observers[SystemIOTaskResponseHandle.readOnlyState] = observer
        // Loads the list once right away, instead of waiting for a task-state change.
        loadList(cameraType, caliFrameType)
    }

    /**
     * Intentionally empty, because loading is driven by observeProgress.
     */
    override fun loadData() {
        // load when observe
    }

    companion object {
        private const val TAG = "ImageCorrectionListItemViewModel"
    }
}
