package unnamed

import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion

/**
 * What the last connected device reported (DeviceInfoStore), read once when AppViewModel is
 * created, so it is at hand before any device connects.
 */
object StartupCache {

    @Volatile
    var lastDeviceId = 0
        private set

    @Volatile
    var lastProtocolVersion: ProtocolVersion? = null
        private set

    fun load() {
        lastDeviceId = ConfigStore.getInt(DeviceInfoStore.KEY_DEVICE_ID, 0)
        val major = ConfigStore.getInt(DeviceInfoStore.KEY_PROTOCOL_MAJOR, -1)
        lastProtocolVersion = if (major < 0) null else ProtocolVersion(major, ConfigStore.getInt(DeviceInfoStore.KEY_PROTOCOL_MINOR, 0))
        AppLog.i("StartupCache", "load lastDeviceId:$lastDeviceId protocol:$lastProtocolVersion")
    }
}
