/*
 * Orders by the wrapped comparator, and on equality by the Pairs' second components in natural
 * order, placing a null second component first.
 */
package com.belrorel.dwarflab.net.discovery

class TertiaryTieBreakComparator(private val comparator: Comparator<Any?>) : Comparator<Any?> {
    override fun compare(left: Any?, right: Any?): Int {
        val primary = comparator.compare(left, right)
        if (primary != 0) return primary
        return compareValues(
            (left as Pair<*, *>).second as Comparable<Any?>?,
            (right as Pair<*, *>).second as Comparable<Any?>?
        )
    }
}
