/*
 * Creates the navigation action from the OTA upgrade screen to the Wi-Fi connect screen. The
 * companion factory wraps the three arguments in a private NavDirections, so callers only see the
 * interface.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import android.os.Bundle

import androidx.navigation.NavDirections

import unnamed.ResourceIds

class OtaUpgradeFragmentDirections private constructor() {
    private data class ActionDeviceOTAUpgradeToWifiConnectFragment(
        val ssid: String,
        val psd: String,
        val isStaMode: Boolean
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_deviceOTAUpgrade_to_wifiConnectFragment

        /**
         * Builds a new Bundle on every read, and its keys must match the argument names the
         * destination reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("ssid", this.ssid)
                result.putString("psd", this.psd)
                result.putBoolean("isStaMode", this.isStaMode)
                return result
            }
    }

    companion object {
        public fun toWifiConnectFragment(
            ssid: String,
            psd: String,
            isStaMode: Boolean
        ): NavDirections = ActionDeviceOTAUpgradeToWifiConnectFragment(ssid, psd, isStaMode)
    }
}
