/*
 * Groups raw parameter lists for one mode id; the camera and shooting-tech lists cannot be null,
 * but the others can.
 */
package com.belrorel.dwarflab.data.http.response

data class ParamAndSettingDataRaw(
    val autoParams: List<AutoParamsRaw>?,
    val cameraParams: List<CameraParamRaw>,
    val deviceParams: DeviceParamRaw?,
    val shootingModeParams: ShootingModeParamRaw?,
    val modeId: Int,
    val shootingTechSettings: List<ShootingTechSettingRaw>
)
