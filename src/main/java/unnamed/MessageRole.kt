package unnamed

/** Who wrote a chat message (MessageRecord.role). */
enum class MessageRole {
    USER
}
