/*
 * Describes the allowed dark frame count for one camera of one device, as a min, max, step and
 * default value read from JSON.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

/**
 * Only hardwareVersion is nullable with a default; every other field must be passed to the
 * constructor.
 */
data class DarkFrameCount(
    @SerializedName("deviceId")
    val deviceId: Int,                          // 设备 ID
    @SerializedName("hardwareVersion")
    val hardwareVersion: Int? = null,           // 硬件版本
    @SerializedName("cameraId")
    val cameraId: Int,                          // 相机 ID
    @SerializedName("min")
    val min: Int,                               // 最小值
    @SerializedName("max")
    val max: Int,                               // 最大值
    @SerializedName("step")
    val step: Int,                              // 步长
    @SerializedName("defaultValue")
    val defaultValue: Int                       // 默认值
)
