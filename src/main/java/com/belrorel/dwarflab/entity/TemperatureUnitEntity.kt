/*
 * Pairs a TemperatureUnit with optional mutable display text, null by default.
 */
package com.belrorel.dwarflab.entity

data class TemperatureUnitEntity(
    val type: TemperatureUnit,
    var content: String? = null
)
