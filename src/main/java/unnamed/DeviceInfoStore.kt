package unnamed

import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion

/**
 * Keeps what the last connected device reported (its model id, the id its firmware updates are
 * looked up under, its protocol version), so that it is known before a device connects again.
 */
object DeviceInfoStore {

    const val KEY_DEVICE_ID = AppConfig.KEY_LAST_REALLY_ID
    const val KEY_FW_UPDATE_ID = "last_device_fw_update_id"
    const val KEY_PROTOCOL_MAJOR = "last_device_protocol_major"
    const val KEY_PROTOCOL_MINOR = "last_device_protocol_minor"

    fun saveDeviceId(deviceId: Int) {
        ConfigStore.putInt(KEY_DEVICE_ID, deviceId)
    }

    /** A null id (firmware that reports none) removes the stored one. */
    fun saveFwUpdateId(fwUpdateId: Int?) {
        if (fwUpdateId == null) ConfigStore.remove(KEY_FW_UPDATE_ID) else ConfigStore.putInt(KEY_FW_UPDATE_ID, fwUpdateId)
    }

    fun saveProtocolVersion(version: ProtocolVersion) {
        ConfigStore.putInt(KEY_PROTOCOL_MAJOR, version.majorVersion)
        ConfigStore.putInt(KEY_PROTOCOL_MINOR, version.minorVersion)
    }
}
