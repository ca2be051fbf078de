/*
 * Carries one general setting's type with optional content, null by default.
 */
package com.belrorel.dwarflab.entity

data class GeneralSettingEntity (
    val type: GeneralSettingType,
    var content: String? = null
)
