/*
 * Temperature unit choices, each holding a string resource id for its label.
 */
package com.belrorel.dwarflab.entity

import unnamed.StringResourceIds

enum class TemperatureUnit (val nameResId: Int) {

    Celsius(StringResourceIds.settings_general_15),
    Fahrenheit(StringResourceIds.settings_general_16),

    ;

    /**
     * Both units map to Arrow; any added unit needs its own branch here.
     */
    val displayType: SettingDisplayType
        get() = when (this) {
            Celsius -> SettingDisplayType.Arrow
            Fahrenheit -> SettingDisplayType.Arrow
        }

}
