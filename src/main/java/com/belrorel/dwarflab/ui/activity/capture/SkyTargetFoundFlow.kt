/*
 * Turns a motor-state flow into a Boolean flow that is true only while the state is
 * SkyTargetFindSuccess, via SkyTargetFoundCollector.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SkyTargetFoundFlow(private val flow: Flow<MotionMotorState?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SkyTargetFoundCollector(collector))
    }
}
