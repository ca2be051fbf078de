/*
 * Recomputes mosaic availability when a new protocol version arrives, reading the view model's
 * location value as the other input.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion

internal class ProtocolMosaicFlag(
    private val liveData: MediatorLiveData<Boolean>,
    private val viewModel: AtlasViewModel
) : (ProtocolVersion) -> Unit {
    override fun invoke(protocolVersion: ProtocolVersion) {
        liveData.value = updateMosaicFlag(protocolVersion)
    }

    private fun updateMosaicFlag(protocolVersion: ProtocolVersion): Boolean {
        val value = viewModel.locationMediatorLive.value
        // A location value of 1 forces false. Otherwise mosaic needs isSupportMosaic() or protocol
        // 1.1, so protocol 1.1 with a null location gives true.
        return (value == null || value != 1) &&
                (protocolVersion.isSupportMosaic() ||
                        protocolVersion.run { majorVersion == 1 && minorVersion == 1 })
    }
}
