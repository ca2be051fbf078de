/*
 * Exposes a target-list flow as a flow of maps from ids to target, built by TargetIdMapCollector
 * for every emission.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.starmap.SteTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TargetIdMapFlow(private val flow: Flow<List<SteTarget>>) :
    Flow<Map<Any, SteTarget>> {
    override suspend fun collect(collector: FlowCollector<Map<Any, SteTarget>>) {
        flow.collect(TargetIdMapCollector(collector))
    }
}
