/*
 * Holds one settings row: its fixed SettingsType plus mutable text, badge, icon and arrow fields.
 */
package com.belrorel.dwarflab.entity

data class SettingsEntity(
    val type: SettingsType,
    var content: String = "",
    var showBadge: Boolean = false,
    var title: String? = null,
    var iconUrl: String? = "",
    var showArrow: Boolean=false,
    var subTitle: String? = null
)
