/*
 * Passes each emitted value to the activity's stream type state with the flag true.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector

/**
* 相机状态变更。
*/
class CameraStateCollector(
    private val activity: CaptureActivity
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        handleCameraValue(value)
    }

    private suspend fun handleCameraValue(value: Int?) {
        // Null and zero emissions are ignored.
        if (value != null && value != 0) {
            activity.setStreamTypeState(value!!, true)
        }
    }
}
