/*
 * Fetches an upgrade plan for a device. It checks coroutine cancellation and plan validity both
 * before and after the fetch, so a result is returned only if the source stayed valid throughout.
 * A source-changed failure, whether detected here or thrown by fetchPlan, allows at most one
 * retry. The retry needs canRetry to agree and an offline snapshot to exist, and it replaces the
 * active device with that snapshot.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import unnamed.AppLog
import com.belrorel.dwarflab.ui.fragment.upgrade.multi.UpgradeStateHolder.UpgradeDevice
/**
 * 拉取升级计划并校验计划源；计划源失效且允许重试时，改用离线快照重试一次。
 */
object UpgradePlanFetcher {
    suspend inline fun <T> fetchPlanAndStart(
        device: UpgradeDevice,
        isPlanValid: (UpgradeDevice) -> Boolean,
        offlineSnapshot: (UpgradeDevice) -> UpgradeDevice?,
        canRetry: () -> Boolean,
        crossinline fetchPlan: suspend (UpgradeDevice) -> T
    ): MultiUpgradePlanFetchResult<T> {
        var activeDevice = device
        var retried = false
        while (true) {
            try {
                currentCoroutineContext().ensureActive()
                if (!isPlanValid(activeDevice)) throw UpgradePlanSourceChangedException()
                val result = fetchPlan(activeDevice)
                currentCoroutineContext().ensureActive()
                if (!isPlanValid(activeDevice)) throw UpgradePlanSourceChangedException()
                return MultiUpgradePlanFetchResult(activeDevice, result)
            } catch (e: UpgradePlanSourceChangedException) {
                // Cancellation is checked first, so a cancelled coroutine never retries.
                currentCoroutineContext().ensureActive()
                if (retried || !canRetry()) throw e
                val snapshot = offlineSnapshot(activeDevice) ?: throw e
                AppLog.d("MultiOTAUpgradeVM", "fetchPlanAndStart: AP disconnected, retry with owned offline snapshot")
                activeDevice = snapshot
                retried = true
            }
        }
    }
}
