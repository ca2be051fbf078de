/*
 * A data class for the auto-set setting item, with a fixed layout and type, an empty subtitle and
 * a default id of -1. Because isAuto is a mutable constructor property, changing it also changes
 * equals and hashCode, so do not change it while the instance is a key in a hashed collection.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

data class AutoSetParam(
    override val name: String = "AutoSet",
    override val paramId: Long = -1,
    val shootingMode: ShootingModeType,
    val shootingTech: ShootingTech,
    val cameraType: CameraType,
    override var isAuto: Boolean,
) : BaseParam(
    name, paramId
) {
    override val settingLayoutType = ParamSettingLayoutType.AutoSet
    override val paramType = ParamType.AUTO_SET

    override fun subTitle(context: Context): String = ""
}
