/*
 * Turns each focus-state emission into a sky finder guide request, queued with the guide
 * orchestrator for the capture activity under its capture host and group.
 */
package com.belrorel.dwarflab.ui.activity.capture

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityGuideOrchestrator
import unnamed.GuideSequences

// GuideCollector - 引导收集器
class GuideCollector(
    private val activity: CaptureActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(focusState: Boolean) {
        showSkyFinderGuide(focusState)
    }
    
    private fun showSkyFinderGuide(focusState: Boolean) {
        // The predicate returns the emission captured when this was queued. The step sequence is
        // built each time the orchestrator invokes the provider.
        ActivityGuideOrchestrator.enqueue(
            activity = activity,
            hostKey = "CamCaptureActivity",
            groupKey = "capture",
            type = "sky_finder",
            priority = 20,
            dependencyType = "guide_capture",
            predicate = { focusState },
            flowProvider = { GuideSequences.createSkyFinderSequence() }
        )
    }
}
