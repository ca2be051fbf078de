package unnamed

/** The joystick speed settings of this app: speed mode and speed gear, kept in [ConfigStore]. */
object DefaultDevice {
    private const val KEY_SPEED_MODE = "joystick_speed_mode"
    private const val KEY_SPEED_GEAR = "joystick_speed_gear"

    /** Callers also reach the object as `instance`. */
    val instance: DefaultDevice
        get() = this

    fun speedMode(): SpeedMode = SpeedMode.fromPersistedValue(ConfigStore.getString(KEY_SPEED_MODE))

    fun getSpeedMode(): SpeedMode = speedMode()

    fun current(): SpeedMode = speedMode()

    fun setSpeedMode(mode: SpeedMode) = ConfigStore.putString(KEY_SPEED_MODE, mode.persistedValue)

    fun defaultSpeedGear(): SpeedGear = SpeedGear.fromIndex(SpeedGear.DEFAULT_INDEX)

    fun speedGear(): SpeedGear = SpeedGear.fromIndex(ConfigStore.getInt(KEY_SPEED_GEAR, SpeedGear.DEFAULT_INDEX))

    fun setSpeedGear(index: Int) = ConfigStore.putInt(KEY_SPEED_GEAR, index)

    /** The connected device's type id. */
    fun getDeviceType(): Int = DeviceManager.currentDeviceType().deviceId
}
