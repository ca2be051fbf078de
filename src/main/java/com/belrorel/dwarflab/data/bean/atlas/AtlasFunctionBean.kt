/*
 * Pairs an atlas function type with whether it is currently selected.
 */
package com.belrorel.dwarflab.data.bean.atlas

data class AtlasFunctionBean(
    var type: AtlasFunctionType,
    var isSelected: Boolean,
)
