/*
 * Passes each emitted matrix downstream as a new Matrix copied from it, and passes null through
 * unchanged.
 */
package com.belrorel.dwarflab.ui.activity.capture

import android.graphics.Matrix
import kotlinx.coroutines.flow.FlowCollector

class MatrixCopyCollector(private val collector: FlowCollector<Matrix?>) : FlowCollector<Matrix?> {
    override suspend fun emit(value: Matrix?) {
        collector.emit(value?.let { Matrix(it) })
    }
}
