package com.belrorel.dwarflab.ui.fragment.postprocess

/**
 * Only logs the value, including null; it triggers no other action.
 */
object AllStorageObserver : (Boolean?) -> Unit {
    override fun invoke(isAllStorageGet: Boolean?) {
        debug() { "createObserve isAllStorageGet: $isAllStorageGet" }
    }

}
