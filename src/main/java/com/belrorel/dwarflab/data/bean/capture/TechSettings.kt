/*
 * Wraps an optional list of general parameters, with no camera attached.
 */
package com.belrorel.dwarflab.data.bean.capture

data class TechSettings(
    val generalParams: List<GeneralParam>?
)
