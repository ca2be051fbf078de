package unnamed

object OverlayStates {
    /** Until the screen sets one, no overlay is shown. */
    fun defaultState(): OverlayState = OverlayState.HIDDEN
}
