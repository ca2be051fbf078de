/*
 * Lists the about-app settings entries with their title string resources, all shown with the Arrow
 * display type.
 */
package com.belrorel.dwarflab.entity

import unnamed.StringResourceIds

enum class AboutAppType(val nameResId: Int) {
    Terms(StringResourceIds.settings_about_3),
    Privacy(StringResourceIds.settings_about_4),
    Statement(StringResourceIds.camera_astro_139),
    AppUpdate(StringResourceIds.settings_about_5);

    val displayType: SettingDisplayType
        get() = SettingDisplayType.Arrow
}
