/*
 * Mutable UI state for one connection setting row, keyed by its type.
 */
package com.belrorel.dwarflab.entity

data class ConnectionSettingEntity(
    val type: ConnectionSettingType,
    var content: String = "",
    var isChecked: Boolean = false,
    var isEnabled: Boolean = true,
)
