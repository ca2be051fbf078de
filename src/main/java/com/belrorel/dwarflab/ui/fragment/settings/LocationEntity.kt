package com.belrorel.dwarflab.ui.fragment.settings

/**
 * A position on Earth in decimal degrees, as LocationViewModel.location holds it.
 */
data class LocationEntity(
    val latitude: Double,
    val longitude: Double,
)
