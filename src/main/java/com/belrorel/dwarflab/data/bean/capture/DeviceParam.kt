/*
 * Holds a nullable list of GeneralParam entries for a device.
 */
package com.belrorel.dwarflab.data.bean.capture

data class DeviceParam(
    val generalParams: List<GeneralParam>?
)
