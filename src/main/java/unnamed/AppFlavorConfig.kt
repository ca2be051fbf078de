package unnamed

/**
 * The brand this build is made for, and the device model it last worked with. Brand 1 is the
 * main brand (this build); brand 2 starts the star map in its second mode.
 */
object AppFlavorConfig {

    const val BRAND_MAIN = 1
    const val KEY_DEVICE_TYPE_NAME = "flavor_device_type_name"

    fun getBrand(): Int = BRAND_MAIN

    /** Remembers the name of the DeviceType last connected. */
    fun setDeviceTypeName(name: String) {
        ConfigStore.putString(KEY_DEVICE_TYPE_NAME, name)
    }
}
