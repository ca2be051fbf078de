/*
 * Gives each basic astro optimization option an integer processType code.
 */
package com.belrorel.dwarflab.data.bean.task

enum class AstroBasicOptimizeType(val processType: Int) {
    OneClick(0),
    StarCorrection(1),
    Denoise(2),
}
