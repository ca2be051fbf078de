package com.belrorel.dwarflab.entity

import unnamed.Pair2

/**
 * Holds two Pair2 values, index and time; neither has a default.
 */
data class ScheduleCurve(
    val index:Pair2,
    val time:Pair2
)
