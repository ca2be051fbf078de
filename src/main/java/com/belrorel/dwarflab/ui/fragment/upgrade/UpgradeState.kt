package com.belrorel.dwarflab.ui.fragment.upgrade

/**
 * Steps of the single-device upgrade screen, in the order the screen passes through them
 * (unnamed.UpgradeState holds the multi-device rounds' phases).
 */
enum class UpgradeState {
    Disconnect,
    Download,
    Downloading,
    DownloadFailed,
    Reconnect,
    Upgrade,
    Upgraded,
}
