package unnamed

/** Whether the speed gear control of the capture screen is shown and may be used. */
data class SpeedControlState(
    val isVisible: Boolean,
    val isEnabled: Boolean,
)
