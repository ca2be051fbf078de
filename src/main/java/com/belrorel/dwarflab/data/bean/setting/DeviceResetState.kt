/*
 * Lists the stages of a device reset as Int constants, from IDLE through RESETTING to a timeout,
 * response, success or failure outcome.
 */
package com.belrorel.dwarflab.data.bean.setting

import androidx.annotation.IntDef

@IntDef(
    DeviceResetState.IDLE,
    DeviceResetState.RESETTING,
    DeviceResetState.RESET_RESPONSE_TIMEOUT,
    DeviceResetState.RESET_RESPONSE_SUCCESS,
    DeviceResetState.RESET_SUCCESS,
    DeviceResetState.RESET_FAILED
)
/**
 * With SOURCE retention, only lint checks that an annotated Int holds one of these six values; at
 * runtime it is a plain Int.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DeviceResetState {
    companion object {
        const val IDLE = 0
        const val RESETTING = 1
        const val RESET_RESPONSE_TIMEOUT = 2
        const val RESET_RESPONSE_SUCCESS = 3
        const val RESET_SUCCESS = 4
        const val RESET_FAILED = 5
    }
}
