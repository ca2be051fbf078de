/*
 * A calibration setting item with a fixed parameter type and layout and no subtitle. Its parameter
 * id defaults to -2, and showSmallTitle defaults to true.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

class AutoCalibrationParam(
    override val name: String = "",
    override val paramId: Long = -2,
    val showSmallTitle: Boolean = true,
) : BaseParam(name, paramId) {
    override val paramType = ParamType.AUTO_CALIBRATION

    override val settingLayoutType: ParamSettingLayoutType
        get() = ParamSettingLayoutType.AutoCalibration

    override fun subTitle(context: Context): String {
        return ""
    }
}
