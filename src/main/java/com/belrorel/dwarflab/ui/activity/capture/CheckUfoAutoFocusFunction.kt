/*
 * Adapts the activity's UFO autofocus check into a no-argument callback.
 */
package com.belrorel.dwarflab.ui.activity.capture

class CheckUfoAutoFocusFunction(
    private val activity: CaptureActivity
) : Function0<Unit> {
    
    override fun invoke() {
        activity.checkUfoAutoFocus()
    }
}
