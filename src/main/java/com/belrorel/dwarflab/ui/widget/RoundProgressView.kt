/*
 * Draws a pie wedge over the part of the view that progress has not yet reached, so progress shows
 * as the uncovered area, starting at twelve o'clock and moving clockwise. The wedge colour comes
 * from the progressColor attribute or a theme colour, and setting currentProgress redraws the
 * view.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import unnamed.ColorRes
import unnamed.ViewStyleableIds

class RoundProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    //没有进度的部分的颜色
    var progressColor: Int =
        ContextCompat.getColor(context, ColorRes.dl_color_surface_container)
        set(value) {
            field = value
            paint.color = value
        }
    /**
     * Declared before the init block, so the paint already exists when the progressColor setter
     * writes to it while the attribute value is applied.
     */
    private val paint = Paint().apply { color = progressColor }

    //当前的进度
    var currentProgress = 30
        set(value) {
            field = value
            invalidate()
        }
    var maxProgress = 100
        set(value) {
            field = value
            if (value == 0) {
                throw IllegalArgumentException("maxProgress must > 0")
            }
        }

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            ViewStyleableIds.RoundProgressView,
            0,
            0
        )
        val color = attributes.getColor(ViewStyleableIds.RoundProgressView_progressColor, 0)
        // A resolved 0, from a missing attribute or fully transparent, keeps the theme default.
        if (color != 0) {
            progressColor = color
        }
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With 30 of 100 the angle is 108, so the wedge starts at 18 degrees, where 0 is three
        // o'clock, and sweeps 252, leaving the first 108 degrees after twelve o'clock uncovered.
        val progressOfAngle = currentProgress / maxProgress.toFloat() * 360
        // The oval reaches maxSize past every edge, so the wedge covers the view's corners and not
        // only an inscribed circle.
        val maxSize = Math.max(width, height)
        canvas.drawArc(
            -maxSize.toFloat(),
            -maxSize.toFloat(),
            width + maxSize.toFloat(),
            height + maxSize.toFloat(),
            (-90 + progressOfAngle).toFloat(),//起始角度
            360 - progressOfAngle,//扫过的角度
            true, paint
        )
    }
}
