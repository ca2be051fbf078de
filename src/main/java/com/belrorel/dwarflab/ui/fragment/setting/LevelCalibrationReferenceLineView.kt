/*
 * Draws a faint grid of evenly spaced reference lines across the whole view, at 35% opacity and
 * one dp thick. onDraw asks getGridPositions for fractions of the width and the height, then draws
 * a full-length line at each fraction.
 */
package com.belrorel.dwarflab.ui.fragment.setting

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.floor
import kotlin.math.roundToInt
import unnamed.ColorRes

class LevelCalibrationReferenceLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorRes.dl_color_on_surface_dark)
        alpha = (255 * 0.35f).roundToInt()
        strokeWidth = resources.displayMetrics.density
    }

    /**
     * Returns fractions centred on 0.5 and spaced 1/cellCount apart: for 5.5, floor(2.75) = 2
     * gives indices -2..2 and fractions of about 0.136, 0.318, 0.5, 0.682 and 0.864.
     */
    fun getGridPositions(cellCount: Float): List<Float> {
        val halfSteps = floor(cellCount / 2f).toInt()
        return (-halfSteps..halfSteps).map { index ->
            0.5f + (index / cellCount)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()
        // Skips drawing until layout has given the view a size.
        if (width <= 0f || height <= 0f) {
            return
        }
        getGridPositions(5.toFloat() + 0.5f).forEach { fraction ->
            val x = width * fraction
            canvas.drawLine(x, 0f, x, height, linePaint)
        }
        // A cell count of 4.5 also gives five lines, spaced wider, from about 0.056 to 0.944 of
        // the height.
        getGridPositions(5.toFloat() - 0.5f).forEach { fraction ->
            val y = height * fraction
            canvas.drawLine(0f, y, width, y, linePaint)
        }
    }

    companion object
}
