/*
 * Reacts to each app-wide connection flag after logging it with the device id and whether the
 * connected item is visible. Connecting refreshes device state and info; disconnecting closes the
 * firmware and host popups, clears the force-update flag, resets activation status to SUCCESS and
 * clears the current device and its name.
 */
package com.belrorel.dwarflab.ui.fragment.home

import android.view.View
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.ActivateStatusType
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLog
class ConnectionStateCollector(private val fragment: HomeFragment) : FlowCollector<Boolean> {

    override suspend fun emit(connected: Boolean) {
        onConnectionChanged(connected)
    }

    private suspend fun onConnectionChanged(connected: Boolean) {
        val deviceId = App.appViewModel.connectedDeviceId().value
        val itemConnectedFragmentDevice =
            fragment.binding.itemConnectedFragmentDevice
        val isVisible = itemConnectedFragmentDevice.visibility == View.VISIBLE
        AppLog.log("HomeFragment", "主页连接状态: " + connected
                    + ",connectedDeviceId:" + deviceId
                    + ",itemConnectedFragmentDevice_isVisible:" + isVisible)
        if (connected) {
            fragment.homeViewModel.refreshDeviceState()
            fragment.homeViewModel.refreshDeviceInfo()
        } else {
            // The popups are nullable, so a dismissed or never-created one is skipped.
            fragment.firmwareUpdateDialog?.dismiss()
            fragment.setForceUpdateShowing(false)
            App.appViewModel.activateStatus().value = ActivateStatusType.SUCCESS
            fragment.hostNodePopup?.dismiss()
            App.appViewModel.setCurrentDevice(null)
            App.appViewModel.setCurrentDeviceName("")
        }
    }

}
