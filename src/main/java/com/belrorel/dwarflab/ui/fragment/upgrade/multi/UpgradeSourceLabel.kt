package com.belrorel.dwarflab.ui.fragment.upgrade.multi

/**
 * The device a "no upgrade needed" answer was for, as the page shows it: its model id and current
 * firmware, without the MAC or Wi-Fi credentials the source carries.
 */
data class UpgradeSourceLabel(val deviceId: Int, val firmwareVersion: String) {
    companion object {
        fun of(source: UpgradeStateHolder.UpgradeDevice) = UpgradeSourceLabel(source.deviceId, source.firmwareVersion)
    }
}
