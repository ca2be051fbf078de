/*
 * Advanced setting switches, each with name and tip string resources, all shown as SwitchTip.
 */
package com.belrorel.dwarflab.entity

import unnamed.StringResourceIds

enum class AdvancedSettingType(val nameResId: Int, val tipResId: Int) {
    //禁用CPU降频模式
    CPUMode(StringResourceIds.settings_advanced_2, StringResourceIds.settings_advanced_3),

    //计算MTP模式
    MTPMode(StringResourceIds.settings_advanced_4, StringResourceIds.settings_advanced_5),

    //镜头除雾
    LensDefog(StringResourceIds.settings_75, StringResourceIds.settings_82),

    //自动降温
    AutoCooling(StringResourceIds.settings_76, StringResourceIds.settings_83),

    /**
     * This semicolon ends the entry list so displayType can follow; new entries go above it.
     */
    ;

    val displayType: SettingDisplayType
        get() = SettingDisplayType.SwitchTip
}
