/*
 * Suspends for as long as isConnectedFlow is collected and passes every value to a
 * ConnectedFlowCollector for this activity.
 */
package com.belrorel.dwarflab.ui.activity.photography

import com.belrorel.dwarflab.base.App

internal class ConnectedStateObserver(private val activity: PhotographyActivity) {
    suspend fun observe() {
        App.instance().isConnectedFlow()
            .collect(ConnectedFlowCollector(activity))
    }
}
