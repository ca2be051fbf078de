/*
 * Wraps another comparator of map entries and breaks its ties by the entries' keys in natural
 * order, with null keys first.
 */
package com.belrorel.dwarflab.net.discovery

class EntryKeyTieBreakComparator(private val comparator: Comparator<Any?>) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        val primary = comparator.compare(first, second)
        return if (primary != 0) primary else compareValues(
            (first as Map.Entry<*, *>).key as Comparable<Any?>?,
            (second as Map.Entry<*, *>).key as Comparable<Any?>?
        )
    }
}
