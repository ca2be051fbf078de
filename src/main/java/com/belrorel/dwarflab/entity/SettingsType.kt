/*
 * Lists the settings entries, each bound to the string resource id of its label, and maps each
 * entry to the row layout it is drawn with.
 */
package com.belrorel.dwarflab.entity

import unnamed.StringResourceIds

enum class SettingsType(val nameResId:Int) {
    UserInfo(StringResourceIds.profile_22),
    ExUserInfo(StringResourceIds.camera_pano_6),
    MyDevice(StringResourceIds.settings_2),
    Connection(StringResourceIds.settings_3),
    Advanced(StringResourceIds.settings_4),
    Location(StringResourceIds.settings_5),
    General(StringResourceIds.settings_6),
    Support(StringResourceIds.settings_7),
    ClearCache(StringResourceIds.settings_8),
    About(StringResourceIds.settings_9),
    VoiceAssistant(StringResourceIds.voice_assistant_5);

    /**
     * For example, About yields ContentArrow, while Connection falls to the else branch and yields
     * Arrow; only UserInfo maps to the UserInfo layout.
     */
    fun getDisplayType():SettingDisplayType {
        return when (this) {
            UserInfo -> SettingDisplayType.UserInfo
            ExUserInfo, About, ClearCache -> SettingDisplayType.ContentArrow
            else -> SettingDisplayType.Arrow
        }
    }
}
