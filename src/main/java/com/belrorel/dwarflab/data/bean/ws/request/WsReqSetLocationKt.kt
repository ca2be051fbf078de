/*
 * Sends the given or current location to the device, but only when location is enabled, and gives
 * place lookup ten seconds to finish.
 */
@file:JvmName("WsReqSetLocationKt")

package com.belrorel.dwarflab.data.bean.ws.request

import android.location.Location
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.ext.launchBlock
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.Geocoder2

fun sendLocationToDevice(
    open: Boolean,
    location: Location? = App.viewModel.locationLiveData.value
) {
    if (!App.viewModel.locationEnabled.value) {
        return
    }
    launchBlock {
        // A timeout or an empty lookup result gives null info, so only the open flag reaches the
        // device.
        val info = withTimeoutOrNull(10 * 1000L) {
            Geocoder2.getLocationInfo(location = location)
        }?.firstOrNull()
        WsReqSetLocation(info, open).send()
    }
}
