/*
 * Mutable curve sample holding id, angle, position, time and an optional compass direction.
 */
package com.belrorel.dwarflab.entity

import android.graphics.PointF
import unnamed.CurveColor

data class CurveOutPoint(
    var id: Int,
    var angle: Float,
    var point: PointF,
    var time: Long,
    var compassDir: CurveColor? = null,
)
