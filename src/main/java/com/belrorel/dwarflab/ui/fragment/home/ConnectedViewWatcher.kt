/*
 * watch suspends while collecting the home view model's connection flow into
 * ConnectedViewCollector.
 */
package com.belrorel.dwarflab.ui.fragment.home

class ConnectedViewWatcher(private val fragment: HomeFragment) {

    suspend fun watch() {
        fragment.homeViewModel
            .deviceConnected()
            .collect(ConnectedViewCollector(fragment))
    }

}
