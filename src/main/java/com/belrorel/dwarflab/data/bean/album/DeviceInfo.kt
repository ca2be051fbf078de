/*
 * Pairs a device ID with a MAC address as a Parcelable, and resolves the ID to a display name
 * resource through DeviceType.
 */
package com.belrorel.dwarflab.data.bean.album

import android.os.Parcelable
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceInfo(
    var deviceId: Int,
    var macAddress: String
) : Parcelable {
    fun getDeviceNameRes() = DeviceType.getType(deviceId).nameResId
}
