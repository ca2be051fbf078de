/*
 * Wraps a matrix flow so each collector receives copies rather than the upstream matrix objects,
 * by routing collection through MatrixCopyCollector.
 */
package com.belrorel.dwarflab.ui.activity.capture

import android.graphics.Matrix
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MatrixCopyFlow(private val flow: Flow<Matrix?>) : Flow<Matrix?> {
    override suspend fun collect(collector: FlowCollector<Matrix?>) {
        flow.collect(MatrixCopyCollector(collector))
    }
}
