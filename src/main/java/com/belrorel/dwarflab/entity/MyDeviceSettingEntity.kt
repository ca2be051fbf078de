/*
 * Mutable state for one device settings row, keyed by its fixed type; its defaults leave the row
 * unchecked, without a badge, and with the switch enabled.
 */
package com.belrorel.dwarflab.entity

data class MyDeviceSettingEntity(
    val type: MyDeviceSettingType,
    var content: String? = null,
    var isChecked: Boolean = false,
    var showBadge: Boolean = false,
    var switchEnabled: Boolean = true,
    var switchKnown: Boolean = true,
    var statusRes: Int = 0,
)
