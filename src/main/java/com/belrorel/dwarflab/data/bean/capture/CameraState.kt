/*
 * Maps camera lifecycle codes to enum constants, both through Gson's annotated names and through
 * fromInt, which falls back to UNKNOWN.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

/**
 * 相机状态枚举
 */
enum class CameraState(val value: Int) {
    @SerializedName("0")
    UNINITIALIZED(0),
    @SerializedName("1")
    INITIALIZING(1),
    @SerializedName("2")
    INITIALIZED(2),
    @SerializedName("3")
    DEINITIALIZING(3),
    @SerializedName("4")
    DEINITIALIZED(4),
    /**
     * UNKNOWN has no SerializedName, so Gson matches it only by its constant name.
     */
    UNKNOWN(-1);   // 兜底：未知值

    companion object {
        private val map = CameraState.values().associateBy(CameraState::value)
        /**
         * For example, fromInt(7) finds no entry and returns UNKNOWN.
         */
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
