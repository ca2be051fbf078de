/*
 * Collects the app's location LiveData as a flow into a LocationCollector, so watch() suspends
 * while collecting.
 */
package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.asFlow

import com.belrorel.dwarflab.base.App

class LocationWatcher(private val activity: PhotographyActivity) {
    suspend fun watch() {
        val flow = App.instance().locationLiveData().asFlow()
        flow.collect(LocationCollector(activity))
    }
}
