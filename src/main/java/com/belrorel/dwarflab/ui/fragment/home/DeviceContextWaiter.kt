/*
 * Suspends the caller until the holder reports an upgrade device, then returns it; cancelling the
 * coroutine ends the wait at the next delay.
 */
package com.belrorel.dwarflab.ui.fragment.home

import com.belrorel.dwarflab.ui.fragment.upgrade.multi.UpgradeStateHolder
import kotlinx.coroutines.delay

class DeviceContextWaiter(private val deviceContext: UpgradeStateHolder) {
    // Polls every 100 ms until a device context is available.
    suspend fun await(): UpgradeStateHolder.UpgradeDevice? {
        while (deviceContext.getUpgradeDevice() == null) {
            delay(100)
        }
        return deviceContext.getUpgradeDevice()
    }
}
