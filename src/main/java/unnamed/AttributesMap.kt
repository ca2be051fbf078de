/*
 * Keeps attributes in a mutable map keyed by AttributeKey and fills it from a seed Attributes at
 * construction. Reads, writes and removals go straight to the map, and equality holds against any
 * Attributes with the same keys and equal values.
 */
package unnamed

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.collections.MutableAttributes

/**
 * Mutable attributes backed by a map, initialized from a seed [Attributes].
 */
internal class AttributesMap(seed: Attributes) : MutableAttributes {
    constructor() : this(seed = AttributeSetter.emptySeed())

    private val map = mutableMapOf<AttributeKey<*>, Any>()

    init {
        // The map is declared above this block, so it already exists when copyInto writes into
        // this instance.
        AttributeSetter.copyInto(this, seed)
    }

    override val keys: Set<AttributeKey<*>>
        get() = map.keys

    override val isEmpty: Boolean
        get() = map.isEmpty()

    override fun <T : Any> get(key: AttributeKey<T>): T? = map[key] as T?

    override fun contains(key: AttributeKey<*>): Boolean = map.containsKey(key)

    override fun <T : Any> set(key: AttributeKey<T>, value: T) {
        map[key] = value
    }

    override fun <T : Any> remove(key: AttributeKey<T>) {
        map.remove(key)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attributes) return false

        // Sizes are compared first, so checking only this map's keys also proves the other side
        // has no extra keys.
        return keys.size == other.keys.size && keys.all { contains(it) && map[it] == other[it] }
    }

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = "$map"
}
