package unnamed

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands a list of media items to the screen opened next: the navigation arguments carry only the
 * token, the items stay here until that screen releases it.
 */
object MediaListTokens {
    private val lists = ConcurrentHashMap<String, List<MediaItemInfo>>()

    fun encode(items: List<MediaItemInfo>): String {
        val token = UUID.randomUUID().toString()
        lists[token] = ArrayList(items)
        return token
    }

    fun getItems(token: String): List<MediaItemInfo>? = lists[token]

    fun release(token: String) {
        lists.remove(token)
    }
}
