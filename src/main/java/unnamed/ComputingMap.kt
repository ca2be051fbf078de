/*
 * Wraps a backing map so that a lookup by an Int key returns the stored value or, when none is
 * stored, calls create with that key, stores the result and returns it. Keys that are not Int give
 * null or false from get, containsKey and remove. Size, the key/value/entry views, clear and
 * putAll go straight to the backing map.
 */
package unnamed

import java.util.HashMap

// Map with Int keys that creates and stores a value on lookup of a missing key
class ComputingMap(
    val store: MutableMap<Any?, Any?> = HashMap(),
    val create: (Int) -> Any?
) : MutableMap<Any?, Any?> {
    fun containsIntKey(key: Int): Boolean = store.containsKey(key)
    fun removeInt(key: Int): Any? = store.remove(key)
    fun putInt(key: Int, value: Any?): Any? = store.put(key, value)
    /**
     * A stored null counts as missing, so create runs again for that key. For example, the first
     * getOrCreate(3) stores create(3), and the next one returns that stored value.
     */
    fun getOrCreate(key: Int): Any? = store[key] ?: create(key).also { putInt(key, it) }
    override val size: Int get() = store.size
    override fun isEmpty(): Boolean = store.isEmpty()
    /**
     * Only checks the backing map, so unlike get it never calls create.
     */
    override fun containsKey(key: Any?): Boolean = (key as? Int)?.let { containsIntKey(it) } ?: false
    override fun containsValue(value: Any?): Boolean = store.containsValue(value)
    override fun get(key: Any?): Any? = (key as? Int)?.let { getOrCreate(it) }
    override val keys: MutableSet<Any?> get() = store.keys
    override val values: MutableCollection<Any?> get() = store.values
    override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>> get() = store.entries
    override fun clear() = store.clear()
    /**
     * The key is cast to Number and truncated, so a key of 2.7 is stored under 2, and a non-number
     * key throws ClassCastException.
     */
    override fun put(key: Any?, value: Any?): Any? = putInt((key as Number).toInt(), value)
    override fun putAll(from: Map<out Any?, Any?>) = store.putAll(from)
    override fun remove(key: Any?): Any? = (key as? Int)?.let { removeInt(it) }
}
