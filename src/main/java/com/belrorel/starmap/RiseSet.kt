/*
 * Serializable holder of a state code plus rise and set values.
 */
package com.belrorel.starmap

import java.io.Serializable

data class RiseSet(
    var state: Int,
    var rise: Float,
    var set: Float,
) : Serializable
