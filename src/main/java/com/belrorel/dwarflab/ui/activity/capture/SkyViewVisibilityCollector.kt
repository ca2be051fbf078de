/*
 * On true, creates and attaches a new all-sky render view, applies the view model's visibility
 * flag (visible when unset) and starts its render loop. On false, removes the view.
 */
package com.belrorel.dwarflab.ui.activity.capture

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

// SkyViewVisibilityCollector - 星空渲染视图可见性收集器
class SkyViewVisibilityCollector(
    private val activity: CaptureActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            val view = activity.createAllSkyRenderView()
            activity.addAllSkyRenderView(view)
            val visible = activity.viewModel.allSkyViewVisible.value ?: true
            view.visibility = if (visible) View.VISIBLE else View.GONE
            view.startRenderLoop()
        } else {
            activity.removeAllSkyRenderView()
        }
    }
}
