/*
 * Maps each motor state to whether it equals SkyTargetFindSuccess and forwards that Boolean, so
 * null or any other state emits false.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import kotlinx.coroutines.flow.FlowCollector

class SkyTargetFoundCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<MotionMotorState?> {
    override suspend fun emit(value: MotionMotorState?) {
        val isFound = value == MotionMotorState.SkyTargetFindSuccess
        collector.emit(isFound)
    }
}
