/*
 * Holds a maximum and a minimum integer bound for one shooting mode.
 */
package com.belrorel.dwarflab.data.bean.capture

data class TechRange(
    val shootingTech: ShootingTech,
    val maxValue: Int,
    val minValue: Int
) {
}
