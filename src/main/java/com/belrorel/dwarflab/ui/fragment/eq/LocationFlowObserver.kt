package com.belrorel.dwarflab.ui.fragment.eq

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.combine

/**
 * Observes location-related flows and updates rough animation state.
 *
 * Combines geoLiveData with the view model's midLevel and passes the latitude
 * (0.0 when no location is known) to the fragment.
 *
 * @param fragment The parent EQModeFragment
 */
internal class LocationFlowObserver(
    private val fragment: EQModeFragment
) {
    /**
     * This suspends until cancelled. combine emits only once both sources have a value, then again
     * on each change of either.
     */
    suspend fun run() {
        // A null location becomes latitude 0.0, and midLevel is assumed non-null when it is passed
        // on.
        com.belrorel.dwarflab.base.App.appViewModel.locationLive
            .asFlow()
            .combine(fragment.viewModel.midLevel.asFlow()) { location, midLevel ->
                (location?.latitude ?: 0.0) to midLevel
            }
            .collect { (latitude, midLevel) ->
                fragment.updateRoughGetReadyAnimation(latitude, midLevel!!)
            }
    }
}
