/*
 * Holds a camera white balance parameter whose state is a mode plus a manual value or a scene, and
 * derives its settings layout and subtitle from them. Setting isAuto moves currentMode to AUTO or
 * MANUAL, and subTitle reads currentMode to pick the auto label, the matching manual value name or
 * the scene name.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType
import com.belrorel.dwarflab.data.bean.camera.WBSceneType
import unnamed.StringResourceIds
import unnamed.ResourceHelper

data class WhiteBalanceParam(
    override val name: String, override val paramId: Long,
    var currentMode: WBMode, override var currentValue: Int,
    var sceneValue: WBSceneType? = null,
    val modes: List<WBMode>, override val values: List<NamedValue>? = null,
    val sceneModeValues: List<WBSceneType>? = null,
) : AutoModeParam(name, paramId, currentValue, values) {
    override val settingLayoutType: ParamSettingLayoutType
        get() = if (sceneModeValues != null)
            ParamSettingLayoutType.WhiteBalance
        else
            ParamSettingLayoutType.Gear
    private var autoEnabled: Boolean = false
    /**
     * Setting false while in SCENE switches the mode to MANUAL.
     */
    override var isAuto: Boolean
        get() = currentMode == WBMode.AUTO
        set(value) {
            autoEnabled = value
            currentMode = if (value) WBMode.AUTO else WBMode.MANUAL
        }

    override val hasAuto: Boolean
        get() = modes.contains(WBMode.AUTO)

    override fun subTitle(context: Context): String = when {
        hasAuto && isAuto -> ResourceHelper.getString(context, StringResourceIds.camera_parameter_17)
        // Blank when values is null or no entry matches currentValue.
        currentMode == WBMode.MANUAL -> values?.find { it.value == currentValue }?.name ?: ""
        else -> ResourceHelper.getString(context, (sceneValue ?: WBSceneType.Unknown).nameResId)
    }
}
