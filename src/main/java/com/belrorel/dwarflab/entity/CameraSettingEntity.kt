/*
 * Holds one camera settings row: its fixed type plus mutable text, checked and badge state.
 */
package com.belrorel.dwarflab.entity

data class CameraSettingEntity(
    val type: CameraSettingType,
    var content: String? = null,
    var isChecked: Boolean = false,
    var showBadge: Boolean = false
)
