/*
 * Keeps the latest start-sky-target-finder reply in a MediatorLiveData fed by the base handler's
 * response LiveData for StartSkyFinder. Each reply goes through postFinderValue, which writes
 * directly on the main thread and otherwise posts a FinderUpdateRunnable. clearFinder resets the
 * value to null by the same two routes, and readers use finderLiveData.
 */
package com.belrorel.dwarflab.data.websocket.skyfinder

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.AstroProto
import kotlin.reflect.KClass

class SkyFinderWsResponseHandler: WsResponseHandle() {

    override val responses: List<KClass<*>>
        get() = listOf(
            SkyFinderWsResponse::class,
        )

    companion object {
        private fun observeFinder(
            handler: SkyFinderWsResponseHandler,
            mediator: MediatorLiveData<AstroProto.ResStartSkyTargetFinder?>
        ) {
            val finderSource = handler.getResponseLiveData(SkyFinderWsResponse.StartSkyFinder)
            mediator.addSource(finderSource) { finder ->
                postFinderValue(mediator, finder)
            }
        }

        private fun postFinderValue(
            data: MediatorLiveData<AstroProto.ResStartSkyTargetFinder?>,
            finder: AstroProto.ResStartSkyTargetFinder,
        ) {
            // LiveData.setValue must run on the main thread, so other threads hand the write to
            // the main handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // An equal reply is skipped, so observers are not notified twice for the same
                // result.
                if (data.value != finder) {
                    data.value = finder
                }
            } else {
                getMainHandler().post(FinderUpdateRunnable(data, finder))
            }
        }
    }

    val finderData: MediatorLiveData<AstroProto.ResStartSkyTargetFinder?> =
        mediatorLiveDataForever { observeFinder(this@SkyFinderWsResponseHandler, this) }

    val finderLiveData: LiveData<AstroProto.ResStartSkyTargetFinder?>
        get() = finderData.asLiveData()

    fun clearFinder() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A value that is already null needs no clearing, so observers get no extra null.
            if (finderData.value != null) {
                finderData.value = null
            }
        } else {
            getMainHandler().post(FinderClearRunnable(finderData, null))
        }
    }
}
