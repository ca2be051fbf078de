/*
 * Logs each storage-info value for the server stitch check, null included, and does nothing else.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import unnamed.AppLog
import com.belrorel.dwarflab.entity.user_info.StorageInfo

object ServerStitchCheckObserver : (StorageInfo?) -> Unit {
    override fun invoke(storageInfo: StorageInfo?) {
        AppLog.debug("createObserve serverStitchCheck: $storageInfo")
    }
}
