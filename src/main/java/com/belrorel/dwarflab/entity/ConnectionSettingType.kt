/*
 * Lists connection setting rows, each with a name and a tip string resource. displayType chooses
 * how each row is drawn: a switch with a tip for the four toggles, and content with an arrow for
 * Region.
 */
package com.belrorel.dwarflab.entity

import unnamed.StringResourceIds

enum class ConnectionSettingType(val nameResId: Int, val tipResId: Int) {
    /**开机启动*/
    ActivateStartup(StringResourceIds.settings_connection_2, StringResourceIds.settings_connection_3),
    /**STA模式*/
    STAMode(StringResourceIds.settings_connection_4, StringResourceIds.settings_connection_5),
    /**2.4GHz*/
    Enable24GHz(StringResourceIds.settings_connection_6, StringResourceIds.settings_connection_7),
    /**WiFi兼容模式*/
    WiFiCompatibleMode(StringResourceIds.settings_connection_8, StringResourceIds.settings_connection_9),
    /**选择地区*/
    Region(StringResourceIds.settings_connection_10, StringResourceIds.settings_connection_11)
    ;

    /**
     * This when must be exhaustive, so each new entry needs a display type here.
     */
    val displayType get() = when(this) {
        ActivateStartup, STAMode, Enable24GHz, WiFiCompatibleMode -> SettingDisplayType.SwitchTip
        Region -> SettingDisplayType.ContentArrowTip
    }
}
