/*
 * Keeps device-related preferences in one MMKV store, opened with the id "device" in multi-process
 * mode and created lazily on first use. Each property reads its own key with a fixed default and
 * writes that key on set. Hint and tip flags default to true, and share flags default to false.
 * The location level is stored as its Int and mapped back through LocationLevel. The client id is
 * generated on its first read.
 */
package unnamed

import com.tencent.mmkv.MMKV

object DeviceSettings {
    private val mmkv by lazy { createMmkv() }

    enum class LocationLevel(val value: Int) {
        Off(0),         // 关闭
        District(1),
        City(2),
        ;

        companion object {
            /**
             * An unknown value such as 5 falls back to Off rather than throwing.
             */
            fun fromValue(value: Int) =
                entries.firstOrNull { it.value == value } ?: Off

            // Falls back to the stored level; anything other than City maps to District.
            fun fromOptionalValue(value: Int?): LocationLevel {
                // With null and a stored 0, fromValue gives Off, and the next line turns that into
                // District, so the result is never Off.
                val lv = fromValue(value ?: DeviceSettings.locationLevel.value)
                return if (lv == City) City else District
            }
        }
    }

    var isShareConfigParams: Boolean
        get() = mmkv.decodeBool("KEY_SHARE_CONFIG_PARAMS", false)
        set(value) {
            mmkv.encode("KEY_SHARE_CONFIG_PARAMS", value)
        }

    var isShareConfigTime: Boolean
        get() = mmkv.decodeBool("KEY_SHARE_CONFIG_TIME", false)
        set(value) {
            mmkv.encode("KEY_SHARE_CONFIG_TIME", value)
        }

    var isShareConfigDevice: Boolean
        get() = mmkv.decodeBool("KEY_SHARE_CONFIG_DEVICE", false)
        set(value) {
            mmkv.encode("KEY_SHARE_CONFIG_DEVICE", value)
        }

    var isShareConfigNumber: Boolean
        get() = mmkv.decodeBool("KEY_SHARE_CONFIG_NUMBER", false)
        set(value) {
            mmkv.encode("KEY_SHARE_CONFIG_NUMBER", value)
        }

    /**
     * Existing data was written under this exact key string. When nothing is stored, the default 0
     * decodes as Off.
     */
    var locationLevel: LocationLevel
        get() = LocationLevel.fromValue(
            mmkv.decodeInt("KEY_SHARE_CONFIG_LOCATION_LEVER", LocationLevel.Off.value)
        )
        set(value) {
            mmkv.encode("KEY_SHARE_CONFIG_LOCATION_LEVER", value.value)
        }

    /** The ring light and power indicator states last switched on the device tab. */
    fun saveRingLight(on: Boolean) {
        mmkv.encode("KEY_RING_LIGHT", on)
    }

    fun saveBatteryLight(on: Boolean) {
        mmkv.encode("KEY_BATTERY_LIGHT", on)
    }

    var isScheduleShootControlHint: Boolean
        get() = mmkv.decodeBool("KEY_SCHEDULE_SHOOT_CONTROL_HINT", true)
        set(value) {
            mmkv.encode("KEY_SCHEDULE_SHOOT_CONTROL_HINT", value)
        }

    var isDownloadWaterMaskHint: Boolean
        get() = mmkv.decodeBool("KEY_DOWNLOAD_WATER_MASK_HINT", true)
        set(value) {
            mmkv.encode("KEY_DOWNLOAD_WATER_MASK_HINT", value)
        }

    var isScheduleWideHint: Boolean
        get() = mmkv.decodeBool("KEY_SCHEDULE_WIDE_HINT", true)
        set(value) {
            mmkv.encode("KEY_SCHEDULE_WIDE_HINT", value)
        }

    var isPanoProcessUploadTip: Boolean
        get() = mmkv.decodeBool("KEY_PANO_PROCESS_UPLOAD_TIP", true)
        set(value) {
            mmkv.encode("KEY_PANO_PROCESS_UPLOAD_TIP", value)
        }

    var isPanoComposeGridLines: Boolean
        get() = mmkv.decodeBool("KEY_PANO_COMPOSE_GRID_LINES", true)
        set(value) {
            mmkv.encode("KEY_PANO_COMPOSE_GRID_LINES", value)
        }

    var isServiceAgreementAgreed: Boolean
        /**
         * The JvmName annotations rename the accessors so they don't clash on the JVM with the
         * explicit isServiceAgreementAgreed() and setServiceAgreementAgreed(Boolean) functions
         * below.
         */
        @JvmName("isServiceAgreementAgreedValue")
        get() = mmkv.decodeBool("is_service_agreement_agreed", false)
        @JvmName("setServiceAgreementAgreedValue")
        set(value) {
            mmkv.encode("is_service_agreement_agreed", value)
        }

    /**
     * These plain functions delegate to the property and give Java callers these method names.
     */
    fun isServiceAgreementAgreed(): Boolean = isServiceAgreementAgreed

    fun setServiceAgreementAgreed(agreed: Boolean) {
        isServiceAgreementAgreed = agreed
    }

    /**
     * With no default given, decodeInt returns 0 when the key is missing.
     */
    var appearance: Int
        get() = mmkv.decodeInt("appearance")
        set(value) {
            mmkv.encode("appearance", value)
        }

    // Generates and stores a client id the first time it is read.
    var defaultClientId: String
        get() {
            // The !! relies on the supplied default, so a missing key yields the empty string, not
            // null.
            val current = mmkv.decodeString("data_default_client_id", "")!!
            if (current.isEmpty()) {
                // The setter persists the new id, so the re-read below returns it and later reads
                // keep it.
                defaultClientId = AppInfo.generateClientId()
            }
            return mmkv.decodeString("data_default_client_id", "")!!
        }
        set(id) {
            mmkv.encode("data_default_client_id", id)
        }

    private fun createMmkv(): MMKV {
        // MULTI_PROCESS_MODE lets every process of the app open this same store.
        return MMKV.mmkvWithID("device", MMKV.MULTI_PROCESS_MODE)
    }
}
