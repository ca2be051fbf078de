package com.belrorel.dwarflab.data.http.response

//http response
data class ShootingTechSettingRaw(
    val cameraId: Int,
    val generalParams: List<GeneralParamRaw>?
)
