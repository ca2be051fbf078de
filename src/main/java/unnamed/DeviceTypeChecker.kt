package unnamed

import com.belrorel.dwarflab.data.bean.camera.DeviceType

/**
 * Whether a schedule made for one device model (id plus hardware version) may run on [current].
 * Written from its callers (the schedule list and detail view models).
 */
object DeviceTypeChecker {
    fun isMatch(planDeviceId: Int, planHardwareVersion: Int?, current: DeviceType?): Boolean =
        current != null && DeviceType.getType(planDeviceId, planHardwareVersion) == current
}
