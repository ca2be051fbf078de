/*
 * Holds exposure, gain and binning indices with their names, a temperature threshold, and an
 * isTele flag defaulting to true.
 */
package com.belrorel.dwarflab.data.bean.camera

data class DarkFrameEntity(
    val expIndex: Int,
    val gainIndex: Int,
    val binningIndex: Int,
    val expName: String,
    val gainName: String,
    val binName: String,
    val tempThreshold: Int,
    val isTele: Boolean = true,
)
