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
     * super.onDraw is not called; the track, then the two ranges, then the thumb are drawn by hand
     * so the ranges sit under the thumb.
     */
    override fun onDraw(canvas: Canvas) {
        drawProgressTrack(canvas)
        val bounds = progressDrawable.bounds
        val availableWidth = bounds.width().toFloat()
        val maxRange = max.toFloat()
        // Ranges map onto the track like progress. With max 100, track left 20 and width 500,
        // range 10..30 spans x 70..170.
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
            val drawableBounds = progressDrawable.bounds
            val thumbWidth = thumb.intrinsicWidth.toFloat()
            val usableWidth = drawableBounds.width().toFloat() - thumb.intrinsicWidth
            val progressPercent = progress.toFloat() / max
            // Centre x of the thumb; its travel is the track width less one thumb. With track
            // 0..500, thumb 40 and 50% progress: 20 + 230 = 250.
            val thumbLeft = drawableBounds.left + thumbWidth / 2 + progressPercent * usableWidth
            // Keep the thumb centre within the track
            val finalLeft = Math.max(
                drawableBounds.left + thumbWidth / 2,
                Math.min(thumbLeft, drawableBounds.right - thumbWidth / 2)
            )

            val thumbTop = (height - thumb.intrinsicHeight) / 2f
            // Moves the origin to the thumb's left edge and vertical centre; restoreToCount undoes
            // it.
            canvas.translate(finalLeft - thumbWidth / 2, thumbTop)
            thumb.draw(canvas)
            canvas.restoreToCount(saveCount)
        }
    }
}
