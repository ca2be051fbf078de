package unnamed

/**
 * The voice assistant's current chat (conversation) id on the server, kept for the signed-in
 * user so that later messages go to the same chat. Cleared when the user changes.
 */
object ChatIdCache {

    @Volatile
    private var chatId: String? = null

    fun get(): String? = chatId

    fun save(id: String) {
        chatId = id
    }

    fun put(id: String) = save(id)

    fun clear() {
        chatId = null
    }

    /** The current chat id, or "" for none: the image uploader sends its question to this chat (chatIdProvider). */
    fun baseUrl(): String = chatId.orEmpty()
}
