/*
 * Wraps another comparator and breaks its ties by String order of ids, so points with distinct ids
 * never compare equal.
 */
package com.belrorel.dwarflab.ui.activity.capture

private class TieBreakComparator(
    private val comparator: Comparator<ScoredPoint>
) : Comparator<ScoredPoint> {
    override fun compare(p1: ScoredPoint, p2: ScoredPoint): Int {
        val result = comparator.compare(p1, p2)
        return if (result == 0) p1.id.compareTo(p2.id) else result
    }
}
