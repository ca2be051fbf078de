/*
 * Passes each multi-upgrade coordinator event straight to the activity's onUpgradeEventHandled,
 * without filtering or changing it.
 */
package com.belrorel.dwarflab.ui.activity.main

import com.belrorel.dwarflab.ui.fragment.upgrade.multi.MultiUpgradeCoordinator
import kotlinx.coroutines.flow.FlowCollector

internal class UpgradeStateCollector(
    private val activity: MainActivity
) : FlowCollector<MultiUpgradeCoordinator.Event> {

    override suspend fun emit(value: MultiUpgradeCoordinator.Event) {
        handleUpgradeState(value)
    }

    private fun handleUpgradeState(state: MultiUpgradeCoordinator.Event) {
        activity.onUpgradeEventHandled(state)
    }
}
