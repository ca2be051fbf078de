package com.belrorel.dwarflab.entity

import android.graphics.PointF
import unnamed.CurveColor

/**
 * 时间、角度刻度线坐标点
 */
data class CurvePoint(
    var time: Long,
    var angle: Float,
    var point: PointF,
    var isTop: Boolean = true,
    // timeMode
    var timeX: Float = 0f,
    // angleMode
    var angleX: Float = 0f,
    // timeMode and y从底部判断
    var timeY: Float = 0f,
    //angleMode and y从底部判断
    var angleY: Float = 0f,
    //angleMode and x方向(东西南北)
    var compassDir: CurveColor? = null,
)
