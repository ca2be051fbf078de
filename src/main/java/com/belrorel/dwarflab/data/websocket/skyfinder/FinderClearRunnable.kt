/*
 * Runnable that writes a fixed sky-finder value into LiveData when run; clearFinder posts it with
 * null from background threads.
 */
package com.belrorel.dwarflab.data.websocket.skyfinder

import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.proto.AstroProto

internal class FinderClearRunnable(
    private val data: MutableLiveData<AstroProto.ResStartSkyTargetFinder?>,
    private val value: AstroProto.ResStartSkyTargetFinder?,
) : Runnable {
    override fun run() {
        if (data.value != value) {
            data.value = value
        }
    }
}
