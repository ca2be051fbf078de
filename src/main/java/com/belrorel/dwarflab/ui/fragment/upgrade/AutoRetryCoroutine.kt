package com.belrorel.dwarflab.ui.fragment.upgrade

import com.belrorel.dwarflab.ui.fragment.upgrade.UpgradeEffectResolver.UpgradeTrigger
import kotlinx.coroutines.delay
import unnamed.ErrorType
import unnamed.UpgradeState

suspend fun OTAUpgradeFragment.autoRetryCoroutine(errorType: ErrorType) {
    // Waits one second before deciding whether to retry.
    delay(1000L)
    // Only Timeout, Unknown or any Disconnected error qualifies.
    if (errorType !in setOf(ErrorType.Timeout, ErrorType.Unknown) &&
        errorType !is ErrorType.Disconnected
    ) {
        return
    }
    // At most one automatic retry while retryCount stays unreset.
    if (retryCount >= 1) {
        return
    }
    val effects = UpgradeEffectResolver.planEffects(
        state = UpgradeState.Upgrade,
        trigger = UpgradeTrigger.AutoRetry,
        target = currentTarget(),
        updateConfig = currentUpdateConfig(),
    )
    // The count rises only when the plan actually restarts the upload.
    if (effects.contains(UpgradeCommand.StartUploadFirmware)) {
        applyEffects(effects)
        retryCount += 1
    }
}
