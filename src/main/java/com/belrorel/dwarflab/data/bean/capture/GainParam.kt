/*
 * Models a gain camera parameter whose state is a mode plus an integer value, with auto support
 * decided by the listed modes. isAuto is derived from currentMode, and assigning it rewrites
 * currentMode, so subTitle always reflects the latest assignment.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType
import unnamed.StringResourceIds
import unnamed.ResourceHelper

data class GainParam(
    override val name: String,
    override val paramId: Long,
    var currentMode: GainMode,
    override var currentValue: Int,
    val maxValue: Int,
    val minValue: Int,
    val modes: List<GainMode>,
    override val values: List<NamedValue>? = null,
    val range: List<TechRange>
) : AutoModeParam(name, paramId, currentValue, values) {

    private var autoSet = false

    /**
     * True only when AUTO appears in modes.
     */
    override val hasAuto: Boolean
        get() = modes.contains(GainMode.AUTO)

    override val settingLayoutType: ParamSettingLayoutType
        get() = ParamSettingLayoutType.Gear

    override var isAuto: Boolean
        get() = currentMode == GainMode.AUTO
        set(value) {
            autoSet = value
            // Clearing auto always selects MANUAL, even when modes holds other modes.
            currentMode = if (value) GainMode.AUTO else GainMode.MANUAL
        }

    override fun subTitle(context: Context): String {
        return when {
            // When AUTO is not in modes, an AUTO currentMode falls to the empty-string branch
            // instead.
            hasAuto && isAuto -> ResourceHelper.getString(context, StringResourceIds.action_15)
            currentMode == GainMode.MANUAL -> {
                val value = values?.firstOrNull { it.value == currentValue }
                // Shows the matching named value's name, otherwise the raw number: currentValue
                // 100 with no match gives "100".
                value?.name ?: currentValue.toString()
            }

            else -> ""
        }
    }
}
