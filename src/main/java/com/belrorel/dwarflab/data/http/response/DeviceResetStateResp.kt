/*
 * Carries a device's reset result with a mutable name and password.
 */
package com.belrorel.dwarflab.data.http.response

data class DeviceResetStateResp(
    var isReseted: Boolean,
    var deviceName: String?,
    var devicePwd: String?
) {
    /**
     * Replaces devicePwd with a redacted marker in the string form.
     */
    override fun toString() =
        "DeviceResetStateResp(isReseted=$isReseted, deviceName=$deviceName, devicePwd=<redacted>)"
}
