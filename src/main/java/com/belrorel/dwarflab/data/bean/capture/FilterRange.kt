/*
 * Gson-mapped record pairing a device and camera with a list of integer filter values and a
 * default value; hardwareVersion is optional and stays null when absent.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

data class FilterRange(
    @SerializedName("deviceId") val deviceId: Int,
    @SerializedName("hardwareVersion") val hardwareVersion: Int? = null,
    @SerializedName("cameraId") val cameraId: Int,
    @SerializedName("defaultValue") val defaultValue: Int,
    @SerializedName("values") val values: List<Int>
)
