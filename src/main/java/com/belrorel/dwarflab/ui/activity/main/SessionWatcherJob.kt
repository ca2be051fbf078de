/*
 * Turns the coordinator's states into distinct session-active flags and passes them to
 * SessionEndCollector. A shared flag, seeded here, carries the last value between emissions.
 */
package com.belrorel.dwarflab.ui.activity.main

import com.belrorel.dwarflab.ui.fragment.upgrade.multi.MultiUpgradeCoordinator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.jvm.internal.Ref

internal class SessionWatcherJob(
    private val coordinator: MultiUpgradeCoordinator,
    private val activity: MainActivity
) {

    suspend fun run() {
        val sessionFlag = Ref.BooleanRef()
        // Seeding from isSessionActive lets a session that is already active when run starts still
        // post on its first false value.
        sessionFlag.element = coordinator.isSessionActive()
        // Maps each UI state to its isActive flag and reacts only to changes
        coordinator.state
            .let { uiStateFlow ->
                MappedBooleanFlow(uiStateFlow)
                    .distinctUntilChanged()
                    .collect(SessionEndCollector(sessionFlag, activity))
            }
    }
}
