package unnamed

/** Where sending a chat message stands (MessageRecord.sendState). */
enum class SendState {
    SENDING,
    SENT,
    SEND_FAILED
}
