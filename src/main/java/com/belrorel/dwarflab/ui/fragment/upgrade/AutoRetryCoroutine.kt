/*
 * After a one-second pause, retries an OTA upgrade once for Transient, Unknown or Connection
 * errors. It asks UpgradeEffectResolver for the effects of an AutoRetry trigger from the Upgrade
 * state. Only when those effects include StartUploadFirmware does it run them and count the retry
 * in viewModel.retryTimes.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import com.belrorel.dwarflab.ui.fragment.upgrade.UpgradeEffectResolver.UpgradeTrigger
import kotlinx.coroutines.delay
import unnamed.UpgradeError

suspend fun OTAUpgradeFragment.autoRetryCoroutine(errorType: UpgradeError) {
    delay(1000L)
    // Only Transient, Unknown or Connection errors qualify.
    if (errorType !is UpgradeError.Transient && errorType != UpgradeError.Unknown &&
        errorType != UpgradeError.Connection
    ) {
        return
    }
    // At most one automatic retry while retryTimes stays unreset.
    if (viewModel.retryTimes >= 1) {
        return
    }
    val effects = UpgradeEffectResolver.INSTANCE.planEffects(
        UpgradeState.Upgrade,
        UpgradeTrigger.AutoRetry,
        lastState,
        effectKeys,
    )
    // If the plan has no upload, retryTimes stays unchanged, so a later error can still trigger
    // the single retry.
    if (effects.contains(UpgradeCommand.StartUploadFirmware)) {
        handleEffects(effects)
        viewModel.retryTimes += 1
    }
}
