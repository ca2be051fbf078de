/*
 * Shows an image clipped to a rounded rectangle or a circle, with an optional border stroke.
 * Attributes are read once in init. onDraw rebuilds the clip and border paths on every draw, clips
 * the canvas before the image is drawn, and paints the border afterwards inside the same clip. In
 * circle mode, onMeasure squares the view and onSizeChanged derives a radius when none was given.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import unnamed.ViewStyleableIds

class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val clipRect = RectF()
    private val borderPath = Path()
    private val borderRect = RectF()

    private var roundAsCircle: Boolean = false
    private var borderColor: Int = 0
    private var borderWidth: Float = 0f
    private var radius: Float = 0f
    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f

    private val borderPaint: Paint?

    init {

        var ta = context.obtainStyledAttributes(attrs, ViewStyleableIds.RoundImageView)
        roundAsCircle = ta.getBoolean(ViewStyleableIds.RoundImageView_riv_roundAsCircle, false)
        borderColor = ta.getColor(ViewStyleableIds.RoundImageView_riv_borderColor, 0)
        borderWidth = ta.getDimension(ViewStyleableIds.RoundImageView_riv_borderWidth, 0f)
        radius = ta.getDimension(ViewStyleableIds.RoundImageView_riv_radius, 0F)
        topLeftRadius = ta.getDimension(ViewStyleableIds.RoundImageView_riv_topLeft_radius, 0f)
        topRightRadius = ta.getDimension(ViewStyleableIds.RoundImageView_riv_topRight_radius, 0f)
        bottomLeftRadius = ta.getDimension(ViewStyleableIds.RoundImageView_riv_bottomLeft_radius, 0f)
        bottomRightRadius = ta.getDimension(ViewStyleableIds.RoundImageView_riv_bottomRight_radius, 0f)
        ta.recycle()

        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        updateBorderPaint()
    }

    private fun updateBorderPaint() {
        borderPaint?.apply {
            color = borderColor
            strokeWidth = borderWidth
            style = Paint.Style.STROKE
        }
    }

    override fun onDraw(canvas: Canvas) {
        val borderHalf = borderWidth / 2f

        // Clipping happens only when some radius is positive. With all radii zero, the image is
        // drawn unclipped.
        if (radius > 0 || topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            clipPath.reset()
            borderPath.reset()

            if (roundAsCircle) {
                // The circle is centered at (radius, radius) from the top-left corner, regardless
                // of padding, so it fills a square of side 2 × radius.
                clipPath.addCircle(radius, radius, radius, Path.Direction.CW)
            } else {

                // Zero corners take the shared radius. The fields are overwritten, so this
                // fallback persists for later draws.
                if (topLeftRadius == 0f) topLeftRadius = radius
                if (topRightRadius == 0f) topRightRadius = radius
                if (bottomLeftRadius == 0f) bottomLeftRadius = radius
                if (bottomRightRadius == 0f) bottomRightRadius = radius

                // addRoundRect takes an x and a y radius for each corner, clockwise from top-left.
                val radii = floatArrayOf(
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
                )

                // Inset by half the stroke, so the centered stroke falls entirely inside the
                // padded area.
                borderRect.set(
                    paddingLeft + borderHalf,
                    paddingTop + borderHalf,
                    measuredWidth - paddingRight - borderHalf,
                    measuredHeight - paddingBottom - borderHalf
                )
                borderPath.addRoundRect(borderRect, radii, Path.Direction.CW)
                // Clip corners grow by half the stroke to follow the stroke's outer edge on the
                // uninset rect. For example, radius 12 with borderWidth 4 strokes at radius 12 on
                // a rect inset by 2, and clips at radius 14.
                if (borderHalf > 0f) {
                    for (i in radii.indices) {
                        if (radii[i] > 0) radii[i] += borderHalf
                    }
                }

                clipRect.set(
                    paddingLeft.toFloat(),
                    paddingTop.toFloat(),
                    measuredWidth - paddingRight.toFloat(),
                    measuredHeight - paddingBottom.toFloat()
                )
                clipPath.addRoundRect(clipRect, radii, Path.Direction.CW)

            }
            // Set before super.onDraw, so the image is cut to the path.
            canvas.clipPath(clipPath)
        }
        super.onDraw(canvas)
        if (borderWidth > 0 && borderPaint != null) {
            if (roundAsCircle) {
                // Drawn at the radius minus half the stroke to stay inside the circle clip. For
                // example, radius 50 and width 4 center the stroke at 48, covering 46 to 50.
                canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint)
            } else {
                canvas.drawPath(borderPath, borderPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // Uses only the spec sizes, not their modes. For example, 300 by 200 in circle mode
        // measures as 200 by 200.
        if (roundAsCircle && width > 0 && height > 0 && width != height) {
            val minSize = minOf(width, height)
            setMeasuredDimension(minSize, minSize)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)

        // Fills in radius only when none was set, so a 200 by 200 view gets 100. An explicit or
        // already derived radius is kept if the size changes.
        if (roundAsCircle && radius <= 0) {
            radius = minOf(w, h) / 2.0f
        }
    }
}
