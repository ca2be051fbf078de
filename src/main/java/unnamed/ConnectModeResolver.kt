package unnamed

import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.clj.fastble.data.BleDevice

/** The device id of a telescope found over Bluetooth, from the prefix of its advertised name. */
object ConnectModeResolver {
    fun resolve(device: BleDevice): Int {
        val name = device.name.orEmpty()
        return when {
            name.startsWith("DWARF3_", ignoreCase = true) -> DeviceType.DWARF_3.deviceId
            name.startsWith("Draco_", ignoreCase = true) -> DeviceType.DRACO.deviceId
            name.startsWith("DWARF_", ignoreCase = true) -> DeviceType.DWARF_2.deviceId
            else -> DeviceType.defaultDevice().deviceId
        }
    }
}
