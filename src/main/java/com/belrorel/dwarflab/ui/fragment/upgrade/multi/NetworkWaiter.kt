package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.lib_base.network.NetworkMonitor
import kotlinx.coroutines.delay

/** The upgrade plan comes from the cloud: waits until some network has validated internet. */
object NetworkWaiter {
    suspend fun awaitInternet() {
        while (!NetworkMonitor.hasValidatedEntry()) {
            delay(1000L)
        }
    }
}
