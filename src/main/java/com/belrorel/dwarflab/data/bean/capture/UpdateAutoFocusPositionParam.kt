/*
 * Defines a parameter of type UPDATE_AF_POSITION that carries a mutable integer currentValue,
 * starting at 0, with an empty subtitle.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

class UpdateAutoFocusPositionParam(
    override val name: String = "",
    override val paramId: Long = -2,
    var currentValue: Int = 0
) : BaseParam(name, paramId) {

    override fun subTitle(context: Context) = ""

    override val paramType = ParamType.UPDATE_AF_POSITION

    /**
     * The layout is always UpdateAutoFocusPosition, whatever currentValue holds.
     */
    override val settingLayoutType
        get() = ParamSettingLayoutType.UpdateAutoFocusPosition
}
