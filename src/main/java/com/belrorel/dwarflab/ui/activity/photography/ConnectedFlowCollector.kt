/*
 * Reacts to each connection-state value by logging it, closing the status HUD on disconnect,
 * refreshing the Wi-Fi icon and calling the activity's connect or disconnect handler.
 */
package com.belrorel.dwarflab.ui.activity.photography

import com.belrorel.dwarflab.base.App
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLog
internal class ConnectedFlowCollector(private val activity: PhotographyActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val isVisible = activity.statusHud.isVisible
        AppLog.d("PhotographyActivity", "isConnectedFlow_value:$value,isVisible:$isVisible,isWifiChanged:${App.instance().isWifiChanged().value}")
        if (!value && activity.statusHud.isVisible) {
            activity.statusHud.dismiss()
        }
        // The signal level falls back to 0 when wifiSignalLevel holds null.
        activity.updateWiFiIcon(value, App.instance().wifiSignalLevel().value ?: 0)
        when {
            value -> {
                activity.onDeviceConnected()
            }

            // A false value only counts as a disconnect when isWifiChanged is exactly false. True
            // or null skips the handler.
            App.instance().isWifiChanged().value == false -> {
                activity.onDeviceDisconnected()
            }
        }
    }
}
