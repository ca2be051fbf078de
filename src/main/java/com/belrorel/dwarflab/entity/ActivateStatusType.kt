/*
 * Activation states, each with title, name and button string resources; IDLE and RUNNING share one
 * title.
 */
package com.belrorel.dwarflab.entity

import unnamed.StringResourceIds

enum class ActivateStatusType(val titleResId: Int, val nameResId: Int, val btnResId: Int) {
    IDLE(
        StringResourceIds.settings_26,
        StringResourceIds.settings_27,
        StringResourceIds.settings_25
    ),
    RUNNING(StringResourceIds.settings_26, StringResourceIds.settings_31, StringResourceIds.settings_32),
    SUCCESS(
        StringResourceIds.settings_34,
        StringResourceIds.settings_35,
        StringResourceIds.settings_36
    ),
    FAILURE(
        StringResourceIds.settings_41,
        StringResourceIds.settings_63,
        StringResourceIds.template_2
    );

    companion object {
        /**
         * For example, deviceId 0 gives SUCCESS whatever the status, while deviceId 5 gives IDLE
         * for status null or 0 and SUCCESS for status 2; RUNNING and FAILURE are never returned
         * here.
         */
        fun fromDeviceInfo(deviceId: Int, activateStatus: Int?): ActivateStatusType {
            //deviceId <= 1，或者 activateStatus 非 0（初始值），则认为已激活
            return if (deviceId <= 1) {
                SUCCESS
            } else if (activateStatus != null && activateStatus != 0) {
                SUCCESS
            } else {
                IDLE
            }
        }
    }
}
