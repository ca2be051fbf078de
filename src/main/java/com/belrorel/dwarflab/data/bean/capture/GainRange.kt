/*
 * Gson-mapped gain values for one device and camera, read by the listed JSON keys; hardwareVersion
 * may be absent and then stays null.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

data class GainRange(
    @SerializedName("deviceId")
    val deviceId: Int,
    @SerializedName("hardwareVersion")
    val hardwareVersion: Int? = null,
    @SerializedName("cameraId")
    val cameraId: Int,
    @SerializedName("defaultValue")
    val defaultValue: Int,
    @SerializedName("values")
    val values: List<Int>,
    @SerializedName("darkFrameValues")
    val darkFrameValues: List<Int>,
)
