/*
 * A selectable setting: its option list and the position of the default option within that list.
 */
package com.belrorel.dwarflab.data.bean.camera

data class GearMode(
    var defaultValueIndex: Int,
    var values: List<IndexValue>,
)
