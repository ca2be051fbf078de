/*
 * Wraps a parameter whose value is one entry from a fixed list of NamedEnum values, shown with the
 * Select layout. The index helpers find currentValue within a list and fall back to 0, and
 * selectValueAt sets currentValue from a list position. The subtitle is the current entry's string
 * resource. For resolution and frame-rate parameters, the title depends on whether the camera type
 * is Tele.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

import unnamed.General
import unnamed.ResourceHelper

data class EnumParam<E : NamedEnum>(
    override val name: String,
    override val paramId: Long,
    override var currentValue: E,
    override val defaultValue: E? = null,
    override val values: List<E>,
    override val step: E? = null,
    override val minValue: E? = null,
    override val maxValue: E? = null
) : GeneralParam(paramId = paramId, name = name) {
    override val settingLayoutType: ParamSettingLayoutType
        get() = ParamSettingLayoutType.Select

    /**
     * Returns the index of the first entry equal to currentValue. A null list or no match gives 0,
     * so a missing value looks the same as the first entry. Example: values [A, B, C] with current
     * B gives 1.
     */
    fun getGearIndex(values: List<E>?): Int {
        values?.let { list ->
            list.forEachIndexed { index, value ->
                if (value == currentValue) {
                    return index
                }
            }
        }
        return 0
    }

    /**
     * The position of currentValue in this parameter's own values list, found with the same
     * first-match-or-0 scan.
     */
    val currentPosition: Int
        get() {
            return getPositionIndex(values)
        }

    val currentIntValue: Int
        get() {
            return currentValue.intValue
        }

    fun getPositionIndex(values: List<E>?): Int {
        values?.let { list ->
            list.forEachIndexed { index, value ->
                if (value == currentValue) {
                    return index
                }
            }
        }
        return 0
    }

    /**
     * Returns false and leaves currentValue unchanged when the position is negative or past the
     * end. For example, with three values, position 3 gives false.
     */
    fun selectValueAt(position: Int): Boolean {
        return values.getOrNull(position)?.let {
            currentValue = it
            true
        } ?: false
    }

    override fun subTitle(context: Context): String {
        return context.getString(currentValue.nameResId)
    }

    /**
     * Same lookup as currentPosition, routed through getGearIndex.
     */
    val currentSceneIndex: Int
        get() {
            return getGearIndex(values)
        }


    /**
     * TL_FRAMERATE shares the frame-rate titles. Any other parameter type uses the title from
     * GeneralParam.
     */
    override fun title(context: Context): String {
        return when (paramType) {
            ParamType.RESOLUTION -> {
                when (pidTree.cameraType) {
                    CameraType.Tele -> {
                        ResourceHelper.getString(context, General.camera_general_183)
                    }

                    else -> {
                        ResourceHelper.getString(context, General.camera_general_185)
                    }
                }
            }

            ParamType.FRAMERATE, ParamType.TL_FRAMERATE -> {
                when (pidTree.cameraType) {
                    CameraType.Tele -> {
                        ResourceHelper.getString(context, General.camera_general_184)
                    }

                    else -> {
                        ResourceHelper.getString(context, General.camera_general_186)
                    }
                }
            }

            else -> {
                super.title(context)
            }
        }
    }
}
