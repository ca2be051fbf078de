/*
 * Mutable point pairing an index and time with an angel value and an optional CurveColor.
 */
package com.belrorel.dwarflab.data.bean.schedule

import unnamed.CurveColor

data class CurveData(
    var index: Int,
    var time: Long,
    var angel: Float,
    var compassDir: CurveColor? = null
)
