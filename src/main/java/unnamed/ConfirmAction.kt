package unnamed

/** What the capture screen runs when the button of a tip HUD is pressed (CaptureDialogState.HudState). */
enum class ConfirmAction {
    CheckUfoAutoFocus,
}
