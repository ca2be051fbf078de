package com.belrorel.dwarflab.data.bean.capture

/**
 * Description: 拍摄模式参数与设置数据
 */
data class ParamAndSettingData(
    val autoParams: List<AutoSetParam>?,
    val cameraParams: List<CameraParam>?,
    val deviceParams: DeviceParam? = null,
    val shootingModeParams: ShootingModeParam? = null,

    val modeId: Int,
    val shootingTechSettings: List<ShootingTechSetting>?,
)
