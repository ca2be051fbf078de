/*
 * Draws a stroked rounded rectangle with a fixed width-to-height ratio, made as large as fits
 * inside the view's padding and centred there. The ratio, stroke colour and width, and the four
 * corner radii come from XML attributes at construction. The setters can change them later,
 * storing the new value and requesting a redraw. Nothing is cached between frames: onDraw
 * recomputes the rectangle, clamps the radii to it and rebuilds the path each time, so the setters
 * only need to store values and invalidate.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import unnamed.ViewStyleableIds
import com.belrorel.lib_base.BaseApp

class AspectRatioRoundBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    
    private val borderRect = RectF()
    private val borderPath = Path()
    /**
     * Eight values for Path.addRoundRect, an x and y radius per corner in the order top-left,
     * top-right, bottom-right, bottom-left; updateCornerRadii fills them before each draw.
     */
    private val cornerRadii = FloatArray(8)
    
    /**
     * Only the quotient of the two parts matters, and every write clamps each part to at least
     * 0.0001 so ratioWidth / ratioHeight in updateBorderRect never divides by zero.
     */
    private var ratioWidth: Float = 1f
    private var ratioHeight: Float = 1f
    // 12dp, rounded to whole pixels
    private var topLeftRadius = (12 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()
    private var topRightRadius = (12 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()
    private var bottomRightRadius = (12 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()
    private var bottomLeftRadius = (12 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()
    
    init {
        loadAttributes(context, attrs)
    }
    
    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // Defaults are assigned before the attributes are read so each getColor and getDimension
        // call below falls back to them when the attribute is absent; for example, 2dp at density
        // 2.75 gives 5.5 + 0.5 = 6, truncated to 6 px.
        borderPaint.color = Color.WHITE
        borderPaint.strokeWidth = (2 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()
        
        val typedArray = context.obtainStyledAttributes(attrs, ViewStyleableIds.AspectRatioRoundBorderView)
        ratioWidth = typedArray.getFloat(ViewStyleableIds.AspectRatioRoundBorderView_arbv_ratio_width, ratioWidth).coerceAtLeast(0.0001f)
        ratioHeight = typedArray.getFloat(ViewStyleableIds.AspectRatioRoundBorderView_arbv_ratio_height, ratioHeight).coerceAtLeast(0.0001f)
        borderPaint.color = typedArray.getColor(ViewStyleableIds.AspectRatioRoundBorderView_arbv_border_color, borderPaint.color)
        borderPaint.strokeWidth = typedArray.getDimension(ViewStyleableIds.AspectRatioRoundBorderView_arbv_border_width, borderPaint.strokeWidth).coerceAtLeast(0f)
        
        // The shared radius falls back to the 12dp default, and each corner falls back to the
        // shared radius, so a per-corner attribute overrides arbv_corner_radius, which overrides
        // the default.
        val cornerRadius = typedArray.getDimension(ViewStyleableIds.AspectRatioRoundBorderView_arbv_corner_radius, topLeftRadius).coerceAtLeast(0f)
        topLeftRadius = typedArray.getDimension(ViewStyleableIds.AspectRatioRoundBorderView_arbv_top_left_radius, cornerRadius).coerceAtLeast(0f)
        topRightRadius = typedArray.getDimension(ViewStyleableIds.AspectRatioRoundBorderView_arbv_top_right_radius, cornerRadius).coerceAtLeast(0f)
        bottomRightRadius = typedArray.getDimension(ViewStyleableIds.AspectRatioRoundBorderView_arbv_bottom_right_radius, cornerRadius).coerceAtLeast(0f)
        bottomLeftRadius = typedArray.getDimension(ViewStyleableIds.AspectRatioRoundBorderView_arbv_bottom_left_radius, cornerRadius).coerceAtLeast(0f)
        
        // Releases the TypedArray, so no attribute may be read after this line.
        typedArray.recycle()
    }
    
    /**
     * Clamps both parts the same way the attributes are clamped, and returns without redrawing
     * when neither part changes.
     */
    fun setRatio(widthRatio: Float, heightRatio: Float) {
        val newWidth = widthRatio.coerceAtLeast(0.0001f)
        val newHeight = heightRatio.coerceAtLeast(0.0001f)
        if (ratioWidth == newWidth && ratioHeight == newHeight) return
        
        ratioWidth = newWidth
        ratioHeight = newHeight
        invalidate()
    }
    
    /**
     * Negative radii become 0; unlike the single-corner setters, this always invalidates, even
     * when the values are unchanged.
     */
    fun setCornerRadii(
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ) {
        topLeftRadius = topLeft.coerceAtLeast(0f)
        topRightRadius = topRight.coerceAtLeast(0f)
        bottomRightRadius = bottomRight.coerceAtLeast(0f)
        bottomLeftRadius = bottomLeft.coerceAtLeast(0f)
        invalidate()
    }
    
    // Largest rect of the requested aspect ratio, centred inside the padded area
    private fun updateBorderRect() {
        // The stroke is centred on the path, so insetting by half its width keeps the whole line
        // inside the padding.
        val halfStroke = borderPaint.strokeWidth / 2f
        val left = paddingLeft + halfStroke
        val top = paddingTop + halfStroke
        val right = width - paddingRight - halfStroke
        val bottom = height - paddingBottom - halfStroke
        val availableWidth = (right - left).coerceAtLeast(0f)
        val availableHeight = (bottom - top).coerceAtLeast(0f)
        
        // Padding plus stroke can use up the whole view; the empty rect makes onDraw skip drawing.
        if (availableWidth <= 0f || availableHeight <= 0f) {
            borderRect.setEmpty()
            return
        }
        
        val targetRatio = ratioWidth / ratioHeight
        val availableRatio = availableWidth / availableHeight
        val drawWidth: Float
        val drawHeight: Float
        
        // A wider area than the target limits by height, otherwise by width. Example: a 200x100
        // view, no padding, 4 px stroke and ratio 1:1 leaves a 196x96 area; 196/96 > 1, so the
        // rect is 96x96 with left 2 + (196 - 96) / 2 = 52, giving (52, 2, 148, 98).
        if (availableRatio > targetRatio) {
            drawHeight = availableHeight
            drawWidth = availableHeight * targetRatio
        } else {
            drawWidth = availableWidth
            drawHeight = availableWidth / targetRatio
        }
        
        val drawLeft = left + (availableWidth - drawWidth) / 2f
        val drawTop = top + (availableHeight - drawHeight) / 2f
        borderRect.set(drawLeft, drawTop, drawLeft + drawWidth, drawTop + drawHeight)
    }
    
    private fun updateCornerRadii() {
        // No radius may exceed half the shorter side, so curves on the same edge never overlap; in
        // the 96x96 example each corner is capped at 48. This depends on the current size, so it
        // is done here rather than in the setters.
        val maxRadius = minOf(borderRect.width(), borderRect.height()) / 2f
        cornerRadii[0] = topLeftRadius.coerceAtMost(maxRadius)
        cornerRadii[1] = cornerRadii[0]
        cornerRadii[2] = topRightRadius.coerceAtMost(maxRadius)
        cornerRadii[3] = cornerRadii[2]
        cornerRadii[4] = bottomRightRadius.coerceAtMost(maxRadius)
        cornerRadii[5] = cornerRadii[4]
        cornerRadii[6] = bottomLeftRadius.coerceAtMost(maxRadius)
        cornerRadii[7] = cornerRadii[6]
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Before layout, or with a zero stroke width, there is nothing visible to draw.
        if (width <= 0 || height <= 0 || borderPaint.strokeWidth <= 0f) return
        
        updateBorderRect()
        if (borderRect.isEmpty) return
        
        updateCornerRadii()
        // The path object is reused across frames, so it must be cleared before the new rectangle
        // is added.
        borderPath.reset()
        borderPath.addRoundRect(borderRect, cornerRadii, Path.Direction.CW)
        canvas.drawPath(borderPath, borderPaint)
    }
    
    fun setBorderColor(color: Int) {
        if (borderPaint.color == color) return
        borderPaint.color = color
        invalidate()
    }
    
    /**
     * Negative widths become 0, which makes onDraw draw nothing; the width also changes the
     * half-stroke inset in updateBorderRect.
     */
    fun setBorderWidth(width: Float) {
        val newWidth = width.coerceAtLeast(0f)
        if (borderPaint.strokeWidth == newWidth) return
        borderPaint.strokeWidth = newWidth
        invalidate()
    }
    
    /**
     * Each single-corner setter clamps negatives to 0 and skips the redraw when the value is
     * unchanged; the limit to the rectangle's size is applied only at draw time.
     */
    fun setBottomLeftRadius(radius: Float) {
        val newRadius = radius.coerceAtLeast(0f)
        if (bottomLeftRadius == newRadius) return
        bottomLeftRadius = newRadius
        invalidate()
    }
    
    fun setBottomRightRadius(radius: Float) {
        val newRadius = radius.coerceAtLeast(0f)
        if (bottomRightRadius == newRadius) return
        bottomRightRadius = newRadius
        invalidate()
    }
    
    /**
     * Applies one clamped radius to all four corners through setCornerRadii, so it always redraws.
     */
    fun setCornerRadius(radius: Float) {
        val newRadius = radius.coerceAtLeast(0f)
        setCornerRadii(newRadius, newRadius, newRadius, newRadius)
    }
    
    /**
     * Changes one ratio part and keeps the other, with the same clamp and no-change check as
     * setRatio.
     */
    fun setRatioHeight(heightRatio: Float) {
        val newHeight = heightRatio.coerceAtLeast(0.0001f)
        if (ratioHeight == newHeight) return
        ratioHeight = newHeight
        invalidate()
    }
    
    fun setRatioWidth(widthRatio: Float) {
        val newWidth = widthRatio.coerceAtLeast(0.0001f)
        if (ratioWidth == newWidth) return
        ratioWidth = newWidth
        invalidate()
    }
    
    fun setTopLeftRadius(radius: Float) {
        val newRadius = radius.coerceAtLeast(0f)
        if (topLeftRadius == newRadius) return
        topLeftRadius = newRadius
        invalidate()
    }
    
    fun setTopRightRadius(radius: Float) {
        val newRadius = radius.coerceAtLeast(0f)
        if (topRightRadius == newRadius) return
        topRightRadius = newRadius
        invalidate()
    }
    
}
