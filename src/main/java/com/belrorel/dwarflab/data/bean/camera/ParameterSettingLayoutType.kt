/*
 * Declares a source-only IntDef annotation that lets lint accept only the six constants 0 to 5 for
 * any Int marked with it; each constant names a kind of parameter-setting layout.
 */
package com.belrorel.dwarflab.data.bean.camera

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    ParameterSettingLayoutType.SELECT,
    ParameterSettingLayoutType.AUTO_CALIBRATION,
    ParameterSettingLayoutType.UPDATE_AUTO_FOCUS_POSITION,
    ParameterSettingLayoutType.GRID_LINE,
    ParameterSettingLayoutType.SWITCH,
    ParameterSettingLayoutType.AUTO_CALIBRATION_WIDE_RECT,
)
annotation class ParameterSettingLayoutType {
    companion object {
        const val SELECT = 0
        const val AUTO_CALIBRATION = 1
        const val UPDATE_AUTO_FOCUS_POSITION = 2
        const val GRID_LINE = 3
        const val SWITCH = 4
        const val AUTO_CALIBRATION_WIDE_RECT = 5
    }
}
