/*
 * Holds a floating-point capture parameter with optional default, allowed values, step and bounds.
 * It is always shown as a slider whose subtitle is the current value.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context

import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

data class GeneralFloatParam(
    override val name: String,
    override val paramId: Long,
    override var currentValue: Double,
    override val defaultValue: Double? = null,
    override val values: List<Double>? = emptyList(),
    override val step: Double? = null,
    override val minValue: Double? = null,
    override val maxValue: Double? = null,
):GeneralParam(name, paramId){
    override val settingLayoutType: ParamSettingLayoutType
        get() = ParamSettingLayoutType.Slider

    /**
     * Uses Double.toString, so a value of 2 shows as 2.0.
     */
    override fun subTitle(context: Context): String {
        return currentValue.toString()
    }

}
