package unnamed

import com.belrorel.dwarflab.base.App
import java.io.File

/**
 * Per chat session: the composer's draft text and the order of its attached images; and per
 * account, the bytes that the cached originals take in the account's cache folder.
 */
class VoiceImageStore(
    private val root: () -> File = { File(App.appContext().cacheDir, "voice_image_cache") },
) {
    data class Draft(val text: String)

    data class Usage(val usedBytes: Long)

    private val drafts = HashMap<ChatSession, String>()
    private val orders = HashMap<ChatSession, List<String>>()

    @Synchronized
    fun saveDraft(session: ChatSession, text: String) {
        drafts[session] = text
    }

    @Synchronized
    fun getDraft(session: ChatSession): Draft = Draft(drafts[session].orEmpty())

    @Synchronized
    fun saveOrder(session: ChatSession, localIds: List<String>) {
        orders[session] = localIds.toList()
    }

    fun usageFor(session: ChatSession): Usage =
        Usage(File(root(), session.accountId).listFiles()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L)

    @Synchronized
    fun remove(session: ChatSession, localId: String) {
        orders[session]?.let { orders[session] = it - localId }
    }

    @Synchronized
    fun removeAll(session: ChatSession) {
        orders.remove(session)
        drafts.remove(session)
    }

    @Synchronized
    fun clear(accountId: String) {
        drafts.keys.removeAll { it.accountId == accountId }
        orders.keys.removeAll { it.accountId == accountId }
    }
}
