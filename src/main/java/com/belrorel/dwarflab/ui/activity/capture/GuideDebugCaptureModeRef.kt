/*
 * Wraps applyGuideDebugCaptureMode as a (Boolean) -> Unit so it can be passed wherever a callback
 * function is expected.
 */
package com.belrorel.dwarflab.ui.activity.capture

class GuideDebugCaptureModeRef(private val activity: CaptureActivity) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        activity.applyGuideDebugCaptureMode(enabled)
    }
}
