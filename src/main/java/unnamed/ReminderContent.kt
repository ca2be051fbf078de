package unnamed

/** The resources of a reminder dialog: title, picture, message and the two button texts. */
data class ReminderContent(
    val titleRes: Int,
    val imageRes: Int,
    val messageRes: Int,
    val dismissTextRes: Int,
    val confirmTextRes: Int,
)
