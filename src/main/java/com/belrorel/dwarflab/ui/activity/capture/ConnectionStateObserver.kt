/*
 * Collects the app's connected flow into a ConnectionStateCollector, suspending while it collects.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.base.App

class ConnectionStateObserver(private val activity: CaptureActivity) {

    suspend fun observe() {
        App.instance.connectedFlow().collect(ConnectionStateCollector(activity))
    }
}
