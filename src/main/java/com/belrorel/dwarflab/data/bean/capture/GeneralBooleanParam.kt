/*
 * Represents an on/off parameter shown with the Switch layout; the range fields are optional
 * Booleans, and values defaults to an empty list rather than null.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

data class GeneralBooleanParam(
    override val name: String,
    override val paramId: Long,
    override var currentValue: Boolean,
    override val defaultValue: Boolean? = null,
    override val values: List<Boolean>? = emptyList(),
    override val step: Boolean? = null,
    override val minValue: Boolean? = null,
    override val maxValue: Boolean? = null,
) : GeneralParam(name, paramId) {
    override val settingLayoutType: ParamSettingLayoutType
        get() = ParamSettingLayoutType.Switch

    override fun subTitle(context: Context): String {
        // Gives the literal "true" or "false" from Boolean.toString.
        return currentValue.toString()
    }

}
