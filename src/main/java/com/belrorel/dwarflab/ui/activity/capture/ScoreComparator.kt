/*
 * Orders targets by ascending score, treating a null score as Int.MIN_VALUE so unscored targets
 * sort first.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.starmap.SteTarget

class ScoreComparator : java.util.Comparator<SteTarget> {
    override fun compare(o1: SteTarget, o2: SteTarget): Int {
        val score1 = (o1.score ?: Int.MIN_VALUE)
        val score2 = (o2.score ?: Int.MIN_VALUE)
        return score1.compareTo(score2)
    }
}
