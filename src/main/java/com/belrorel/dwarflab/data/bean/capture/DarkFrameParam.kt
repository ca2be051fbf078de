/*
 * Defines the dark-field capture parameter, a data class whose constructor defaults give the name
 * "DarkField", id -2 and the Tele camera.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

/**
 * 暗场参数
 * @param name String 参数名称
 * @param paramId Long 参数编号
 * @param cameraType CameraType 相机类型
 */
data class DarkFrameParam(
    override val name: String = "DarkField",
    override val paramId: Long = -2,
    val cameraType: CameraType = CameraType.Tele ) : BaseParam(name, paramId) {
    override val settingLayoutType = ParamSettingLayoutType.DarkField
    override val paramType = ParamType.DARK_FIELD

    /**
     * Declared in the body, so the data class's equals, hashCode and copy ignore it, and a copy
     * starts with an empty value again.
     */
    var currentValue = ""
    /**
     * Always returns an empty subtitle, whatever the context.
     */
    override fun subTitle(context: Context): String {
        return ""
    }
}
