/*
 * Collects hideIndexFlow after passing it through d32.l with 500L and sends each value to
 * HideIndexFlowCollector.
 */
package com.belrorel.dwarflab.ui.activity.photography

import unnamed.d32

internal class HideIndexObserver(private val activity: PhotographyActivity) {
    suspend fun observe() {
        d32.l(activity.viewModel.hideIndexFlow, 500L).collect(HideIndexFlowCollector(activity))
    }
}
