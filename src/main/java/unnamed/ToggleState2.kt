/*
 * Two-state toggle; forFlag maps true to the shared On object and false to the single DEFAULT Off
 * instance.
 */
package unnamed

sealed class ToggleState2 {
    object On : ToggleState2()

    class Off : ToggleState2()

    companion object {
        val DEFAULT: ToggleState2 = Off()

        fun forFlag(enabled: Boolean): ToggleState2 = if (enabled) On else DEFAULT
    }
}
