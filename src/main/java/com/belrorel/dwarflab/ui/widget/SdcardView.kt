/*
 * Draws a small outlined shape on a 24-unit grid: a rectangle with a stepped top edge, stroked
 * with rounded corners, optionally with a soft shadow, and filled from the left in proportion to
 * progress. Corner radius, stroke width, colours, starting progress and shadow come from the
 * BatView styleable. onMeasure settles the size and rebuilds both paths from it, so onDraw relies
 * on a measure pass having run first. setProgress and setProgressColor change only the fill and
 * then redraw.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import unnamed.ColorRes
import unnamed.ViewStyleableIds
import unnamed.ConnectivityUtils
import unnamed.TintColors

class SdcardView @JvmOverloads constructor(
    context: Context,
    att: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, att, defStyleAttr) {
    private var viewWidth = 0
    private var viewHeight = 0
    private var outlinePath: Path? = null
    private var innerPath: Path? = null
    private val tag = "SdcardView"
    private var progressColor: Int = Color.WHITE
    private var progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var edgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var cornerRadius = 0f
    private var strokeWidth = 0f
    private var progress = 0
    private var hasShadow = false

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(att, ViewStyleableIds.BatView)
        // getFloat falls back to 2 dp in pixels when the attribute is absent; at density 3 that is
        // 6 px for both the corner radius and the stroke width.
        cornerRadius =
            typedArray.getFloat(
                ViewStyleableIds.BatView_bv_radian,
                ConnectivityUtils.dpToPx(context, 2f)
            )
        strokeWidth =
            typedArray.getFloat(
                ViewStyleableIds.BatView_bv_stroke_width,
                ConnectivityUtils.dpToPx(context, 2f)
            )
        progressColor =
            typedArray.getColor(
                ViewStyleableIds.BatView_bv_progress_color,
                TintColors.getColorCompat(context, ColorRes.dl_color_on_surface)
            )
        val edgeColor: Int = typedArray.getColor(
            ViewStyleableIds.BatView_bv_edge_color,
            TintColors.getColorCompat(context, ColorRes.dl_color_on_surface_dark)
        )
        // Read as a percentage of the fill width; the default fills 90 percent.
        progress = typedArray.getInteger(ViewStyleableIds.BatView_bv_progress, 90)
        hasShadow = typedArray.getBoolean(ViewStyleableIds.BatView_isHaveShadow, false)

        typedArray.recycle()

        // Hardware acceleration draws shadow layers on non-text drawing only from API 28, so the
        // software layer lets shadowPaint's shadow appear on older devices as well.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        progressPaint.color = progressColor
        progressPaint.style = Paint.Style.FILL

        // The paint itself is transparent and hairline, so only the 1 px shadow around innerPath
        // shows.
        shadowPaint.color = Color.TRANSPARENT
        shadowPaint.style = Paint.Style.STROKE
        shadowPaint.strokeWidth = 0f
        shadowPaint.pathEffect = CornerPathEffect(cornerRadius)
        shadowPaint.setShadowLayer(
            1f,
            0f,
            0f,
            context.resources.getColor(ColorRes.dl_color_mask_medium)
        )

        edgePaint.color = edgeColor
        edgePaint.style = Paint.Style.STROKE
        edgePaint.strokeWidth = strokeWidth
        edgePaint.pathEffect = CornerPathEffect(cornerRadius)
    }

    // Card outline, inset by half the stroke width so the stroke stays inside the view
    private fun buildOutlinePath(): Path {
        shadowPaint.strokeJoin = Paint.Join.ROUND
        edgePaint.strokeJoin = Paint.Join.ROUND
        return Path().apply {
            // For a 72 px view with a 6 px stroke, the path starts at (24, 18), runs left to (12,
            // 18), down to (12, 54), right to (63, 54), up to (63, 24), left to (30, 24) and back,
            // which makes a step in the top edge between x 24 and x 30.
            moveTo(
                (viewWidth * 9 / 24f) - strokeWidth / 2,
                (viewHeight * 5 / 24f) + strokeWidth / 2
            )
            lineTo(
                (viewWidth * 3 / 24f) + strokeWidth / 2,
                (viewHeight * 5 / 24f) + strokeWidth / 2
            )
            lineTo(
                (viewWidth * 3 / 24f) + strokeWidth / 2,
                (viewHeight * 19 / 24f) - strokeWidth / 2
            )
            lineTo(
                (viewWidth * 22 / 24f) - strokeWidth / 2,
                (viewHeight * 19 / 24f) - strokeWidth / 2
            )
            lineTo(
                (viewWidth * 22 / 24f) - strokeWidth / 2,
                (viewHeight * 5 / 24f) + strokeWidth + strokeWidth / 2
            )
            lineTo(
                (viewWidth * 11 / 24f) - strokeWidth / 2,
                (viewHeight * 5 / 24f) + strokeWidth + strokeWidth / 2
            )
            lineTo(
                (viewWidth * 9 / 24f) - strokeWidth / 2,
                (viewHeight * 5 / 24f) + strokeWidth / 2
            )
            close()
        }
    }

    // Card shape without stroke inset, used for the shadow
    private fun buildInnerPath(): Path {
        shadowPaint.strokeJoin = Paint.Join.ROUND
        edgePaint.strokeJoin = Paint.Join.ROUND
        return Path().apply {
            moveTo(viewWidth * 9 / 24f, viewHeight * 5 / 24f)
            lineTo(viewWidth * 3 / 24f, viewHeight * 5 / 24f)
            lineTo(viewWidth * 3 / 24f, viewHeight * 19 / 24f)
            lineTo(viewWidth * 22 / 24f, viewHeight * 19 / 24f)
            // The step drops by one strokeWidth, the same as in the outline.
            lineTo(viewWidth * 22 / 24f, viewHeight * 5 / 24f + strokeWidth)
            lineTo(viewWidth * 11 / 24f, viewHeight * 5 / 24f + strokeWidth)
            lineTo(viewWidth * 9 / 24f, viewHeight * 5 / 24f)
            close()
        }
    }

    private fun measureSize(measureSpec: Int, defaultSize: Int): Int {
        val size: Int
        val mode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        // EXACTLY takes the given size, AT_MOST caps the 24 dp default at the limit, and an
        // unspecified spec gets the default.
        size = when (mode) {
            MeasureSpec.EXACTLY -> specSize
            MeasureSpec.AT_MOST -> {
                Math.min(defaultSize, specSize)
            }
            else -> {
                defaultSize
            }
        }
        return size
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The paths are built only in onMeasure, so these non-null assertions hold only after a
        // measure pass.
        if (hasShadow) canvas.drawPath(innerPath!!, shadowPaint)
        canvas.drawPath(outlinePath!!, edgePaint)
        canvas.save()
        // Clipping to the outline keeps the fill inside the shape, including any progress above
        // 100.
        canvas.clipPath(outlinePath!!)
        // At 72 px, a 6 px stroke and progress 90, the bar spans x from 9 to 9 + 6 + 40.5 = 55.5
        // and y from 21 to 57; at 100 it reaches 60, the inner edge of the stroke centred on x 63.
        canvas.drawRect(
            (viewWidth * 3 / 24f),
            (viewHeight * 5 / 24f) + strokeWidth,
            (viewWidth * 3 / 24f + strokeWidth + (progress * (viewWidth * 15 / 24f)) / 100),
            (viewHeight * 19 / 24f),
            progressPaint
        )
        canvas.restore()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val defaultSize: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            resources.displayMetrics
        ).toInt()
        viewWidth = measureSize(widthMeasureSpec, defaultSize)
        viewHeight = measureSize(heightMeasureSpec, defaultSize)
        setMeasuredDimension(viewWidth, viewHeight)
        // Both paths depend on the measured size and on strokeWidth, so they are rebuilt on every
        // measure.
        outlinePath = buildOutlinePath()
        innerPath = buildInnerPath()
    }

    /**
     * No range check is made; the value only scales the fill width, and the clip in onDraw bounds
     * the result.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    /**
     * progressColor is kept in step with the paint, though drawing reads only progressPaint.
     */
    fun setProgressColor(color: Int) {
        progressColor = color
        progressPaint.color = color
        invalidate()
    }
}
