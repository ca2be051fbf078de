/*
 * Plan states for scheduled shooting, each with a label and a colour resource; lookup turns
 * pending or shooting plans into STATE_CONNECT while the device is disconnected.
 */
package com.belrorel.dwarflab.entity.enum_

import com.belrorel.dwarflab.base.App
import unnamed.ResourceIds2
import unnamed.StringResourceIds

enum class SchedulePlanState(val key: Int, val value: Int, val color: Int) {
    STATE_PENDING_SYNC(0, StringResourceIds.camera_general_65, ResourceIds2.dl_color_tertiary),
    STATE_PENDING_SHOOT(1, StringResourceIds.camera_general_66, ResourceIds2.dl_color_link),
    STATE_SHOOTING(2, StringResourceIds.camera_general_68, ResourceIds2.dl_color_primary),
    STATE_COMPLETED(3, StringResourceIds.camera_general_69, ResourceIds2.dl_color_primary),
    STATE_EXPIRED(4, StringResourceIds.camera_general_70, ResourceIds2.dl_color_on_surface_variant),
    STATE_CONNECT(5, StringResourceIds.camera_general_67, ResourceIds2.dl_color_link);

    //设备同步状态
    fun isDeviceSyncState(): Boolean {
        // True only for keys 1, 2 and 3.
        return (this == STATE_PENDING_SHOOT || this == STATE_SHOOTING || this == STATE_COMPLETED)
    }

    companion object {
        fun findByKey(keyValue: Int): SchedulePlanState {
            // Example: key 2 with no device connected becomes 5, STATE_CONNECT, and an unmatched
            // key such as 9 gives STATE_PENDING_SHOOT.
            val key = if (isUnconnectState(keyValue)) 5 else keyValue
            return values().find { it.key == key } ?: STATE_PENDING_SHOOT
        }

        fun isUnconnectState(state: Int): Boolean {
            // Reads the app-wide connection state at call time, so the same state can map
            // differently between calls.
            return (!App.getInstance().getDeviceConnectedState().value!!) && (state == 1 || state == 2)
        }
    }
}
