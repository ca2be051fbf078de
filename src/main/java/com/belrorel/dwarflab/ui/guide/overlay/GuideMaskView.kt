/*
 * Draws a full-screen translucent mask and cuts a transparent, optionally rounded hole over the
 * anchor rectangle. Each styling property and setAnchorRect store the new value and request a
 * redraw, and onDraw builds the mask and the hole again in an offscreen layer on every pass.
 */
package com.belrorel.dwarflab.ui.guide.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

/**
 * 带高亮遮罩的主视图。
 * 在半透明遮罩上"挖洞"以突出锚点区域。由 [GuideOverlayLayout] 持有。
 *
 * @param context 上下文
 */
class GuideMaskView(context: Context) : View(context) {

    /** 当前目标锚点在屏幕上的位置。 */
    private val anchorRect = Rect()

    /** 全屏遮罩画笔。 */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** "挖洞"画笔。 */
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // CLEAR erases whatever the layer already holds under the shape, so drawing with this
        // paint removes mask pixels instead of adding color.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /** 遮罩颜色。 */
    var maskColor: Int = 0
        set(value) { field = value; invalidate() }

    /** 高亮区域是否可见。 */
    var highlightEnabled: Boolean = true
        set(value) { field = value; invalidate() }

    /** 高亮圆角（像素）；0 表示矩形边角。 */
    var highlightCornerRadiusPx: Float = 0f
        set(value) { field = value; invalidate() }

    /** 高亮区域相对锚点矩形的外扩间距（像素）。 */
    var highlightPaddingPx: Int = 0
        set(value) { field = value; invalidate() }

    override fun onDraw(canvas: Canvas) {
        // The offscreen layer keeps CLEAR limited to the mask pixels; restoreToCount then draws
        // the layer, hole included, onto the canvas.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // 绘制全屏遮罩
        maskPaint.color = maskColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        // 在锚点区域挖洞（支持圆角，CLEAR 模式使该区域透明）
        if (highlightEnabled && !anchorRect.isEmpty) {
            // Padding grows each side; an anchor (100,200,300,260) with pad 8 gives a hole of
            // (92,192,308,268).
            val pad = highlightPaddingPx
            val highlight = RectF(
                (anchorRect.left - pad).toFloat(),
                (anchorRect.top - pad).toFloat(),
                (anchorRect.right + pad).toFloat(),
                (anchorRect.bottom + pad).toFloat()
            )
            canvas.drawRoundRect(
                highlight,
                highlightCornerRadiusPx,
                highlightCornerRadiusPx,
                highlightPaint
            )
        }
        canvas.restoreToCount(saveCount)
    }

    /**
     * 更新锚点区域并触发重绘。
     * @param rect 新的锚点区域
     */
    fun setAnchorRect(rect: Rect) {
        anchorRect.set(rect)
        invalidate()
    }
}
