/*
 * Holds a device status record that Gson fills from JSON, where @SerializedName maps the
 * snake_case keys onto nullable properties, so absent keys stay null.
 */
package com.belrorel.dwarflab.data.http.response

import com.google.gson.annotations.SerializedName

data class DeviceStatus(
    @SerializedName("app_platform")
    val appPlatform: Int?,
    @SerializedName("app_version")
    val appVersion: String?,
    @SerializedName("device_id")
    val deviceId: String?,
    @SerializedName("device_name")
    val deviceName: String?,
    @SerializedName("device_version")
    val deviceVersion: String?,
    val email: String?,
    @SerializedName("net_mac")
    val netMac: String?,
    @SerializedName("occur_date")
    val occurDate: String?,
    val sn: String?
) {
    /**
     * Replaces the generated data-class toString: deviceId, email, netMac and sn print through
     * masked(), and the other fields print as they are.
     */
    override fun toString(): String {
        return "DeviceStatus(appPlatform=$appPlatform, appVersion=$appVersion, deviceId=${deviceId.masked()}, deviceName=$deviceName, deviceVersion=$deviceVersion, email=${email.masked()}, netMac=${netMac.masked()}, occurDate=$occurDate, sn=${sn.masked()})"
    }
}
