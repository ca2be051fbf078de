package unnamed

/** The kind of status HUD the capture screen shows for an event (CaptureDialogState.HudState). */
enum class HudType {
    Loading,
    Success,
    Failed,
    TipWithSingleButton,
    TitleTipWithSingleButton,
}
