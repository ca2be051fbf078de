/*
 * Each emitted Boolean enqueues a sky finder guide with ActivityGuideOrchestrator.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityGuideOrchestrator
import unnamed.GuideSequences

class GuideVisibilityCollector(private val activity: CaptureActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        showGuide(value)
    }

    private suspend fun showGuide(value: Boolean) {
        // The first lambda ignores its argument, which shadows the activity field, and returns the
        // emitted value; the second builds the sky finder sequence.
        ActivityGuideOrchestrator.enqueue(
            activity,
            "CamCaptureActivity",
            "capture",
            "sky_finder",
            20,
            "guide_capture",
            { activity -> value },
            { activity ->
                GuideSequences.createSkyFinderSequence()
            }
        )
    }
}
