/*
 * Lists general settings, each with a string resource for its name, plus a display style.
 */
package com.belrorel.dwarflab.entity

import unnamed.StringResourceIds

enum class GeneralSettingType(
    val nameResId: Int
) {
    Language(StringResourceIds.settings_general_2),
    Temperature(StringResourceIds.settings_general_14),
    JoystickControl(StringResourceIds.settings_84),
    Appearance(StringResourceIds.settings_general_3)
    ;

    val displayType: SettingDisplayType
        get() {
            // The when has only an else branch, so every entry returns Arrow.
            return when (this) {
                else -> {
                    SettingDisplayType.Arrow
                }
            }
        }
}
