package com.belrorel.dwarflab.data.http.response

//http response
data class ShootingModeResp(
    val shootingModes: List<ShootingMode>
)
