package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.data.bean.capture.CameraParamAdapter
import com.belrorel.dwarflab.data.bean.ws.request.wsSwitchShootingMode
import com.belrorel.dwarflab.data.http.request.GetParamAndSettingRequest
import unnamed.CameraParamUpdater
import unnamed.DataRepository
import unnamed.AppLog
class CaptureViewModel {
    private suspend fun switchShootingModeCoroutine(
        modeId: Int
    ) {
        // Only a reply echoing the requested mode counts as success; any other value is ignored
        // with no event posted.
        val result = wsSwitchShootingMode(modeId)
        if (result == modeId) {
            onShootingModeSwitched()
        }
    }

    private suspend fun downloadCurvedImageCoroutine(
        isSuccess: Boolean
    ) {
        if (isSuccess) {
            getNonStickyEvents().postValue(CaptureEvent.DownloadCurvedImageSuccess)
        } else {
            getNonStickyEvents().postValue(CaptureEvent.DownloadCurvedImageFailed)
        }
    }

    private suspend fun loadParamAndSettingCoroutine(
        modelId: Int,
        dropIfSuperseded: Boolean,
        onResult: ((Boolean) -> Unit)?
    ) {
        try {
            val response = DataRepository.getParamAndSetting(
                GetParamAndSettingRequest(modelId)
            )
            val code = response.code
            val data = response.data
            AppLog.d(logTag, "getParamAndSetting code:$code,data:$data")

            // A non-zero code leaves the current camera data untouched and reports false.
            if (response.code != 0) {
                AppLog.d(logTag, "getParamAndSetting error: $response")
                onResult?.invoke(false)
                return
            }
            if (dropIfSuperseded) {
                // 已有更新的请求，丢弃本次结果
                if (streamFps != modelId) {
                    return
                }
            }
            // Data is stored before the features refresh, and onResult(true) fires only after
            // both.
            val cameraParamData = CameraParamAdapter.convert(response.data)
            CameraParamUpdater.setCurrentData(
                cameraParamData
            )

            refreshShootingFeatures()
            onResult?.invoke(true)
        } catch (e: Exception) {
            AppLog.d(logTag, "getParamAndSetting e: $e")
            e.printStackTrace()
            onResult?.invoke(false)
        }
    }

    /**
     * Wraps a plain lambda so it can be registered as a LiveData observer.
     */
    private class FunctionObserver(
        private val function: (Any?) -> Unit
    ) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            function(value)
        }
    }

    /**
     * LiveData.value may only be set on the main thread, so this runs as a Runnable. Equal values
     * are skipped, so observers are not notified twice.
     */
    private class PostValueIfChanged(
        private val liveData: MutableLiveData<Any?>,
        private val value: Any?
    ) : Runnable {
        override fun run() {
            if (liveData.value != value) {
                liveData.value = value
            }
        }
    }

    private class SetValueIfChanged(
        private val liveData: MutableLiveData<Any?>,
        private val value: Any?
    ) : Runnable {
        override fun run() {
            if (liveData.value != value) {
                liveData.value = value
            }
        }
    }
}
