/*
 * Holds a guide's type and steps, with dismissAsDone defaulting to true.
 */
package unnamed

data class GuideSequence(
    val type: String,
    val steps: List<*>,
    val dismissAsDone: Boolean = true
)
