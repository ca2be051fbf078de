package unnamed

/**
 * Thread-safe, TTL-bound and size-bounded cache for resolved network/capability pairs.
 *
 * @param identity    identifies "the same network" across calls
 * @param priority    ranks capability objects (lower = more preferred)
 * @param clock       returns the current time
 * @param ttl         how long a cache entry is considered fresh
 */
class NetworkCache(
    private val identity: (Any?) -> Any,
    private val priority: (Any?) -> Int,
    private val clock: () -> Long,
    private val ttl: Long = 30000L
) {

  class CacheEntry(val network: Any?, val capabilities: Any?, val timestamp: Long) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CacheEntry) return false
      return network == other.network &&
        capabilities == other.capabilities &&
        timestamp == other.timestamp
    }

    override fun hashCode(): Int =
      ((network?.hashCode() ?: 0) * 31 + (capabilities?.hashCode() ?: 0)) * 31 + timestamp.hashCode()

    override fun toString(): String =
      "Cached(network=$network, capabilities=$capabilities, at=$timestamp)"
  }

  private val cache = LinkedHashMap<String, CacheEntry>()

  /**
   * Removes only while the entry still holds matchingKey, so a newer put for the same key
   * survives.
   */
  fun removeIfMatch(key: String, matchingKey: Any?) {
    synchronized(cache) {
      if (cache[key]?.network == matchingKey) {
        cache.remove(key)
      }
    }
  }

  fun put(key: String, network: Any?, capabilities: Any?) {
    synchronized(cache) {
      cache[key] = CacheEntry(network, capabilities, clock())
      // Evict the oldest inserted entries beyond 16.
      while (cache.size > 16) {
        // A LinkedHashMap keeps first-insertion order even when a key is re-put, so that key keeps
        // its old place for eviction.
        val eldest = cache.keys.firstOrNull()
        if (eldest != null) cache.remove(eldest)
      }
    }
  }

  /**
   * Gets a cached network/capabilities pair or performs a freshly-ordered scan across
   * [candidates].
   */
  suspend fun getOrFetch(
      key: String,
      triedNetworks: Set<Any?>,
      candidates: List<Pair<Any?, Any?>>,
      isUsable: suspend (Any?) -> Boolean,
      isAuthenticated: (Any?) -> Boolean,
      loadAuthenticated: suspend () -> Pair<Any?, Any?>?,
  ): Any? {
    // Untried networks first, then tried ones, each group ordered by priority.
    val ordered = candidates.filter { identity(it.first) !in triedNetworks }
        .sortedBy { priority(it.second) } +
        candidates.filter { identity(it.first) in triedNetworks }
            .sortedBy { priority(it.second) }

    // The lock covers only the read, so no lock is held while isUsable suspends.
    val cached =
        synchronized(cache) {
          cache[key]
        }
    // Stale entries are ignored, not removed. With ttl 30000, an entry stamped at 1000 is stale
    // from 31000 on.
    if (cached != null && clock() - cached.timestamp < ttl) {
      val verified =
          ordered.firstOrNull { it.first == cached.network && identity(it.first) !in triedNetworks }
      // A cached hit is reused only if its network is still offered, untried, with equal
      // capabilities, and ranks no worse than the head of the ordered list.
      val verifiedIsNotWorse =
          verified != null &&
              verified.second == cached.capabilities &&
              (ordered.firstOrNull()?.second?.let { priority(verified.second) <= priority(it) } ?:
                  true)
      if (verifiedIsNotWorse) {
        isAuthenticated(verified.second)
        return verified.first
      }
    }

    // Scan the ordered candidates for the first usable network.
    for ((network, capabilities) in ordered) {
      if (isUsable(network)) {
        if (!isAuthenticated(capabilities)) continue
        put(key, network, capabilities)
        return network
      }
    }

    // Last-resort fallback.
    val fallback = loadAuthenticated() ?: return null
    val (fallbackNetwork, fallbackCapabilities) = fallback
    // A fallback that isn't usable yields null and is not cached.
    if (!isUsable(fallbackNetwork)) return null
    put(key, fallbackNetwork, fallbackCapabilities)
    return fallbackNetwork
  }
}
