/*
 * Maps each CameraRepository to its isEnabled() result and emits that Boolean downstream, in the
 * same order and coroutine.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CameraRepository

/**
* 属性值变换中间收集器。
*/
class ValueMappingCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<CameraRepository> {

    override suspend fun emit(value: CameraRepository) {
        val mapped = value.isEnabled()
        downstream.emit(mapped)
    }
}
