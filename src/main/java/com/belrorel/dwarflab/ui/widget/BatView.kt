/*
 * Draws a horizontal battery icon on a 24-by-24 unit grid scaled to the view's size. It has an
 * outlined body, a fill inside it whose width follows progress as a percentage, and a small filled
 * terminal on the right. Colours, the shadow flag and the initial progress are read from XML
 * attributes in init. onMeasure and onSizeChanged set the stroke to 2 grid units and rebuild the
 * body and shadow paths, which onDraw then only reads. The setters change progress or the fill
 * colour and request a redraw.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import unnamed.ConnectivityUtils
import unnamed.ResourceIds2
import unnamed.ViewStyleableIds
import unnamed.ResourceHelper

class BatView @JvmOverloads constructor(
    context: Context,
    att: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, att, defStyleAttr) {
    /**
     * These fields hide the View's width and height; they are set in onMeasure and onSizeChanged
     * and used for all grid-to-pixel scaling.
     */
    private var width = 0
    private var height = 0
    private var progressColor = -1
    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var edgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var outlinePath = Path()
    private var shadowPath = Path()
    private var radian = 0f
    /**
     * Starts from the attribute value, but onMeasure and onSizeChanged replace it with width * 2 /
     * 24; it also insets the fill from the outline.
     */
    private var strokeWidth = 0f
    private var hasShadow = false
    private var progress = 0
    private var cornerRadius = 0f


    init {

        val typedArray = context.obtainStyledAttributes(att, ViewStyleableIds.BatView)
        radian = typedArray.getFloat(ViewStyleableIds.BatView_bv_radian, ConnectivityUtils.dpToPx(context, 1f))
        strokeWidth = typedArray.getFloat(ViewStyleableIds.BatView_bv_stroke_width, ConnectivityUtils.dpToPx(context, 2f))
        progressColor =
            typedArray.getColor(ViewStyleableIds.BatView_bv_progress_color, ResourceHelper.getColor(context, ResourceIds2.white))
        hasShadow = typedArray.getBoolean(ViewStyleableIds.BatView_isHaveShadow, false)
        progress = typedArray.getInteger(ViewStyleableIds.BatView_bv_progress, 0)
        val color = typedArray.getColor(
            ViewStyleableIds.BatView_bv_edge_color,
            ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_dark)
        )
        typedArray.recycle()
        // Rounding applied to the corners of the outline and shadow paths through
        // CornerPathEffect.
        cornerRadius = ConnectivityUtils.dpToPx(context, 2f)

        // A transparent zero-width stroke carrying a 1 px shadow layer in the mask colour; onDraw
        // uses it for shadowPath only when hasShadow is set.
        shadowPaint.apply {
            this.color = Color.TRANSPARENT
            style = Paint.Style.STROKE
            this.strokeWidth = 0f
            pathEffect = CornerPathEffect(cornerRadius)
            setShadowLayer(1f, 0f, 0f, context.resources.getColor(ResourceIds2.dl_color_mask_medium))
        }
        strokePaint.apply {
            this.color = color
            style = Paint.Style.STROKE
            this.strokeWidth = this@BatView.strokeWidth
            pathEffect = CornerPathEffect(cornerRadius)
        }
        progressPaint.apply {
            this.color = progressColor
            style = Paint.Style.FILL
        }

        edgePaint.apply {
            this.color = color
            style = Paint.Style.FILL
            // The terminal gets the same shadow layer only when the shadow attribute is on.
            if (hasShadow) {
                setShadowLayer(1f, 0f, 0f, context.resources.getColor(ResourceIds2.dl_color_mask_medium))
            }
        }

        shadowPaint.apply {
            style = Paint.Style.STROKE
            this.strokeWidth = 0f
            this.color = Color.TRANSPARENT
            pathEffect = CornerPathEffect(cornerRadius)
            setShadowLayer(1f, 0f, 0f, context.resources.getColor(ResourceIds2.dl_color_mask_medium))
        }
    }

    fun getProgress(): Int {
        return progress
    }

    /**
     * Taken as a percentage: onDraw scales the fill by progress / 100 with no limit applied, so
     * the fill spans the body exactly at 100.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun setProgressColor(progressColor: Int) {
        this.progressColor = progressColor
        progressPaint.color = progressColor
        invalidate()
    }

    // Battery body outline, inset by half the stroke width
    private fun buildOutlinePath(): Path {
        // A rectangle from grid x 1 to 20 and y 6 to 19; the half-stroke inset keeps the stroke's
        // outer edge on those grid lines.
        return Path().apply {
            moveTo(
                width * 1f / DRAW_SCALE + strokeWidth / 2,
                height * 6f / DRAW_SCALE + strokeWidth / 2
            )
            moveTo(
                width * 1f / DRAW_SCALE + strokeWidth / 2,
                height * 19f / DRAW_SCALE - strokeWidth / 2
            )
            lineTo(
                width * 20f / DRAW_SCALE - strokeWidth / 2,
                height * 19f / DRAW_SCALE - strokeWidth / 2
            )
            lineTo(
                width * 20f / DRAW_SCALE - strokeWidth / 2,
                height * 6f / DRAW_SCALE + strokeWidth / 2
            )
            lineTo(
                width * 1f / DRAW_SCALE + strokeWidth / 2,
                height * 6f / DRAW_SCALE + strokeWidth / 2
            )
            close()
        }
    }

    /**
     * The same rectangle without the inset, so its hairline shadow sits on the body's outer edge.
     */
    private fun buildShadowPath(): Path {
        return Path().apply {
            moveTo(
                width * 1f / DRAW_SCALE,
                height * 6f / DRAW_SCALE
            )
            moveTo(
                width * 1f / DRAW_SCALE,
                height * 19f / DRAW_SCALE
            )
            lineTo(
                width * 20f / DRAW_SCALE,
                height * 19f / DRAW_SCALE
            )
            lineTo(
                width * 20f / DRAW_SCALE,
                height * 6f / DRAW_SCALE
            )
            lineTo(
                width * 1f / DRAW_SCALE,
                height * 6f / DRAW_SCALE
            )
            close()
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (hasShadow) {
            canvas.drawPath(shadowPath, shadowPaint)
        }
        // Right edge of the fill: 15 units of width scaled by progress, added after the left grid
        // line plus one stroke. At width 48 the stroke is 4, so progress 50 gives 30 * 50 / 100 +
        // 2 + 4 = 21, and 100 gives 36, the inner edge of the right stroke (40 - 2 - 2).
        val endR = ((width * 15f / DRAW_SCALE) * progress / 100) + width * 1f / DRAW_SCALE + strokeWidth
        canvas.drawPath(outlinePath, strokePaint)
        canvas.save()
        // Clipping to the outline keeps the fill inside the body's rounded shape; save and restore
        // leave the terminal below unclipped.
        canvas.clipPath(outlinePath)
        // At 48x48 the fill spans x 6 to endR and y 4 + 12 = 16 to 34, which match the inner edges
        // of the left, top and bottom strokes.
        canvas.drawRoundRect(
            width * 1f / DRAW_SCALE + strokeWidth, strokeWidth + height * 6 / 24,
             endR, height * 17f / DRAW_SCALE,
            0f,
            0f, progressPaint
        )
        canvas.restore()
        // The terminal is drawn outside the clip, at grid x 21 to 23 and y 9 to 16.
        canvas.drawRect(
            width * 21 / DRAW_SCALE, height * 9 / DRAW_SCALE, width * 23 / DRAW_SCALE,
            height * 16 / DRAW_SCALE, edgePaint
        );
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val defaultSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            resources.displayMetrics
        ).toInt()

        // Both axes share the 24dp default, so a view with wrap_content on both sides comes out
        // square.
        width = measureSize(widthMeasureSpec, defaultSize)
        height = measureSize(heightMeasureSpec, defaultSize)
        setMeasuredDimension(width, height)
        // The paths are rebuilt here because they depend on both the new size and the stroke
        // derived from it.
        strokeWidth = width * 2f / DRAW_SCALE
        strokePaint.strokeWidth = strokeWidth
        outlinePath = buildOutlinePath()
        shadowPath = buildShadowPath()
    }

    /**
     * Repeats the onMeasure geometry for the final size, which the layout may set differently from
     * the measured one.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
        strokeWidth = width * 2f / DRAW_SCALE
        strokePaint.strokeWidth = strokeWidth
        outlinePath = buildOutlinePath()
        shadowPath = buildShadowPath()

    }

    /**
     * AT_MOST caps the size at the default; for example, wrap_content in a 100 px parent at
     * density 2 gives min(48, 100) = 48. EXACTLY uses the given size, and UNSPECIFIED falls back
     * to the default.
     */
    private fun measureSize(measureSpec: Int, defaultSize: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.AT_MOST -> minOf(defaultSize, size)

            MeasureSpec.EXACTLY -> size
            else -> defaultSize
        }

    }

    companion object {
        /**
         * Grid units per side of the view; every drawing coordinate is a fraction of width or
         * height over this value.
         */
        private const val DRAW_SCALE = 24f
    }
}
