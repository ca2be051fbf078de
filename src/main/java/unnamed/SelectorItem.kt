package unnamed

/**
 * One choice of a round selector: the short [label] it shows, the [value] it stands for, a
 * [suffix] added to the label while it is selected, and whether it can be chosen.
 */
data class SelectorItem(
    val label: String,
    val value: Any?,
    val suffix: String? = null,
    val enabled: Boolean = true,
)
