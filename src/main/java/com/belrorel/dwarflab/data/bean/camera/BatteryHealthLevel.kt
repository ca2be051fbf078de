/*
 * Sorts a battery state-of-health percentage into one of five levels, each holding a string
 * resource id for its display name. Callers pass the percentage to from(), which tests thresholds
 * from the highest down.
 */
package com.belrorel.dwarflab.data.bean.camera

import androidx.annotation.StringRes
import unnamed.StringResourceIds

/**
 * 电池SOH分级枚举
 */
enum class BatteryHealthLevel(@StringRes val displayNameResId: Int) {
    HEALTHY(
        displayNameResId = StringResourceIds.settings_106
    ),
    GOOD(
        displayNameResId = StringResourceIds.settings_107
    ),
    FAIR(
        displayNameResId = StringResourceIds.settings_108
    ),
    POOR(
        displayNameResId = StringResourceIds.settings_109
    ),
    CHECK_UP(
        displayNameResId = StringResourceIds.settings_110
    );

    companion object {
        /**
         * 根据SOH值获取对应的健康等级
         * @param sohPercent SOH百分比数值 (0-100)
         * @return 对应的健康等级
         */
        fun from(sohPercent: Int): BatteryHealthLevel {
            // The first match wins, so 85 gives GOOD and 60 gives POOR. There is no range check:
            // 120 gives HEALTHY and -5 gives CHECK_UP.
            return when {
                sohPercent >= 90 -> HEALTHY
                sohPercent >= 80 -> GOOD
                sohPercent >= 70 -> FAIR
                sohPercent >= 60 -> POOR
                else -> CHECK_UP
            }
        }
    }
}
