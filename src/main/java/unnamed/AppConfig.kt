package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.DracoSensorType

/**
 * The app's persisted configuration as the screens read it: which device was last connected (and
 * so is the default before one connects), the Draco sensor type and the field of view measured
 * per device, camera and sensor, and a few "don't show again" flags. Values live in the MMKV
 * stores the app already has (ConfigStore, DevicePrefs); nothing is kept only in memory.
 */
object AppConfig {

    /** Written by DeviceInfoStore.saveDeviceId whenever a device connects. */
    const val KEY_LAST_REALLY_ID = "last_really_device_id"
    private const val KEY_SENSOR_TYPE = "draco_sensor_type"
    private const val KEY_LOW_STORAGE_WARNING = "low_storage_warning"
    private const val KEY_FOV_PREFIX = "sensor_fov_"

    /** Free space (GB) that exporting to the phone must leave behind. */
    private const val RESERVED_STORAGE_GB = 4.0

    @JvmStatic
    val instance: AppConfig get() = this

    /** The model id of the device that last connected, 0 when none has. */
    @JvmStatic
    val lastReallyId: Int
        get() = ConfigStore.getInt(KEY_LAST_REALLY_ID, 0)

    /**
     * The model id the app works with now: the id is stored as soon as a device connects, so
     * this is the connected device, else the one that last was.
     */
    @JvmStatic
    fun currentDeviceId(): Int = lastReallyId

    @JvmStatic
    fun getConnectedDevice(): Int = lastReallyId

    /** The device assumed before any is known: the last connected one, else DWARF 3. */
    @JvmStatic
    val defaultDeviceType: DeviceType
        get() = DeviceType.defaultDevice()

    @JvmStatic
    fun defaultDeviceId(): Int = defaultDeviceType.deviceId

    @JvmStatic
    fun defaultType(): Int = defaultDeviceType.deviceId

    @JvmStatic
    fun getDefaultSentryType(): Int = defaultDeviceType.deviceId

    @JvmStatic
    fun reservedStorageSize(): Double = RESERVED_STORAGE_GB

    @JvmStatic
    fun isStorageTipIgnored(): Boolean = DevicePrefs.INSTANCE.isStorageTipMuted

    /** The storage tip's "don't remind me again". */
    @JvmStatic
    fun setNoMoreRemind(noMoreRemind: Boolean) = DevicePrefs.INSTANCE.setStorageTipMuted(noMoreRemind)

    /** The panorama composition banner shows until it is closed once. */
    @JvmStatic
    fun isBannerTipEnabled(): Boolean = DevicePrefs.INSTANCE.isPanoPreviewCompositionTips

    @JvmStatic
    fun setBannerTipEnabled(enabled: Boolean) = DevicePrefs.INSTANCE.setPanoPreviewCompositionTips(enabled)

    @JvmStatic
    fun setLowStorageWarning(warning: Boolean) = ConfigStore.putBoolean(KEY_LOW_STORAGE_WARNING, warning)

    /** The Draco sensor type last detected, UNKNOWN until one has been. */
    @JvmStatic
    val sensorType: DracoSensorType
        get() = DracoSensorType.entries.firstOrNull { it.name == ConfigStore.getString(KEY_SENSOR_TYPE) }
            ?: DracoSensorType.UNKNOWN

    @JvmStatic
    fun fallbackSensorType(): DracoSensorType = sensorType

    @JvmStatic
    fun saveSensorType(type: DracoSensorType) = ConfigStore.putString(KEY_SENSOR_TYPE, type.name)

    private fun fovKey(deviceId: Int, cameraType: CameraType, sensorType: DracoSensorType) =
        "$KEY_FOV_PREFIX${deviceId}_${cameraType.camId}_${sensorType.name}"

    /**
     * The field of view stored for this device, camera and sensor as hFov, vFov, preview width
     * and preview height, or null when none is stored.
     */
    @JvmStatic
    fun fovValues(deviceId: Int, cameraType: CameraType, sensorType: DracoSensorType): FloatArray? {
        val stored = ConfigStore.getString(fovKey(deviceId, cameraType, sensorType))
        val values = stored.split(',').mapNotNull { it.toFloatOrNull() }
        return if (values.size == 4) values.toFloatArray() else null
    }

    @JvmStatic
    fun setSensorFov(
        deviceId: Int,
        cameraType: CameraType,
        fvWidth: Float,
        fvHeight: Float,
        previewWidth: Int,
        previewHeight: Int,
        sensorType: DracoSensorType,
    ) = ConfigStore.putString(
        fovKey(deviceId, cameraType, sensorType),
        listOf(fvWidth, fvHeight, previewWidth.toFloat(), previewHeight.toFloat()).joinToString(",")
    )
}
