package unnamed

/**
 * What the right control panel shows in and out of guide debug mode. In debug mode the panel keeps
 * only the focus button (the guide camera is focused from there); capture and parameters are
 * hidden, and a pending long press is dropped. Leaving debug mode brings everything back and
 * redraws the capture button from the current state.
 */
object GuideDebugModes {

    data class State(
        val panelVisible: Boolean,
        val focusVisible: Boolean,
        val captureVisible: Boolean,
        val parameterVisible: Boolean,
        /** Gap below the focus button: room to the capture button, none when that is hidden. */
        val bottomMarginDp: Int,
        val resetCapture: Boolean,
        val showCaptureLoading: Boolean
    )

    fun resolve(enabled: Boolean): State = if (enabled) {
        State(
            panelVisible = true, focusVisible = true, captureVisible = false, parameterVisible = false,
            bottomMarginDp = 0, resetCapture = true, showCaptureLoading = false
        )
    } else {
        State(
            panelVisible = true, focusVisible = true, captureVisible = true, parameterVisible = true,
            bottomMarginDp = 16, resetCapture = false, showCaptureLoading = true
        )
    }
}
