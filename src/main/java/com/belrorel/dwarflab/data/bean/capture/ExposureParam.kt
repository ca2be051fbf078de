/*
 * Holds one camera exposure setting that can be automatic or manual, with the mode in currentMode
 * and the chosen number in currentValue. isAuto is read from and written to currentMode, and
 * subTitle turns that state into a short label for a gear-style setting layout.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context

import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

data class ExposureParam(
    override val name: String,
    override val paramId: Long,
    var currentMode: ExposureMode,
    override var currentValue: Int,
    val maxValue: Int,
    val minValue: Int,
    val modes: List<ExposureMode>,
    override val values : List<NamedValue>? = null,
    val range: List<TechRange>
):AutoModeParam(name,paramId,currentValue,values) {

    private var autoSet = false
    override val hasAuto: Boolean = modes.contains(ExposureMode.AUTO)

    override var isAuto: Boolean
        get() = currentMode == ExposureMode.AUTO
        set(value) {
            autoSet = value
            // Setting false always switches to MANUAL, whatever mode was active before.
            currentMode = if (value) ExposureMode.AUTO else ExposureMode.MANUAL
        }

    override fun subTitle(context: Context): String {
        if (hasAuto && isAuto) {
            return "AE"
        }
        if (currentMode == ExposureMode.MANUAL) {
            // With null values or no entry whose value equals currentValue, the label is empty.
            val current = values?.find { it.value == currentValue }
            return current?.name ?: ""
        }
        return ""
    }

    override val settingLayoutType: ParamSettingLayoutType
        get() = ParamSettingLayoutType.Gear
}
