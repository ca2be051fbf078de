/*
 * State of one advanced settings row: its type plus mutable text content and switch check state.
 */
package com.belrorel.dwarflab.entity

data class AdvancedSettingEntity(
    val type: AdvancedSettingType, var content: String? = null, var isChecked: Boolean = false
)
