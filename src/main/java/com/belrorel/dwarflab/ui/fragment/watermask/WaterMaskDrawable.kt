/*
 * Draws a vertical stack of text lines into the drawable's bounds, with each line centered
 * horizontally and the whole block centered vertically. Each TextLine sets its own size, color,
 * optional font and minimum row height. draw makes two passes over the same list: the first adds
 * up the row heights, and the second paints each row in a slot of max(text height, minHeight).
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextPaint
import com.belrorel.dwarflab.utils.centerTextX
import com.belrorel.dwarflab.utils.centerTextY
import com.belrorel.dwarflab.utils.textHeight
import kotlin.math.max
import com.belrorel.lib_base.BaseApp

class WaterMaskDrawable(val infos: List<TextLine>) : Drawable() {

    class TextLine(
        val text: String,
        val textSize: Float,
        val color: Int,
        val fontName: String? = null,
        val minHeight: Float = (22 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat(),
    )

    /**
     * One paint is shared by both passes and by every draw call, so each pass sets textSize before
     * it measures.
     */
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)


    override fun draw(canvas: Canvas) {

        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()

        // Lines are stacked and the whole block is centered vertically within the bounds
        var totalHeight = 0f
        infos.forEach { info ->
            paint.textSize = info.textSize
            val height = paint.textHeight(false)
            totalHeight+= max(height, info.minHeight)
        }

        /**
         * Top of the first row. With bounds 200 high and two 61-pixel rows, this gives (200 - 122)
         * / 2 = 39; a block taller than the bounds makes this negative and overflows both edges
         * equally.
         */
        var h = (height - totalHeight) / 2
        infos.forEach { info ->
            paint.textSize = info.textSize
            paint.color = info.color
            paint.typeface = SignFontViewModel.loadTypeface(info.fontName)

            val x = paint.centerTextX(width, info.text)
            val textH = paint.textHeight(false)
            val maxHeight = max(textH, info.minHeight)
            // The baseline comes from centerTextY for a row of height maxHeight, shifted down by
            // h, the top of the current row.
            val y = paint.centerTextY(centerY = maxHeight) + h
            canvas.drawText(info.text, x, y, paint)
            // Advances by the same per-row height the first pass added up, so the rows fill
            // exactly totalHeight.
            h+= maxHeight
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }
}
