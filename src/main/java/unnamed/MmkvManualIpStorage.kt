/*
 * Stores the most recently entered manual camera IP in its own MMKV instance, opened in
 * multi-process mode and created lazily on first access.
 */
package unnamed

import com.belrorel.dwarflab.data.local.manualip.ManualIpStorage
import com.tencent.mmkv.MMKV

class MmkvManualIpStorage : ManualIpStorage {
    private val prefs by lazy { createPrefs() }

    /**
     * Never yields null: a null assignment is stored as an empty string, and a missing key reads
     * back as empty too.
     */
    override var ipAddress: String?
        get() = getRecentManualIp()
        set(value) = saveRecentManualIp(value.orEmpty())

    fun saveRecentManualIp(ipAddress: String) {
        prefs.encode(KEY_MANUAL_CAMERA_IP, ipAddress)
    }

    fun getRecentManualIp(): String =
        prefs.decodeString(KEY_MANUAL_CAMERA_IP, "").orEmpty()

    companion object {
        private const val MMKV_ID = "manual_ip"
        private const val KEY_MANUAL_CAMERA_IP = "recent_manual_ip"

        @Suppress("DEPRECATION")
        private fun createPrefs(): MMKV {
            return MMKV.mmkvWithID(MMKV_ID, MMKV.MULTI_PROCESS_MODE)
        }
    }
}
