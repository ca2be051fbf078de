/*
 * Defines a closed set of upgrade commands; each is a singleton except CheckVersion, which carries
 * a flag saying whether to show loading.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

sealed class UpgradeCommand {
    data object StartUploadFirmware : UpgradeCommand()

    data object ResetDownloadProgress : UpgradeCommand()

    data class CheckVersion(val showLoading: Boolean) : UpgradeCommand()

    data object CheckNetAvailability : UpgradeCommand()

    data object RequestReconnect : UpgradeCommand()

    data object ResetUpgradeRetryTimes : UpgradeCommand()
}
