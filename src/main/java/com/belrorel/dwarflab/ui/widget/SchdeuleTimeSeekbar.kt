/*
 * Draws a seek bar whose track carries two fixed yellow bands, from 10 to 30 and from 50 to 70 in
 * progress units, beneath the thumb. onDraw replaces the framework drawing: it paints the progress
 * drawable, overlays the bands in the same padded coordinates, then restores the canvas and draws
 * the thumb with its own translation. The band positions are computed from max and the track
 * bounds on every draw, so they follow changes to max or to the view's size.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

class SchdeuleTimeSeekbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    private val paint: Paint
    private var firstRangeStart = 10
    private var firstRangeEnd = 30
    private var secondRangeStart = 50
    private var secondRangeEnd = 70

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.YELLOW
        }
    }

    /**
     * super.onDraw is not called, so only the track, the bands and the thumb get drawn.
     */
    override fun onDraw(canvas: Canvas) {
        val trackSaveCount = canvas.save()
        // The progressDrawable bounds are relative to the padded content area, so this translation
        // puts the track and the bands at the same origin.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        drawProgressTrack(canvas)
        val bounds = progressDrawable.bounds
        val availableWidth = bounds.width().toFloat()
        val maxRange = max.toFloat()
        // With max 100 and a 200 px track whose left bound is 0, the first band runs from x = 20
        // to x = 60 and the second from 100 to 140.
        val firstStartX = bounds.left + (firstRangeStart / maxRange) * availableWidth
        val firstEndX = bounds.left + (firstRangeEnd / maxRange) * availableWidth
        val secondStartX = bounds.left + (secondRangeStart / maxRange) * availableWidth
        val secondEndX = bounds.left + (secondRangeEnd / maxRange) * availableWidth
        canvas.drawRect(
            firstStartX,
            bounds.top.toFloat(),
            firstEndX,
            bounds.bottom.toFloat(),
            paint
        )
        canvas.drawRect(
            secondStartX,
            bounds.top.toFloat(),
            secondEndX,
            bounds.bottom.toFloat(),
            paint
        )
        // Restored before drawThumb, so the thumb's own translation, which also subtracts
        // thumbOffset, is not added on top of this padding shift.
        canvas.restoreToCount(trackSaveCount)
        drawThumb(canvas, bounds)
    }

    private fun drawProgressTrack(canvas: Canvas) {
        val track = progressDrawable
        val rect = track.bounds
        track.bounds = rect
        track.draw(canvas)
    }

    private fun drawThumb(canvas: Canvas, bounds: Rect) {
        val thumb = thumb
        if (thumb != null) {
            val saveCount = canvas.save()
            // The thumb's bounds already hold its progress position, so the origin only moves to
            // the content area less the thumb offset; restoreToCount undoes it.
            canvas.translate((paddingLeft - thumbOffset).toFloat(), paddingTop.toFloat())
            thumb.draw(canvas)
            canvas.restoreToCount(saveCount)
        }
    }
}
