package unnamed

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * The user's location settings: the saved coordinates (used when the location is not taken
 * automatically), whether it is taken automatically, whether photos are tagged with it, and the
 * hemisphere switches of the manual entry. Kept in a multi-process store and held in memory;
 * refresh() reads the store again, as another process may have changed it.
 */
object UserInfoProvider {

    private const val KEY_LATITUDE = "user_latitude"
    private const val KEY_LONGITUDE = "user_longitude"
    /** Kept in the app's default store, where the star search reads it. */
    private const val KEY_AUTO_LOCATION = "data_location_set_location_automatically"
    private const val KEY_LOCATION_SWITCH = "user_location_tag"
    private const val KEY_PRIMARY = "user_location_north"
    private const val KEY_SECONDARY = "user_location_east"

    private val store: MMKV by lazy { MMKV.mmkvWithID("user_location", MMKV.MULTI_PROCESS_MODE) }

    @Volatile private var latitude = 0.0
    @Volatile private var longitude = 0.0
    @Volatile private var autoLocation = true
    @Volatile private var locationSwitch = false
    @Volatile private var north = true
    @Volatile private var east = true
    @Volatile private var loaded = false

    private fun ensureLoaded() {
        if (!loaded) refresh()
    }

    @JvmOverloads
    fun refresh(context: Context? = null) {
        latitude = store.decodeDouble(KEY_LATITUDE, 0.0)
        longitude = store.decodeDouble(KEY_LONGITUDE, 0.0)
        autoLocation = MMKV.defaultMMKV().decodeBool(KEY_AUTO_LOCATION, true)
        locationSwitch = store.decodeBool(KEY_LOCATION_SWITCH, false)
        north = store.decodeBool(KEY_PRIMARY, true)
        east = store.decodeBool(KEY_SECONDARY, true)
        loaded = true
    }

    fun getLatitude(): Double { ensureLoaded(); return latitude }

    fun getLongitude(): Double { ensureLoaded(); return longitude }

    fun setLatitude(value: Double) {
        ensureLoaded()
        latitude = value
        store.encode(KEY_LATITUDE, value)
    }

    fun setLongitude(value: Double) {
        ensureLoaded()
        longitude = value
        store.encode(KEY_LONGITUDE, value)
    }

    fun isAutoLocation(): Boolean { ensureLoaded(); return autoLocation }

    fun setAutoLocation(enabled: Boolean) {
        ensureLoaded()
        autoLocation = enabled
        MMKV.defaultMMKV().encode(KEY_AUTO_LOCATION, enabled)
    }

    /** Whether photos are tagged with the location (and the device is sent it). */
    fun isLocationSwitchOn(): Boolean { ensureLoaded(); return locationSwitch }

    fun setLocationSwitch(on: Boolean) {
        ensureLoaded()
        locationSwitch = on
        store.encode(KEY_LOCATION_SWITCH, on)
    }

    /** The manual entry's latitude hemisphere switch. */
    fun isNorth(): Boolean { ensureLoaded(); return north }

    fun setPrimaryLocation(on: Boolean) {
        ensureLoaded()
        north = on
        store.encode(KEY_PRIMARY, on)
    }

    /** The manual entry's longitude hemisphere switch. */
    fun isEast(): Boolean { ensureLoaded(); return east }

    fun setSecondaryLocation(on: Boolean) {
        ensureLoaded()
        east = on
        store.encode(KEY_SECONDARY, on)
    }
}
