/*
 * watch suspends while feeding the app-wide connection state flow into ConnectionStateCollector.
 */
package com.belrorel.dwarflab.ui.fragment.home

import com.belrorel.dwarflab.base.App

class ConnectionStateWatcher(private val fragment: HomeFragment) {

    suspend fun watch() {
        App.appViewModel.connectionState()
            .collect(ConnectionStateCollector(fragment))
    }

}
