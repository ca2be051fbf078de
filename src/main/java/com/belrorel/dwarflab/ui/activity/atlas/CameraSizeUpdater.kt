/*
 * Pushes a camera's field-of-view width and height into a LiveData pair, but only while the
 * app-wide FOV sync setting is on.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraInfo
import unnamed.ResultPair

internal class CameraSizeUpdater(
    private val liveData: MediatorLiveData<ResultPair<Double, Double>>
) : (CameraInfo) -> Unit {
    override fun invoke(cameraInfo: CameraInfo) {
        // When sync is off, the pair keeps its last value.
        if (App.appContext.getInstance().getFovSyncEnabledLive().value!!) {
            liveData.value = ResultPair(cameraInfo.fvWidth, cameraInfo.fvHeight)
        }
    }
}
