package unnamed

/** Which controls of the focus popup show. */
data class FocusControlState(
    val showAuto: Boolean,
    val showFront: Boolean,
    val showBack: Boolean,
    val showInfinityAuto: Boolean,
    val showAutoFocusSwitch: Boolean,
    val showPosition: Boolean
)

/**
 * Manual near/far stepping and the position always show. While control is disabled only those
 * stay: autofocus, astro infinity focus and the continuous-AF switch are hidden. Infinity focus
 * is an astro-mode action; the continuous-AF switch needs a device with AFC and a mode that
 * offers it.
 */
object FocusControlStateBuilder {
    fun build(controlDisabled: Boolean, astroFocus: Boolean, supportAFC: Boolean, showAutoFocusSwitch: Boolean) =
        FocusControlState(
            showAuto = !controlDisabled,
            showFront = true,
            showBack = true,
            showInfinityAuto = !controlDisabled && astroFocus,
            showAutoFocusSwitch = !controlDisabled && supportAFC && showAutoFocusSwitch,
            showPosition = true
        )
}
