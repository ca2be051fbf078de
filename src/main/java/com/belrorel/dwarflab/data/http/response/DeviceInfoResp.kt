/*
 * Holds one device's identity, network, SD card and activation details as a Parcelable data value.
 * The last four properties are nullable and default to null, so callers can build it without them.
 * The display name resource is looked up from deviceId rather than stored.
 */
package com.belrorel.dwarflab.data.http.response

import android.os.Parcelable
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceInfoResp(
    val deviceId: Int,
    val deviceName: String,
    val devicePwd: String,
    val macAddress: String,
    val apIpAddress: String,
    val sdCardInfo: SDCardInfo?,
    val staWifiName: String,
    val staWifiPwd: String,
    val staIpAddress: String,
    val bleServiceId: String,
    val wifiConnectedMode: Int,
    val sn: String? = null,
    val mac: String? = null,
    val activateStatus: Int? = null,
    val hardwareVersion: Int? = null,
) : Parcelable {
    /**
     * Recomputed on every read from deviceId through DeviceType.getType, so it is neither stored
     * nor parcelled.
     */
    val deviceNameResId: Int
        get() = DeviceType.getType(deviceId).nameResId

    /**
     * Prints every constructor property but shows devicePwd and staWifiPwd as a fixed redacted
     * marker.
     */
    override fun toString() =
        "DeviceInfoResp(deviceId=$deviceId, deviceName=$deviceName, devicePwd=<redacted>, " +
                "macAddress=$macAddress, apIpAddress=$apIpAddress, sdCardInfo=$sdCardInfo, " +
                "staWifiName=$staWifiName, staWifiPwd=<redacted>, staIpAddress=$staIpAddress, " +
                "bleServiceId=$bleServiceId, wifiConnectedMode=$wifiConnectedMode, " +
                "sn=$sn, mac=$mac, activateStatus=$activateStatus, hardwareVersion=$hardwareVersion)"
}
