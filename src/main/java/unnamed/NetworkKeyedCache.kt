package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Creates one value per key on first use and hands the same value back afterwards. */
class NetworkKeyedCache<K : Any, V : Any>(private val create: (K) -> V) {
    private val values = ConcurrentHashMap<K, V>()

    fun get(key: K): V = values.computeIfAbsent(key) { create(it) }
}
