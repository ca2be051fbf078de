/*
 * Feeds the app's connection-state flow into a ConnectionStateCollector for the given activity.
 * run suspends until that flow completes.
 */
package com.belrorel.dwarflab.ui.activity.main

import com.belrorel.dwarflab.base.App

internal class ObserveConnectionStateJob(
    private val activity: MainActivity
) {

    // ---- 连接状态 ----
    suspend fun run() {
        App.get().connectionStateFlow.collect(
            ConnectionStateCollector(
                activity
            )
        )
    }
}
