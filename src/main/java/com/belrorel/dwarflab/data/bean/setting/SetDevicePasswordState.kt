/*
 * Lists the states of a device-password change as Int constants, matching the name-change states
 * plus an outcome for a wrong old password.
 */
package com.belrorel.dwarflab.data.bean.setting

import androidx.annotation.IntDef

@IntDef(
    SetDevicePasswordState.IDLE,
    SetDevicePasswordState.SETTING,
    SetDevicePasswordState.SETTING_SUCCESS,
    SetDevicePasswordState.SETTING_FAILED,
    SetDevicePasswordState.SETTING_TIMEOUT,
    SetDevicePasswordState.SETTING_OLD_PASSWORD_ERROR
)
@Retention(AnnotationRetention.SOURCE)
annotation class SetDevicePasswordState {
    companion object {
        const val IDLE = 0
        const val SETTING = 1
        const val SETTING_SUCCESS = 2
        const val SETTING_FAILED = 3
        const val SETTING_TIMEOUT = 4
        /**
         * Separate from SETTING_FAILED, so callers can tell a rejected old password apart from
         * other failures.
         */
        const val SETTING_OLD_PASSWORD_ERROR = 5
    }
}
