/*
 * Builds the navigation action from the multi-device upgrade screen to the Wi-Fi connect screen.
 * It packs ssid, psd and isStaMode into a Bundle under those same keys.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import android.os.Bundle
import androidx.navigation.NavDirections
import unnamed.ResourceIds

abstract class MultiUpgradeFragmentDirections {

    data class ActionMultiOTAUpgradeToWifiConnectFragment(
        val ssid: String,
        val psd: String,
        val isStaMode: Boolean
    ) : NavDirections {
        override val actionId = ResourceIds.action_multiOTAUpgrade_to_wifiConnectFragment
        /**
         * arguments is a getter, so each read builds a new Bundle from the fields, and the
         * receiving screen must read these three keys.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("ssid", ssid)
            putString("psd", psd)
            putBoolean("isStaMode", isStaMode)
        }
    }

    companion object {
        fun toWifiConnect(ssid: String, psd: String, isStaMode: Boolean): NavDirections =
            ActionMultiOTAUpgradeToWifiConnectFragment(ssid, psd, isStaMode)
    }
}
