/*
 * Feeds the wide stream flow into a CameraModeCollector, suspending while it collects.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.manager.CameraStateManager
import kotlinx.coroutines.flow.debounce

/**
 * 相机模式观察者。
 */
class CameraModeObserver(
    private val activity: CaptureActivity
) {
    suspend fun observe() {
        // Debounce keeps only the last value of any burst within 500 ms.
        CameraStateManager.instance.getWideStreamFlowData().debounce(500).collect(CameraModeCollector(activity))
    }
}
