package unnamed

/**
 * The manual connection screens that hold the connection lock, by key. The first holder locks
 * (auto-connect stops), the last one to leave unlocks; holders with skipAutoConnect also keep the
 * UDP auto-connect loop suppressed.
 */
class ConnectionRegistry {
    data class Acquisition(val lockedNow: Boolean, val suppressNow: Boolean)
    data class Release(val unlockedNow: Boolean, val resumeNow: Boolean)

    private val holders = LinkedHashMap<String, Boolean>()

    @Synchronized
    fun acquire(key: String, skipAutoConnect: Boolean): Acquisition {
        val wasLocked = holders.isNotEmpty()
        val wasSuppressed = holders.containsValue(true)
        holders[key] = skipAutoConnect
        return Acquisition(lockedNow = !wasLocked, suppressNow = skipAutoConnect && !wasSuppressed)
    }

    @Synchronized
    fun release(key: String): Release {
        val skipped = holders.remove(key) ?: return Release(unlockedNow = false, resumeNow = false)
        return Release(unlockedNow = holders.isEmpty(), resumeNow = skipped && !holders.containsValue(true))
    }
}
