/*
 * Reacts to each connection-state value, then tells the activity whether the main page is shown.
 * When connected, it dismisses the host-refused dialog, records the current SSID as pending and
 * clears statusLive. When disconnected, it marks the device disconnected and resets the activation
 * and auto-location state. It also empties the activity's dialog queue.
 */
package com.belrorel.dwarflab.ui.activity.main

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.ActivateStatusType
import com.belrorel.dwarflab.ui.fragment.dialog.HostRefusedDialogs
import com.belrorel.dwarflab.utils.WlanUtils
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DialogQueueUtils
import unnamed.ServiceLocator
import unnamed.AppLog
internal class ConnectionStateCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        handleConnected(value)
    }

    private fun handleConnected(isConnected: Boolean) {
        val currentDeviceInfoResp = App.get().deviceInfoLive.value
        // isSTA is true only when wifiConnectedMode is 1, and it is false when there is no device
        // info. It, isUseMobile and the destination id are only used in the log line.
        val isSTA = (currentDeviceInfoResp?.wifiConnectedMode == 1)
        val navController = activity.navController
        val currentDestinationId =
            navController.currentDestination?.id
        val isUseMobile = ServiceLocator.networkReset
        AppLog.log("MainActivity", "isConnectedFlow_value:$isConnected,isConnected:${activity.isMainPageShown()},isSTA:$isSTA,isUseMobile:$isUseMobile,currentDestinationId:$currentDestinationId")

        if (isConnected) {
            HostRefusedDialogs.dismissHostRefused(activity)
            val realSsid = WlanUtils.getCurrentSsid(activity)
            // A blank system SSID falls back to ssidLive, and then to an empty string if that is
            // null.
            val realOrFallback = if (realSsid.isNotBlank()) realSsid else App.get().ssidLive.value ?: ""
            App.get().pendingSsid.value = realOrFallback
            activity.viewModel.statusLive.value = null
        } else {
            App.get().setDeviceConnected(false)
            activity.viewModel.setActivateInfo(null)
            activity.viewModel.activateStatusLive.value = ActivateStatusType.IDLE
            activity.viewModel.setAutoLocationEnabled(false)
            DialogQueueUtils.removeAllTypes(activity.getDialogQueue())
            activity.getDialogQueue().clear()
        }

        // This runs in both branches, after the shared state above has been updated.
        activity.updateMainPageShown(isConnected)
    }
}
