/*
 * On each connection change it logs the state and tells the guide debug panel, then updates the
 * HUD, dialog and preview before reporting availability to the activity.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.base.App
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLog
/**
 * 连接状态收集器。
 * 负责 Wi-Fi 连接断开或重连时的 UI 状态同步。
 */
class ConnectionStateCollector(private val activity: CaptureActivity) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        handleConnectionChange(value)
    }

    private suspend fun handleConnectionChange(value: Boolean) {
        val isLoadingVisible = activity.resolveStatusHud().isVisible
        AppLog.log("CamCaptureActivity", "isConnectedFlow_value:$value,isVisible:$isLoadingVisible,isWifiChanged:${App.instance.wifiChangedState().value}")

        activity.guideDebugPanelController.onConnectionChanged(value)

        if (!value && activity.resolveStatusHud().isVisible) {
            activity.resolveStatusHud().dismiss()
        }

        if (value) {
            activity.dismissCurrentDialog()
        } else {
            // The preview is reset only when the Wi-Fi changed state value is false; otherwise a
            // disconnect keeps the preview.
            if (App.instance.wifiChangedState().value == false) {
                activity.resetPreviewState()
            }
        }

        // Availability is reported last, after the HUD and dialog changes, on every emission.
        activity.onAvailabilityChanged(connected = value)
    }
}
