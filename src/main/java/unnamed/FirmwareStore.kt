package unnamed

import com.belrorel.dwarflab.data.http.response.FirmVersionResp

/**
 * The newest firmware the cloud reported, kept across starts so that the version can be shown
 * before the firmware check runs again.
 */
object FirmwareStore {

    private const val KEY_LAST_VERSION = "firmware_last_version_info"

    /** The stored firmware info, or null when none was stored. */
    fun getLastVersion(): FirmVersionResp? = ConfigStore.get<FirmVersionResp>(KEY_LAST_VERSION)
}
