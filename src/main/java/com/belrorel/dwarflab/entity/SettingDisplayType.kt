/*
 * Enumerates settings row layouts; SettingsType.getDisplayType returns UserInfo, ContentArrow or
 * Arrow.
 */
package com.belrorel.dwarflab.entity

enum class SettingDisplayType{
    UserInfo,
    None,
    Arrow,
    Content,
    Switch,
    SwitchTip,
    ContentArrow,
    ContentArrowTip,
    GroupTitle
}
