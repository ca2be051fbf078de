/*
 * Same stateless adapter as LocationChangeHandler: a (Location?) -> Unit wrapper that lets any
 * location callback drive MainViewModel directly.
 */
package com.belrorel.dwarflab.ui.activity.main

import android.location.Location
import kotlin.jvm.functions.Function1

/**
 * Forwards each location, null included, to onLocationChange.
 */
class LocationChangeReceiver(
    private val viewModel: MainViewModel
) : Function1<Location?, Unit> {
    override fun invoke(location: Location?) {
        viewModel.onLocationChange(location)
    }
}
