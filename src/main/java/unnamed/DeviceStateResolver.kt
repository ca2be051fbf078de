package unnamed

import com.belrorel.dwarflab.data.bean.camera.DeviceType

/** The connected device's type: the app's device type id, else the connected device's own id. */
object DeviceStateResolver {
    fun resolve(deviceTypeId: Int?, deviceId: Int?): DeviceType =
        DeviceType.getType(deviceTypeId).takeIf { it != DeviceType.Unknown } ?: DeviceType.getType(deviceId)
}
