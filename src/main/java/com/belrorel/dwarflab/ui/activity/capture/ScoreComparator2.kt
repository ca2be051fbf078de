/*
 * Orders scored points highest score first; equal scores compare as equal.
 */
package com.belrorel.dwarflab.ui.activity.capture

private class ScoreComparator2 : Comparator<ScoredPoint> {
    override fun compare(a: ScoredPoint, b: ScoredPoint): Int =
        compareByDescending<ScoredPoint> { it.score }.compare(a, b)
}
