/*
 * Defines a parameter row whose title is text looked up from a string resource and whose subtitle
 * is empty.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType
import unnamed.ResourceHelper

class TipParam(
    override val name: String = "",
    override val paramId: Long = -2,
    val tipResId: Int
) : BaseParam(name, paramId) {

    /**
     * Looked up through ResourceHelper on each call, using the context passed in.
     */
    override fun title(context: Context): String = ResourceHelper.getString(context, tipResId)

    override fun subTitle(context: Context) = ""

    override val paramType = ParamType.TIP

    override val settingLayoutType
        get() = ParamSettingLayoutType.Tip
}
