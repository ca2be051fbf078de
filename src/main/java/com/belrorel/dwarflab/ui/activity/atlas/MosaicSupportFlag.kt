/*
 * Recomputes mosaic support from an Int input and the app-wide protocol version.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.base.App

internal class MosaicSupportFlag(
    private val liveData: MediatorLiveData<Boolean>
) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        liveData.value = updateMosaicSupport(value)
    }

    // An unknown protocol version counts as supporting mosaic; version 1.1 always does.
    private fun updateMosaicSupport(value: Int?): Boolean {
        val isProtocolSupport = App.appContext.getInstance().getProtocolVersionLive().value
        // Input 1 always yields false; null or any other input defers to the protocol test, so
        // input 2 with protocol 1.1 gives true.
        return (value == null || value != 1) &&
                (isProtocolSupport?.isSupportMosaic() ?: true ||
                        isProtocolSupport?.run { majorVersion == 1 && minorVersion == 1 } == true)
    }
}
