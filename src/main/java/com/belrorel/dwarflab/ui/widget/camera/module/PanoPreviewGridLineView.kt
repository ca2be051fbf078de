/*
 * Draws a panorama preview grid of rows by columns, centered on an indicator rectangle and sized
 * from it and a scale factor. The counts come from updateFromParams or from two observers that are
 * registered on attach and removed on detach. The rectangle and scale come from setIndicatorRect.
 * Each of these paths invalidates only when something changed, and onDraw rebuilds the grid from
 * these shared fields on every pass before handing cell sizes and bounds to drawGrid.
 */
package com.belrorel.dwarflab.ui.widget.camera.module

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.data.bean.capture.CamFeatureContainer
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.manager.CameraStateManager
import unnamed.ResourceIds2
import unnamed.TaggedLiveDataRegistry
import com.belrorel.lib_base.BaseApp

class PanoPreviewGridLineView : View {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    private val solidLineColor =
        ContextCompat.getColor(context, ResourceIds2.dl_color_white_dark)

    private val dashedLineColor =
        ContextCompat.getColor(context, ResourceIds2.dl_color_white_30_dark)

    /**
     * Rounds 1dp to a whole pixel: at density 2.75, 2.75 + 0.5 = 3.25 truncates to 3px, and the
     * dash length below gives 6px at the same density.
     */
    private val strokeWidth =
        (1 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()

    private val dashLength =
        (2 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()

    private val dashGap = dashLength

    private val solidPaint: Paint

    private val dashedPaint: Paint

    init {
        solidPaint = Paint().apply {
            color = solidLineColor
            strokeWidth = this@PanoPreviewGridLineView.strokeWidth
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }
        // The Paint copy constructor keeps the stroke width, style and anti-aliasing of the solid
        // paint, so only color and dash pattern change here; dashGap serves as both the on and off
        // interval, so dashes and gaps are equal in length.
        dashedPaint = Paint(solidPaint).apply {
            color = dashedLineColor
            pathEffect = DashPathEffect(floatArrayOf(dashGap, dashGap), 0f)
        }
    }

    private val indicatorRect = RectF(0f, 0f, 0f, 0f)

    private var rowCount = 0

    private var columnCount = 0

    // 是否显示虚线
    var showGridLine: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    // 焦点框的缩放比例
    var scale = 1f

    /**
     * 设置焦点框矩形和缩放比例
     * @param rect 焦点框矩形
     * @param scaled 缩放比例
     */
    fun setIndicatorRect(rect: RectF?, scaled: Float) {
        // A null rect returns before anything is stored, so the previous rectangle and scale are
        // kept; assigning scale directly does not redraw, while this method sets both and
        // invalidates.
        rect ?: return
        this.scale = scaled
        indicatorRect.set(rect)
        invalidate()
    }

    /**
     * A missing entry, a param that is not a GeneralIntParam or a null currentValue leaves that
     * count as it is; both counts are set before a single invalidate, and unlike the observers
     * this path has no shooting-tech check.
     */
    fun updateFromParams(params: MutableList<CamFeatureContainer>) {
        var needInvalidate = false

        // 更新行数
        val rowParam = params.find { it.param.paramType == ParamType.PANO_ROW }?.param as? GeneralIntParam
        rowParam?.currentValue?.let { value ->
            if (value != rowCount) {
                rowCount = value
                needInvalidate = true
            }
        }

        // 更新列数
        val colParam = params.find { it.param.paramType == ParamType.PANO_COL }?.param as? GeneralIntParam
        colParam?.currentValue?.let { value ->
            if (value != columnCount) {
                columnCount = value
                needInvalidate = true
            }
        }

        if (needInvalidate) {
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Keys 228 and 229 feed the row and column counts respectively; each observer ignores
        // nulls, unchanged values and any update while the current shooting tech is not PANORAMA.
        TaggedLiveDataRegistry.observe2<GeneralIntParam?>(
            this,
            228,
            Observer { param ->
                // 只在全景模式下更新
                if (param != null && CameraStateManager.getCurrentShootingTech() == ShootingTech.PANORAMA && rowCount != param.currentValue) {
                    rowCount = param.currentValue
                    invalidate()
                }
            }
        )
        TaggedLiveDataRegistry.observe2<GeneralIntParam?>(
            this,
            229,
            Observer { param ->
                // 只在全景模式下更新
                if (param != null && CameraStateManager.getCurrentShootingTech() == ShootingTech.PANORAMA && columnCount != param.currentValue) {
                    columnCount = param.currentValue
                    invalidate()
                }
            }
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaggedLiveDataRegistry.unregister(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 计算网格总宽高
        val oneWidth = indicatorRect.width() * scale
        val oneHeight = indicatorRect.height() * scale
        val gridW = oneWidth * columnCount + indicatorRect.width() * (1 - scale)
        val gridH = oneHeight * rowCount + indicatorRect.height() * (1 - scale)

        // Stops while the indicator is still empty or a count is not positive, which also keeps
        // the divisions passed to drawGrid away from zero.
        if (gridW <= 0 || gridH <= 0 || columnCount <= 0 || rowCount <= 0) return

        // 以焦点框中心为网格中心
        val left = indicatorRect.centerX() - gridW / 2f
        val top = indicatorRect.centerY() - gridH / 2f

        drawGrid(canvas, gridW / columnCount, gridH / rowCount, columnCount, rowCount, left, top, left + gridW, top + gridH)
    }

    private fun drawGrid(
        canvas: Canvas,
        oneWidth: Float,
        oneHeight: Float,
        column: Int,
        row: Int,
        lineLeft: Float,
        lineTop: Float,
        lineRight: Float,
        lineBottom: Float,
    ) {
        // 绘制纵向的线
        for (i in 0..column) {
            val paint = if (i == 0 || i == column) solidPaint
            else if (showGridLine) dashedPaint else continue

            val x = lineLeft + oneWidth * i
            canvas.drawLine(x, lineTop, x, lineBottom, paint)
        }

        // 绘制横向的线
        for (i in 0..row) {
            val paint = if (i == 0 || i == row) solidPaint
            else if (showGridLine) dashedPaint else continue

            val y = lineTop + oneHeight * i
            canvas.drawLine(lineLeft, y, lineRight, y, paint)
        }
    }
}
