/*
 * Wraps a flow so that each collector is wrapped in ValueMappingCollector before the source is
 * collected; nothing runs until collect is called.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ValueMappingCollector(collector))
    }
}
