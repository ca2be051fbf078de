/*
 * Collects statusFlow after passing it through d32.l with 500L and hands each value to
 * ShowIndexFlowCollector.
 */
package com.belrorel.dwarflab.ui.activity.photography

import unnamed.d32

internal class ShowIndexObserver(private val activity: PhotographyActivity) {
    suspend fun observe() {
        d32.l(activity.viewModel.statusFlow, 500L).collect(ShowIndexFlowCollector(activity))
    }
}
