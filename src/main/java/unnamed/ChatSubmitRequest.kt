package unnamed

/** One chat message to send with its image attachments; requestId makes the send idempotent. */
data class ChatSubmitRequest(
    val requestId: String,
    val text: String,
    val attachments: List<RemoteAttachment>,
)
