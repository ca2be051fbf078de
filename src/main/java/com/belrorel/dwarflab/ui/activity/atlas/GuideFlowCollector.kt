/*
 * Turns each Boolean from a flow into a queued atlas guide: AlbumCreator.record is called with a
 * fixed key, then ActivityGuideOrchestrator.enqueue gets fixed host, group and type keys plus an
 * action that opens StarSearchActivity through the host's resultLauncher.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityGuideOrchestrator
import unnamed.AlbumCreator
import unnamed.GuideActions

class GuideFlowCollector(
    private val activity: AtlasActivity
) : FlowCollector<Boolean> {

    /**
     * Every emission records the guide and enqueues it. The emitted value only feeds
     * predicate, captured at emit time.
     */
    override suspend fun emit(value: Boolean) {
        val shouldShowGuide = value
        AlbumCreator.record(activity, "guide_altas")
        ActivityGuideOrchestrator.enqueue(
            activity = activity,
            hostKey = "AtlasActivity",
            groupKey = "atlas_entry_guide",
            type = "guide_altas_3.4.1",
            predicate = { shouldShowGuide },
            flowProvider = {
                GuideActions.of { hostActivity ->
                    val atlasActivity = hostActivity as? AtlasActivity
                    // The host is only known when the action runs; if it is not an AtlasActivity,
                    // there is no resultLauncher to use and nothing is launched.
                    if (atlasActivity != null) {
                        atlasActivity.resultLauncher.launch(
                            Intent(
                                hostActivity,
                                StarSearchActivity::class.java
                            )
                        )
                    }
                }
            }
        )
    }
}
