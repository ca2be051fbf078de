/*
 * Gson model of the resolution codes offered for one device and camera, with a default code and
 * the list of allowed values.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

/**
 * hardwareVersion, sensorType and modeId may be absent and default to null.
 */
data class ResolutionRange(
    @SerializedName("deviceId")
    val deviceId: Int,
    @SerializedName("hardwareVersion")
    val hardwareVersion: Int?=null,
    @SerializedName("cameraId")
    val cameraId: Int,
    @SerializedName("sensorType")
    val sensorType: String?=null,
    @SerializedName("modeId")
    val modeId: Int?=null,
    @SerializedName("defaultValue")
    val defaultValue: Int,
    @SerializedName("values")
    val values: List<Int>
) {

}
