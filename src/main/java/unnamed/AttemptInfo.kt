package unnamed

/** Which try of an upload or download this is, counted from 1. */
data class AttemptInfo(
    val attempt: Int,
    val maxAttempts: Int,
)
