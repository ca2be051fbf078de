package com.belrorel.dwarflab.data.http.response

//http response
data class ShootingModeParamRaw(
    val generalParams: List<GeneralParamRaw>?
)
