package com.belrorel.dwarflab.ui.widget.capture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.belrorel.dwarflab.data.websocket.panocomposition.PanoCompositionWsResponseHandle.PreviewInfo
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Panorama framing canvas. It shows the device's framing thumbnail where it lies on the panorama
 * canvas (PreviewInfo.totalRect units) and a grid box of whole rows and columns over it. Dragging
 * an edge or corner of the box changes the row and column count; dragging inside it moves the box.
 * The box stays inside the device's limit rect and between the minimum and maximum counts.
 * In preview mode the box cannot be dragged.
 */
class PanoCompositionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The framing rect the device takes: [rect] (canvas units) as fractions 0..1 of the
         * canvas, or null while the canvas is empty.
         */
        fun computeFramingRect(info: PreviewInfo, rect: RectF?): RectF? {
            val total = info.totalRect
            if (rect == null || total.width() <= 0f || total.height() <= 0f) return null
            fun x(v: Float) = ((v - total.left) / total.width()).coerceIn(0f, 1f)
            fun y(v: Float) = ((v - total.top) / total.height()).coerceIn(0f, 1f)
            return RectF(x(rect.left), y(rect.top), x(rect.right), y(rect.bottom))
        }
    }

    private val density = resources.displayMetrics.density
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = 0xFFFFFFFF.toInt()
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1 * density
        color = 0x99FFFFFF.toInt()
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private val limitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1 * density
        color = 0xFFFF5A4F.toInt()
    }

    private var onDragEvent: ((changed: Boolean, rows: Int, columns: Int) -> Unit)? = null
    private var onMaxEvent: ((max: Boolean) -> Unit)? = null

    var showGridLine = false

    var isPreviewMode = false
        set(value) {
            field = value
            refreshPreview()
        }

    private var maxBitmapWidth = 0f
    private var maxBitmapHeight = 0f

    /** The grid box in canvas units. */
    private val gridRect = RectF()

    /** Canvas area shown on screen, and its mapping to view pixels. */
    private val viewport = RectF()
    private var scale = 0f
    private var offsetX = 0f
    private var offsetY = 0f

    var previewInfo: PreviewInfo? = null
        set(value) {
            field = value
            if (value == null) {
                gridRect.setEmpty()
            } else if (dragMode == 0) {
                // Outside a drag the box follows the device's framing rect.
                gridRect.set(value.bitmapRect)
                notifyGrid(false)
            }
            refreshPreview()
        }

    /** The grid box as the fractions the device takes, or null without a preview. */
    val wsGridLineRect: RectF?
        get() = previewInfo?.let { computeFramingRect(it, gridRect) }

    fun setOnDragEvent(listener: ((changed: Boolean, rows: Int, columns: Int) -> Unit)?) {
        onDragEvent = listener
    }

    fun setOnMaxEvent(listener: ((max: Boolean) -> Unit)?) {
        onMaxEvent = listener
    }

    /** 0 removes the limit: the image may use the whole view. */
    fun setMaxBitmapWidth(width: Float) {
        maxBitmapWidth = width
    }

    fun setMaxBitmapHeight(height: Float) {
        maxBitmapHeight = height
    }

    fun updatePreviewInfo(info: PreviewInfo?) {
        previewInfo = info
    }

    fun clearPreview() {
        previewInfo = null
    }

    /** Fits the thumbnail and the grid box into the allowed area and redraws. */
    fun refreshPreview() {
        val info = previewInfo
        if (info == null || width == 0 || height == 0) {
            scale = 0f
            invalidate()
            return
        }
        viewport.set(info.bitmapRect)
        viewport.union(gridRect)
        // One cell of room on each side, so an edge can be dragged outward.
        viewport.inset(-info.columnWidth, -info.rowHeight)
        viewport.intersect(info.totalRect)
        val availW = if (maxBitmapWidth > 0f) min(maxBitmapWidth, width.toFloat()) else width.toFloat()
        val availH = if (maxBitmapHeight > 0f) min(maxBitmapHeight, height.toFloat()) else height.toFloat()
        if (viewport.width() <= 0f || viewport.height() <= 0f) {
            scale = 0f
        } else {
            scale = min(availW / viewport.width(), availH / viewport.height())
            offsetX = (width - viewport.width() * scale) / 2f
            offsetY = (height - viewport.height() * scale) / 2f
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refreshPreview()
    }

    private fun toViewX(x: Float) = offsetX + (x - viewport.left) * scale
    private fun toViewY(y: Float) = offsetY + (y - viewport.top) * scale
    private fun toView(r: RectF) = RectF(toViewX(r.left), toViewY(r.top), toViewX(r.right), toViewY(r.bottom))

    private fun rows(info: PreviewInfo) =
        if (info.rowHeight == 0f) 0 else (gridRect.height() / info.rowHeight).roundToInt()

    private fun columns(info: PreviewInfo) =
        if (info.columnWidth == 0f) 0 else (gridRect.width() / info.columnWidth).roundToInt()

    override fun onDraw(canvas: Canvas) {
        val info = previewInfo ?: return
        if (scale == 0f) return
        val bitmap = info.bitmap
        if (!bitmap.isRecycled) canvas.drawBitmap(bitmap, null, toView(info.bitmapRect), bitmapPaint)
        canvas.drawRect(toView(info.limitRect), limitPaint)
        if (gridRect.isEmpty) return
        val box = toView(gridRect)
        if (showGridLine) {
            val rows = rows(info)
            val columns = columns(info)
            for (r in 1 until rows) {
                val y = box.top + box.height() * r / rows
                canvas.drawLine(box.left, y, box.right, y, gridPaint)
            }
            for (c in 1 until columns) {
                val x = box.left + box.width() * c / columns
                canvas.drawLine(x, box.top, x, box.bottom, gridPaint)
            }
        }
        canvas.drawRect(box, borderPaint)
        if (!isPreviewMode) {
            val radius = 4 * density
            for (x in floatArrayOf(box.left, box.right)) for (y in floatArrayOf(box.top, box.bottom)) {
                canvas.drawCircle(x, y, radius, handlePaint)
            }
        }
    }

    // Bits of the edges being dragged; MOVE drags the whole box.
    private var dragMode = 0
    private val startRect = RectF()
    private var downX = 0f
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val info = previewInfo
        if (info == null || isPreviewMode || scale == 0f || gridRect.isEmpty) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val box = toView(gridRect)
                val slop = 24 * density
                var mode = 0
                if (event.y in box.top - slop..box.bottom + slop) {
                    if (abs(event.x - box.left) < slop) mode = mode or LEFT
                    if (abs(event.x - box.right) < slop) mode = mode or RIGHT
                }
                if (event.x in box.left - slop..box.right + slop) {
                    if (abs(event.y - box.top) < slop) mode = mode or TOP
                    if (abs(event.y - box.bottom) < slop) mode = mode or BOTTOM
                }
                if (mode == 0 && box.contains(event.x, event.y)) mode = MOVE
                if (mode == 0) return false
                dragMode = mode
                startRect.set(gridRect)
                downX = event.x
                downY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragMode == 0) return false
                dragTo(info, (event.x - downX) / scale, (event.y - downY) / scale)
                notifyGrid(false)
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragMode == 0) return false
                dragMode = 0
                notifyGrid(gridRect != startRect)
                refreshPreview()
                return true
            }
        }
        return false
    }

    /** Applies a drag of (dx, dy) canvas units to the box as it was at ACTION_DOWN. */
    private fun dragTo(info: PreviewInfo, dx: Float, dy: Float) {
        val cellW = info.columnWidth
        val cellH = info.rowHeight
        if (cellW <= 0f || cellH <= 0f) return
        val limit = info.limitRect
        val maxColumns = min(info.maxColumn, limit.width() / cellW).toInt().coerceAtLeast(1)
        val maxRows = min(info.maxRow, limit.height() / cellH).toInt().coerceAtLeast(1)
        val minColumns = info.minColumn.toInt().coerceIn(1, maxColumns)
        val minRows = info.minRow.toInt().coerceIn(1, maxRows)
        val r = RectF(startRect)
        if (dragMode == MOVE) {
            r.offset(dx, dy)
        } else {
            // An edge moves by whole cells; the opposite edge stays.
            fun cells(size: Float, delta: Float, cell: Float, lo: Int, hi: Int) =
                ((size + delta) / cell).roundToInt().coerceIn(lo, hi) * cell
            if (dragMode and LEFT != 0) r.left = r.right - cells(r.width(), -dx, cellW, minColumns, maxColumns)
            if (dragMode and RIGHT != 0) r.right = r.left + cells(r.width(), dx, cellW, minColumns, maxColumns)
            if (dragMode and TOP != 0) r.top = r.bottom - cells(r.height(), -dy, cellH, minRows, maxRows)
            if (dragMode and BOTTOM != 0) r.bottom = r.top + cells(r.height(), dy, cellH, minRows, maxRows)
        }
        // Shifted back inside the limit rect; the size already fits it.
        r.offset(
            max(limit.left - r.left, 0f) + min(limit.right - r.right, 0f),
            max(limit.top - r.top, 0f) + min(limit.bottom - r.bottom, 0f),
        )
        gridRect.set(r)
        onMaxEvent?.invoke(columns(info) >= maxColumns || rows(info) >= maxRows)
    }

    private fun notifyGrid(changed: Boolean) {
        val info = previewInfo ?: return
        onDragEvent?.invoke(changed, rows(info), columns(info))
    }
}

private const val LEFT = 1
private const val RIGHT = 2
private const val TOP = 4
private const val BOTTOM = 8
private const val MOVE = 16
