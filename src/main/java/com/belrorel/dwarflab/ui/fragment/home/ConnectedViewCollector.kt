/*
 * Receives connection flags from a flow and updates the home screen: camera events switch between
 * connected and disconnected, the light settings and connected device item show only when
 * connected, and the disconnected device item shows only when not.
 */
package com.belrorel.dwarflab.ui.fragment.home

import android.view.View
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.utils.WlanUtils
import kotlinx.coroutines.flow.FlowCollector

class ConnectedViewCollector(private val fragment: HomeFragment) : FlowCollector<Boolean> {

    override suspend fun emit(isConnected: Boolean) {
        applyConnectedViews(isConnected)
    }

    private suspend fun applyConnectedViews(isConnected: Boolean) {
        if (isConnected) {
            fragment.binding.cameraEvents.showConnected()
            val wlanUtils: WlanUtils = WlanUtils
            // On connect, the current RSSI is read once and converted to a level posted to the
            // shared wifiLevel.
            val rssi = wlanUtils.getCurrentRssi(fragment.requireContext())
            val level = wlanUtils.rssiToLevel(rssi)
            App.appViewModel.wifiLevel().postValue(level)
        } else {
            fragment.binding.cameraEvents.showDisconnected()
        }
        fragment.binding.llytLightSetting.visibility =
            if (isConnected) View.VISIBLE else View.GONE
        fragment.binding.itemConnectedFragmentDevice.visibility =
            if (isConnected) View.VISIBLE else View.GONE
        fragment.binding.itemDisconnectedFragmentDevice.visibility =
            if (isConnected) View.GONE else View.VISIBLE
    }

}
