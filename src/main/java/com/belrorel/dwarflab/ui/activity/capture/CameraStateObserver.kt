/*
 * Feeds the tele stream flow into a CameraStateCollector, suspending while it collects.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.manager.CameraStateManager
import kotlinx.coroutines.flow.debounce

/**
 * 相机状态观察者。
 */
class CameraStateObserver(
    private val activity: CaptureActivity
) {
    suspend fun observe() {
        // Debounce keeps only the last value of any burst within 500 ms.
        CameraStateManager.instance.getTeleStreamFlowData().debounce(500).collect(CameraStateCollector(activity))
    }
}
