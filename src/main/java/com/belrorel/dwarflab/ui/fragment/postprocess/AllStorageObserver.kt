/*
 * Logs each all-storage flag it receives, null included, and has no other effect.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import unnamed.AppLog

object AllStorageObserver : (Boolean?) -> Unit {
    override fun invoke(isAllStorageGet: Boolean?) {
        AppLog.debug("createObserve isAllStorageGet: $isAllStorageGet")
    }

}
