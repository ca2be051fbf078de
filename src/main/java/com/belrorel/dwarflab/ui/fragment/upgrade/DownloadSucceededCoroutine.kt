/*
 * Feeds a DownloadSucceeded event into the fragment's handleEvent, tagged with the StateEntry
 * trigger.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import com.belrorel.dwarflab.ui.fragment.upgrade.UpgradeEffectResolver.UpgradeTrigger

fun OTAUpgradeFragment.downloadSucceededCoroutine() {
    handleEvent(UpgradeStateReducer.UpgradeEvent.DownloadSucceeded, UpgradeTrigger.StateEntry)
}
