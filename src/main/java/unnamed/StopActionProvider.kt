package unnamed

/** What stopping the guide-camera debug panel does: a running manual focus stops first, then the stream closes. */
enum class StopAction { StopContinuousFocus, CloseGuideStream }

object StopActionProvider {
    fun actionsFor(isFocusing: Boolean): List<StopAction> =
        if (isFocusing) listOf(StopAction.StopContinuousFocus, StopAction.CloseGuideStream) else listOf(StopAction.CloseGuideStream)
}
