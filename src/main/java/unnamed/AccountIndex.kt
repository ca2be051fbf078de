package unnamed

/**
 * The voice chat's sent messages (MessageRecord), per chat session and keyed by the client message
 * id, in the order they were inserted. SubmitController writes the send and reply states here;
 * VoiceImageCache reads an account's messages and drops them when the account is cleared.
 */
class AccountIndex {

    private val bySession = LinkedHashMap<ChatSession, LinkedHashMap<String, MessageRecord>>()

    @Synchronized
    fun get(session: ChatSession, clientMessageId: String): MessageRecord? = bySession[session]?.get(clientMessageId)

    @Synchronized
    fun insert(session: ChatSession, record: MessageRecord) {
        bySession.getOrPut(session) { LinkedHashMap() }[record.clientMessageId] = record
    }

    /** Replaces the record with [transform]'s result; an unknown id changes nothing. */
    @Synchronized
    fun update(session: ChatSession, clientMessageId: String, transform: (MessageRecord) -> MessageRecord) {
        val records = bySession[session] ?: return
        val current = records[clientMessageId] ?: return
        records[clientMessageId] = transform(current)
    }

    @Synchronized
    fun messagesFor(session: ChatSession): List<MessageRecord> = bySession[session]?.values?.toList().orEmpty()

    /** Drops the messages of every session of [accountId]. */
    @Synchronized
    fun clear(accountId: String) {
        bySession.keys.removeAll { it.accountId == accountId }
    }
}
