/*
 * Holds one device and camera's exposure options as read by Gson. These are a default, the
 * selectable values, and optional dark-frame values and hardware version.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

data class ExpRange(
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
    val darkFrameValues: List<Int>? = null,
)
