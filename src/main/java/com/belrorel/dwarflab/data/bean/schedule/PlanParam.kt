/*
 * Serializable plan settings in which focusMode and calibrationMode are Int flags with 1 meaning
 * on, and the boolean helpers read and write them as 1 and 0.
 */
package com.belrorel.dwarflab.data.bean.schedule

import java.io.Serializable

/**
 * 计划参数
 */
data class PlanParam(
    var focusMode: Int,
    val latitude: Double,
    val longitude: Double,
    val cityName: String,
    // 计划校准 0:不跳过 1：跳过
    var calibrationMode: Int = 0
) : Serializable {

    fun isFocusMode(): Boolean {
        // Any value other than 1 reads as false.
        return focusMode == 1
    }

    fun focusMode(value: Boolean) {
        focusMode = if (value) 1 else 0
    }

    fun isJumpCalibration(): Boolean {
        return calibrationMode == 1
    }

    fun jumpCalibration(jump: Boolean) {
        calibrationMode = if (jump) 1 else 0
    }
}
