/*
 * Draws a rectangular frame of four stroke-width bands along the view's edges, each split into a
 * primary-colored start, a white middle and a primary-colored end. The split lengths come from
 * BandLayout values computed in onSizeChanged from the width or height, and onDraw passes them to
 * the two band helpers. Vertical bands are drawn after the horizontal ones, so they paint over the
 * corners.
 */
package com.belrorel.dwarflab.ui.widget.camera.module

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import unnamed.BandLayout
import unnamed.BandLayoutFactory
import unnamed.ResourceDimens
import unnamed.ResourceIds2

class TargetRectView : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val strokeLength =
        resources.getDimensionPixelSize(ResourceDimens.target_stroke_length)

    private val strokeWidth =
        resources.getDimensionPixelSize(ResourceDimens.target_stroke_width)

    private val strokeMiddleMinSize =
        resources.getDimensionPixelSize(ResourceDimens.target_stroke_middle_min_size)

    private val primaryColor =
        ContextCompat.getColor(context, ResourceIds2.dl_color_primary_dark)

    private val whiteColor =
        ContextCompat.getColor(context, ResourceIds2.white)

    private val primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = primaryColor
    }

    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = whiteColor
    }

    /**
     * These zero-length layouts hold until the first onSizeChanged, so every segment is skipped
     * before the view is sized.
     */
    private var horizontalLayout = BandLayout(0, 0, 0)

    private var verticalLayout = BandLayout(0, 0, 0)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        horizontalLayout = BandLayoutFactory.create(w, strokeLength, strokeMiddleMinSize)
        verticalLayout = BandLayoutFactory.create(h, strokeLength, strokeMiddleMinSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width <= 0 || height <= 0) return

        drawHorizontalBand(canvas, 0f, horizontalLayout)
        // The bottom band's top is height minus stroke width, clamped at 0: height 100 with a 4px
        // stroke starts at 96, while height 3 starts at 0 and is clipped to 3 by
        // drawHorizontalBand.
        drawHorizontalBand(canvas, (height - strokeWidth).coerceAtLeast(0).toFloat(), horizontalLayout)

        drawVerticalBand(canvas, 0f, verticalLayout)
        drawVerticalBand(canvas, (width - strokeWidth).coerceAtLeast(0).toFloat(), verticalLayout)
    }

    private fun drawHorizontalBand(
        canvas: Canvas,
        top: Float,
        layout: BandLayout
    ) {
        // Segments span 0 to start, start to start + middle, and from there to the full width;
        // each is drawn only when its length field is positive, but the last always reaches the
        // view's edge rather than stopping at start + middle + end.
        val bottom = (top + strokeWidth).coerceAtMost(height.toFloat())
        val middleStart = layout.start.toFloat()
        val middleEnd = (layout.start + layout.middle).toFloat()
        val totalWidth = width.toFloat()

        if (layout.start > 0) {
            canvas.drawRect(0f, top, middleStart, bottom, primaryPaint)
        }
        if (layout.middle > 0) {
            canvas.drawRect(middleStart, top, middleEnd, bottom, whitePaint)
        }
        if (layout.end > 0) {
            canvas.drawRect(middleEnd, top, totalWidth, bottom, primaryPaint)
        }
    }

    private fun drawVerticalBand(
        canvas: Canvas,
        left: Float,
        layout: BandLayout
    ) {
        // The same layout as the horizontal band, laid along the height, with the right edge
        // clamped to the view's width.
        val right = (left + strokeWidth).coerceAtMost(width.toFloat())
        val middleStart = layout.start.toFloat()
        val middleEnd = (layout.start + layout.middle).toFloat()
        val totalHeight = height.toFloat()

        if (layout.start > 0) {
            canvas.drawRect(left, 0f, right, middleStart, primaryPaint)
        }
        if (layout.middle > 0) {
            canvas.drawRect(left, middleStart, right, middleEnd, whitePaint)
        }
        if (layout.end > 0) {
            canvas.drawRect(left, middleEnd, right, totalHeight, primaryPaint)
        }
    }
}
