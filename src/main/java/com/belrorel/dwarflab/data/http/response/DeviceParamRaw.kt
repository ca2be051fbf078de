/*
 * Wraps a nullable list of GeneralParamRaw entries.
 */
package com.belrorel.dwarflab.data.http.response

data class DeviceParamRaw(
    val generalParams: List<GeneralParamRaw>?
) {
    override fun toString() = "DeviceParamRaw(generalParams=$generalParams)"
}
