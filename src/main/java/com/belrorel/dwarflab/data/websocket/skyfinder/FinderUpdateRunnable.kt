/*
 * Runnable that postFinderValue posts to the main handler so a sky-finder reply from another
 * thread can reach LiveData.
 */
package com.belrorel.dwarflab.data.websocket.skyfinder

import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.proto.AstroProto

internal class FinderUpdateRunnable(
    private val data: MutableLiveData<AstroProto.ResStartSkyTargetFinder?>,
    private val value: AstroProto.ResStartSkyTargetFinder?,
) : Runnable {
    override fun run() {
        if (data.value != value) {
            data.value = value
        }
    }
}
