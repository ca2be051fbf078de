package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Connections (by key: device MAC and address) that the app closed itself, with the time it did. */
object ConnectionTracker {
    private val disconnectedAt = ConcurrentHashMap<String, Long>()

    fun markDisconnected(key: String) {
        disconnectedAt[key] = System.currentTimeMillis()
        AppLog.log("ConnectionTracker", "markDisconnected key:$key")
    }
}
