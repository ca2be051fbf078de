/*
 * Integer codes for astro post-processing operations, numbered 0 through 6 as plain constants.
 */
package com.belrorel.dwarflab.data.bean.postprocess

object AstroProcessType {
    const val ONE_CLICK_OPTIMIZE = 0

    const val STAR_CORRECTION = 1

    const val DENOISE = 2

    const val STAR_REMOVAL = 3

    const val STAR_REDUCTION = 4

    const val SPIKES = 5

    const val STAR_EXTRACTION = 6
}
