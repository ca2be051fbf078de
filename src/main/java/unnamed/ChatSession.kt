package unnamed

/** Whose chat an image attachment belongs to: the signed-in account and the chat scope. */
data class ChatSession(
    val accountId: String,
    val scope: String,
)
