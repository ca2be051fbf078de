/*
 * Collects the coordinator's event flow and sends every event through UpgradeStateCollector to the
 * activity. run suspends while it collects.
 */
package com.belrorel.dwarflab.ui.activity.main

import com.belrorel.dwarflab.ui.fragment.upgrade.multi.MultiUpgradeCoordinator

internal class UpgradeStateWatcherJob(
    private val coordinator: MultiUpgradeCoordinator,
    private val activity: MainActivity
) {

    suspend fun run() {
        coordinator.events.collect(
            UpgradeStateCollector(
                activity
            )
        )
    }
}
