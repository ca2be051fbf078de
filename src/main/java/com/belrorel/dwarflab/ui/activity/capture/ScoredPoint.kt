/*
 * Holds a point's id, coordinates and score, printed compactly by toString.
 */
package com.belrorel.dwarflab.ui.activity.capture

/** 带分（score 越大越优先） */
data class ScoredPoint(val id: String, val x: Float, val y: Float, val score: Int) {
    override fun toString(): String = "P(id=$id, x=$x, y=$y, score=$score)"
}
