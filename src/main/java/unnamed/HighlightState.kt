/*
 * Represents a UI guide step: either idle, or highlighting one view with instruction text.
 */
package unnamed

internal sealed class HighlightState {
    abstract class Idle : HighlightState()
    data class Highlight(
        val viewId: Int,
        val skipClick: Boolean,
        val targetName: String,
        val instruction: String
    ) : HighlightState()
}
