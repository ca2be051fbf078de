/*
 * Groups optional exposure, gain and white-balance settings, each defaulting to null.
 */
package com.belrorel.dwarflab.data.bean.capture

data class CameraSpecialParams(
    val exp: ExposureParam? = null,
    val gain: GainParam? = null,
    val wb: WhiteBalanceParam? = null
)
