package unnamed

/** Whether the floating voice-assistant button shows on the current screen. */
object VoiceVisibilityPolicy {

    /**
     * The button shows when the user has it switched on, the screen does not force it hidden, the
     * capture screen (if this is it) lets it show, and neither a voice bubble nor the chat dialog
     * is already up.
     */
    fun shouldShow(
        switchEnabled: Boolean,
        forceHidden: Boolean,
        isCaptureActivity: Boolean,
        captureEntryVisible: Boolean,
        isBubbleMode: Boolean,
        dialogShowing: Boolean,
    ): Boolean = switchEnabled && !forceHidden && (!isCaptureActivity || captureEntryVisible) &&
        !isBubbleMode && !dialogShowing
}
