/*
 * Mutable mode, device name and password response whose string form masks the password.
 */
package com.belrorel.dwarflab.data.http.response

//http response
data class SetDeviceNameAndPsdResp(
    var mode: Int,
    var deviceName: String?,
    var devicePwd: String?
) {
    override fun toString(): String {
        return "SetDeviceNameAndPsdResp(mode=$mode, deviceName=$deviceName, devicePwd=<redacted>)"
    }
}
