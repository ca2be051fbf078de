/*
 * Passes each emitted mode to the activity's stream type state with the flag false.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector

/**
* 相机模式变更。
*/
class CameraModeCollector(
    private val activity: CaptureActivity
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        handleCameraMode(value)
    }

    private suspend fun handleCameraMode(value: Int?) {
        // Null and zero emissions are ignored.
        if (value != null && value != 0) {
            activity.setStreamTypeState(value!!, false)
        }
    }
}
