/*
 * Lists the states of a device-name change as Int constants: IDLE, SETTING, then success, failure
 * or timeout.
 */
package com.belrorel.dwarflab.data.bean.setting

import androidx.annotation.IntDef

@IntDef(
    SetDeviceNameState.IDLE,
    SetDeviceNameState.SETTING,
    SetDeviceNameState.SETTING_SUCCESS,
    SetDeviceNameState.SETTING_FAILED,
    SetDeviceNameState.SETTING_TIMEOUT
)
/**
 * Only lint checks this at compile time; the values are plain Ints at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SetDeviceNameState {
    companion object {
        const val IDLE = 0
        const val SETTING = 1
        const val SETTING_SUCCESS = 2
        const val SETTING_FAILED = 3
        const val SETTING_TIMEOUT = 4
    }
}
