/*
 * Re-sends the latest cached location, possibly null, to MainViewModel each time the collected
 * Boolean flow emits; the emitted value itself is ignored.
 */
package com.belrorel.dwarflab.ui.activity.main

import android.location.Location
import com.belrorel.dwarflab.base.App
import kotlinx.coroutines.flow.FlowCollector

class LocationFlowCollector( private val viewModel: MainViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val loc = App.Companion.appViewModel.locationLiveData.value
        viewModel.onLocationChange(loc)
    }
}
