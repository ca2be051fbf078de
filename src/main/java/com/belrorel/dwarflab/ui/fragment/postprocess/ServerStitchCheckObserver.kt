package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.entity.user_info.StorageInfo

/**
 * Logs the storage info only; it takes no action on null.
 */
object ServerStitchCheckObserver : (StorageInfo?) -> Unit {
    override fun invoke(storageInfo: StorageInfo?) {
        debug() { "createObserve serverStitchCheck: $storageInfo" }
    }
}
