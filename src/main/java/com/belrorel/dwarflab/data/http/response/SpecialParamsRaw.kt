/*
 * Bundles three optional raw parameter groups, any of which may be null.
 */
package com.belrorel.dwarflab.data.http.response

data class SpecialParamsRaw(
    val exp: ExpRaw?,
    val gain: GainRaw?,
    val wb: WBRaw?
)
