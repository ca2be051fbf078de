/*
 * Base for typed parameters: each subclass supplies current, default, allowed, step and bound
 * values of its own number type and a layout type.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

sealed class GeneralParam(
    override val name: String,
    override val paramId: Long
): BaseParam(name, paramId) {

    abstract val currentValue: Any
    abstract val defaultValue: Any?
    abstract val values: List<Any>?
    abstract val step: Any?
    abstract val minValue: Any?
    abstract val maxValue: Any?
    abstract override val settingLayoutType: ParamSettingLayoutType

}
