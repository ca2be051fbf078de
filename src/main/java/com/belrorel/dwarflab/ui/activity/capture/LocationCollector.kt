/*
 * Handles each location emitted to CaptureActivity according to the view model's
 * locationRequestMode. It checks unavailable location services first, then a usable fix, then
 * treats a null or zero fix as a failure.
 */
package com.belrorel.dwarflab.ui.activity.capture

import android.location.Location
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LocationUtil

class LocationCollector(private val activity: CaptureActivity) : FlowCollector<Location?> {
    override suspend fun emit(value: Location?) {
        // With location services unavailable, false is posted only in mode 1, but
        // onLocationDisabled is called for every mode.
        if (LocationUtil.isLocationUnavailable(activity)) {
            if (activity.viewModel.locationRequestMode == 1) {
                activity.viewModel.locationResultLiveData.postValue(false)
            }
            activity.onLocationDisabled(activity.viewModel.locationRequestMode)
        } else if (value != null && (0.0 != value.latitude || 0.0 != value.longitude)) {
            // 1: 仅回报定位结果；0: 按位置执行 GoTo；2: 更新观测位置
            if (activity.viewModel.locationRequestMode == 1) {
                // A usable fix is any non-null location not at exactly (0.0, 0.0); for example,
                // latitude 0.0 with longitude 12.5 still passes. Modes other than 0, 1 and 2 do
                // nothing here.
                activity.viewModel.locationResultLiveData.postValue(true)
            } else if (activity.viewModel.locationRequestMode == 0) {
                // If no GoTo target is set, the fix is ignored. The target's first element is used
                // both as the object and to derive the shooting mode id.
                val target = activity.viewModel.goToTargetLiveData.value
                if (target != null) {
                    activity.viewModel.gotoSolarSystemObject(
                        target.first,
                        value.longitude,
                        value.latitude,
                        target.third,
                        ShootingModeType.getShootingModeIdByGoToIndex(target.first),
                        target.second
                    )
                }
            } else if (activity.viewModel.locationRequestMode == 2) {
                // Longitude is passed before latitude, the same order as in the GoTo call.
                activity.viewModel.updateObserverLocation(value.longitude, value.latitude)
            }
        } else {
            // Reached for a null location or exactly (0.0, 0.0): false is posted whatever the
            // mode, then onLocationFailed is called.
            activity.viewModel.locationResultLiveData.postValue(false)
            activity.onLocationFailed(activity.viewModel.locationRequestMode)
        }
    }
}
