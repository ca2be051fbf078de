package unnamed

/** What the voice chat is doing, as ChatDialogController reports it. */
sealed class ChatState {
    /** A message was sent and its reply is awaited. */
    object Loading : ChatState()

    /** Sending or the reply failed. */
    class Failed(val error: Throwable) : ChatState()
}
