package com.belrorel.dwarflab.data.bean.capture

import android.content.Context

import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

import unnamed.DeviceSettings

class GridLineParam(
    override val name: String="",
    override val paramId: Long=-2,
): BaseParam(name, paramId) {

    override val paramType: ParamType
        get() = ParamType.GRID_LINE

    override val settingLayoutType: ParamSettingLayoutType
        get() = ParamSettingLayoutType.GridLine

    /**
     * Nothing is stored here. Every instance reads and writes the shared DeviceSettings flag, so
     * a change is seen by all instances.
     */
    var currentValue: Boolean
        get() = DeviceSettings.isPanoComposeGridLines
        set(value) {
            DeviceSettings.isPanoComposeGridLines = value
        }

    override fun subTitle(context: Context): String {
        return ""
    }
}
