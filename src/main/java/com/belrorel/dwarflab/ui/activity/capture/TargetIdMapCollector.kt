/*
 * Converts each emitted target list into a map keyed by ids; when ids repeat, the later target in
 * the list wins.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.starmap.SteTarget
import kotlinx.coroutines.flow.FlowCollector

class TargetIdMapCollector(private val collector: FlowCollector<Map<Any, SteTarget>>) :
    FlowCollector<List<SteTarget>> {
    override suspend fun emit(value: List<SteTarget>) {
        collector.emit(value.associateBy { it.ids })
    }
}
