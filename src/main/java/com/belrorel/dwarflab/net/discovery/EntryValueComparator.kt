package com.belrorel.dwarflab.net.discovery

// Orders map entries by the engine's order for their key; keys without an order go last
class EntryValueComparator(private val engine: DiscoveryEngine) : Comparator<Any?> {
    /**
     * Both arguments must be Map.Entry; unordered keys tie with each other at Int.MAX_VALUE.
     */
    override fun compare(first: Any?, second: Any?): Int {
        val firstOrder = engine.deviceOrder[(first as Map.Entry<*, *>).key] ?: Int.MAX_VALUE
        val secondOrder = engine.deviceOrder[(second as Map.Entry<*, *>).key] ?: Int.MAX_VALUE
        return compareValues(
            firstOrder,
            secondOrder
        )
    }
}
