/*
 * Defines the serializable base for capture parameters: each keeps a name and a numeric paramId,
 * and its type and default title come from parsing that id. Subclasses supply the subtitle and
 * layout type, and may override the auto flags and option list.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

import kotlinx.serialization.Serializable
import unnamed.ResourceHelper


@Serializable
abstract class BaseParam(
    open val name: String,
    open val paramId: Long,
) {
    open val hasAuto: Boolean = false

    open var isAuto: Boolean = false

    /**
     * Parsed again from paramId on every read instead of stored; paramType and title both
     * depend on it.
     */
    val pidTree: ParamIdTree
        get() = ParamIdUtils.parse(paramId)

    open val paramType: ParamType
        get() = pidTree.paramType

    /**
     * Returns null unless a subclass overrides it.
     */
    open fun gearValues(context: Context): List<NamedValue>? {
        return null
    }

    /**
     * Uses the application context when the caller passes none.
     */
    abstract fun subTitle(context: Context = App.context): String

    open fun title(context: Context): String {
        return ResourceHelper.getString(context, paramType.nameResId)
    }

    abstract val settingLayoutType: ParamSettingLayoutType
}
