/*
 * Reacts to each location emission by checking permission, validating the fix and, depending on
 * the view model's mode(), posting a session result or starting sun/moon tracking.
 */
package com.belrorel.dwarflab.ui.activity.photography

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

import unnamed.hasLocationPermission

class LocationCollector(private val activity: PhotographyActivity) : FlowCollector<Location?> {
    override suspend fun emit(value: Location?) {
        handleLocation(value)
    }

    private fun handleLocation(location: Location?) {
        if (hasLocationPermission(activity)) {
            // A location is usable when it is non-null and not exactly (0.0, 0.0); for example,
            // latitude 0.0 with longitude 12.5 passes.
            if (location != null && (0.0 != location.latitude || 0.0 != location.longitude)) {
                if (activity.viewModel.mode() == 1) {
                    activity.viewModel.getSessionMediator().postValue(true)
                } else if (activity.viewModel.mode() == 0) {
                    // Mode 0 tracks only if a dark-frame result exists, passing its count as an
                    // Int and longitude before latitude.
                    val darkFrameResult = activity.viewModel.darkFrameResult().value
                    if (darkFrameResult != null) activity.viewModel.startSunMoonTrack(darkFrameResult.count.toInt(), location.longitude, location.latitude)
                } else {
                    activity.viewModel.mode()
                }
            } else {
                activity.viewModel.getSessionMediator().postValue(false)
                activity.showLocationManualDialog(activity.viewModel.mode())
            }

        } else {
            // Only mode 1 posts false here; every mode then shows the permission dialog.
            if (activity.viewModel.mode() == 1) {
                activity.viewModel.getSessionMediator().postValue(false)
            }
            activity.showLocationPermissionDialog(activity.viewModel.mode())
        }
    }
}
