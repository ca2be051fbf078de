/*
 * Pairs a FITS entry with a mutable selection flag for display.
 */
package com.belrorel.dwarflab.data.bean.album

data class AstroFitsUiModel(
    val info: AstroFitsInfo,
    var isSelected: Boolean = false,
)
