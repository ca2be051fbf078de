package com.belrorel.dwarflab.entity


/**
 * Holds two Pair values, index and time; neither has a default.
 */
data class ScheduleCurve(
    val index: Pair<Int, Int>,
    val time: Pair<Long, Long>
)
