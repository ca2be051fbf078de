/*
 * Holds the optional list of general parameters for a shooting mode.
 */
package com.belrorel.dwarflab.data.bean.capture

data class ShootingModeParam(
    val generalParams: List<GeneralParam>?,
)
