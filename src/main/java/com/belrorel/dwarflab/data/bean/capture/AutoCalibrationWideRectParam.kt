/*
 * The wide-rect counterpart of AutoCalibrationParam, with its own parameter type and layout. It
 * has an empty subtitle and the same default id of -2.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

class AutoCalibrationWideRectParam(
    override val name: String = "",
    override val paramId: Long = -2,
) : BaseParam(name, paramId) {
    override val paramType = ParamType.AUTO_CALIBRATION_WIDE_RECT

    override val settingLayoutType: ParamSettingLayoutType
        get() = ParamSettingLayoutType.AutoCalibrationWideRect

    override fun subTitle(context: Context): String {
        return ""
    }
}
