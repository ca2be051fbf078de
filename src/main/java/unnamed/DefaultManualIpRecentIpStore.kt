package unnamed

import com.belrorel.dwarflab.data.local.manualip.ManualIpStorage
import com.belrorel.dwarflab.ui.fragment.connect.manualip.ManualIpRecentIpStore

/** The last address typed into the manual-IP dialog, kept in [MmkvManualIpStorage]. */
object DefaultManualIpRecentIpStore : ManualIpRecentIpStore {
    private val storage: ManualIpStorage = MmkvManualIpStorage()

    override val lastIp: String get() = storage.ipAddress.orEmpty()

    override fun saveRecentIp(input: String): Boolean {
        storage.ipAddress = input
        return storage.ipAddress == input
    }
}
