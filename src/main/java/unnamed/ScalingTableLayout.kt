/*
 * Fits a table to its measured width by choosing one of two sizing schemes, then lets TableLayout
 * measure with the result. Each measure pass derives a cell padding, a text size and per-column
 * widths from the public settings, and writes them into the layout params, padding and text size
 * of every cell in each TableRow child. The column count comes from the length of columnWeights,
 * so the settings must be in place before measurement. After the children draw, dispatchDraw
 * overlays an outer border and grid lines using the positions from that layout.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import kotlin.math.abs

/**
 * 非线性缩放表格布局（Nonlinear Scaling Table Layout）
 *
 * 布局模式：
 * 1. 足够空间 → 弹性模式：按内容宽度分配列宽，边距随平均列宽自适应，空间偏窄时字号按比例缩小；
 * 2. 空间不足 → 收缩模式：各列使用限定区间内的固定宽度。
 */
class ScalingTableLayout(context: Context, attrs: AttributeSet? = null) : TableLayout(context, attrs) {

    /// 边框绘制

    /** 边框颜色 */
    var borderColor: Int = 0

    /** 边框绘制画笔 */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Stroke style makes drawRect paint only the outline, so the border never covers cell
        // content.
        style = Paint.Style.STROKE
    }

    /** 边框线宽（像素） */
    var borderWidth: Int = 1

    /// 列宽权重

    /** 各列内容宽度（像素） */
    var columnWeights: FloatArray = floatArrayOf()

    /** 文字基准字号（sp） */
    var textSizeSp: Float = 14f

    /// 布局常量

    /** 宽度不受约束时使用的表格宽度（像素） */
    var minWidth: Int = 0

    /** 单元格最小边距（像素） */
    var cellMargin: Int = 0

    /** 单元格最大边距（像素） */
    var maxCellMargin: Int = 0

    /** 单元格基础内容宽度（像素） */
    var minCellPadding: Float = 0f

    /// 布局分发

    /**
     * 测量入口，根据约束宽度选取弹性或收缩布局模式
     *
     * @param widthMeasureSpec 父容器传入的宽度约束规格
     * @param heightMeasureSpec 父容器传入的高度约束规格
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An UNSPECIFIED spec carries no usable size, so minWidth stands in for the width.
        val availableWidth = if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            minWidth - paddingLeft - paddingRight
        } else {
            View.MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        }

        val columnCount = columnWeights.size
        // With no usable width or no columns, the cells keep whatever params they had from earlier
        // passes.
        if (availableWidth > 0 && columnCount > 0) {
            val columnWidth = availableWidth.toFloat() / columnCount
            // Example: cellMargin 8 and minCellPadding 20 give 16 + 60 = 76; 300 px over 4 columns
            // is 75, so the shrunk mode is chosen.
            val threshold = cellMargin * 2f + minCellPadding * 3f

            if (columnWidth >= threshold) layoutStretched(availableWidth, columnCount)
            else layoutShrunk(availableWidth, columnCount)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /// 弹性布局模式

    /**
     * 弹性布局：边距与字号缩放系数基于平均列宽自适应，
     * 剩余空间在未固定的列之间均分。
     *
     * @param availableWidth 表格可用宽度（像素，已扣除 padding）
     * @param columnCount 列数
     */
    private fun layoutStretched(availableWidth: Int, columnCount: Int) {
        isStretchAllColumns = true
        isShrinkAllColumns = true

        // 平均分配宽度 → 边距随列数自适应减小
        val averageWidth = availableWidth.toFloat() / columnCount
        // Example: average 100, minCellPadding 20 gives (100 − 20) / 2 = 40, then clamped;
        // coerceIn throws if cellMargin exceeds maxCellMargin.
        val margin = (((averageWidth - minCellPadding) / 2f).toInt()).coerceIn(cellMargin, maxCellMargin)

        // 缩放阈值 = 基础内容宽度 + 最小边距 × 2
        val contentThreshold = minCellPadding + cellMargin * 2f
        // The ratio is kept between 0.6 and 1, so text never drops below 60% of its base size.
        val scale = when {
            averageWidth >= contentThreshold -> 1f
            else -> (averageWidth / contentThreshold).coerceIn(0.6f, 1f)
        }
        // Converted to pixels so it can be compared with TextView.textSize, which reports pixels.
        val scaledTextSize = textSizeSp * scale * resources.displayMetrics.scaledDensity

        // 列宽：内容宽度 × 1.04 + 两侧边距
        val gcCols = FloatArray(columnCount) { margin * 2f + columnWeights[it] * 1.04f }
        // The distributed widths serve as relative weights, not exact pixel sizes.
        val weights = distributeWidths(availableWidth.toFloat(), gcCols)

        applyColumnLayout(weights, margin, scaledTextSize, scale, stretch = true)
    }

    /// 收缩布局模式

    /**
     * 收缩布局：关闭列拉伸与收缩，各列使用固定宽度，
     * 宽度限制在 [最小边距×2+基础内容宽度, 可用宽度/4.5] 区间内。
     *
     * @param availableWidth 表格可用宽度（像素，已扣除 padding）
     * @param columnCount 列数
     */
    private fun layoutShrunk(availableWidth: Int, columnCount: Int) {
        isStretchAllColumns = false
        isShrinkAllColumns = false

        // 列宽限制在 [最小边距×2+基础内容宽度, 可用宽度/4.5] 区间
        val columnMax = availableWidth / 4.5f
        val columnMin = cellMargin * 2f + minCellPadding
        // Unlike the stretched mode, the margin here is derived from the column cap rather than
        // the average width.
        val margin = (((columnMax - minCellPadding) / 2f).toInt()).coerceIn(cellMargin, maxCellMargin)
        // The cap is applied first, then the floor, so if columnMin exceeds columnMax the floor
        // wins.
        val raw = FloatArray(columnCount) { i ->
            maxOf(minOf(margin * 2f + columnWeights[i] * 1.04f, columnMax), columnMin)
        }
        val scaledTextSize = textSizeSp * resources.displayMetrics.scaledDensity

        applyColumnLayout(raw, margin, scaledTextSize, 1f, stretch = false)
    }

    /// 公共工具

    /**
     * 应用列宽与 padding，供弹性/收缩模式共用
     *
     * @param widths 各列宽度数组（像素）
     * @param padding 单元格内边距（像素）
     * @param textSize TextView 目标字号（像素）
     * @param scale 当前缩放系数
     * @param stretch true=弹性模式（权重拉伸），false=收缩模式（固定宽度）
     */
    private fun applyColumnLayout(
        widths: FloatArray,
        padding: Int,
        textSize: Float,
        scale: Float,
        stretch: Boolean
    ) {
        val columnCount = widths.size
        // Only TableRow children are adjusted; any other child is left as it is.
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is TableRow) {
                // Cells beyond the known column count are untouched, and shorter rows are handled
                // without indexing past their end.
                val childCount = minOf(columnCount, child.childCount)
                repeat(childCount) { column ->
                    val cell = child.getChildAt(column)
                    (cell.layoutParams as? TableRow.LayoutParams)?.apply {
                        if (stretch) {
                            width = 0                           // 拉伸：交由权重分配宽度
                            // A floor of 1 keeps every column from getting a zero share.
                            weight = maxOf(widths[column], 1f)
                        } else {
                            // At least 1 px, so a column never collapses entirely.
                            width = maxOf(widths[column].toInt(), 1) // 收缩：固定宽度
                            weight = 0f
                        }
                    }
                    // Padding is reset only on change, because setPadding requests a new layout.
                    if (cell.paddingLeft != padding || cell.paddingTop != padding)
                        cell.setPadding(padding, padding, padding, padding)
                    // The 0.5 px tolerance absorbs rounding; the setter takes sp, so textSizeSp ×
                    // scale matches the pixel target.
                    if (cell is TextView && abs(cell.textSize - textSize) > 0.5f)
                        cell.textSize = textSizeSp * scale
                }
            }
        }
    }

    /// 边框绘制

    /** 边框 + 单元格分隔线绘制（内容绘制完毕后叠加） */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Nothing is drawn until the view has a size and a positive border width.
        if (borderWidth <= 0 || width <= 0 || height <= 0) return

        val lineWidth = borderWidth.toFloat()
        borderPaint.color = borderColor
        borderPaint.strokeWidth = lineWidth

        // 外边框（向内偏移半个线宽，使线条完整落在视图内）
        val half = lineWidth / 2f
        canvas.drawRect(
            half,
            half,
            width - half,
            height - half,
            borderPaint
        )

        // 行分隔线（使用各行实际 bottom 坐标）
        for (i in 0 until childCount - 1) {
            // The last row is skipped because the outer border already draws the bottom edge.
            val rowBottom = getChildAt(i).bottom.toFloat()
            canvas.drawLine(0f, rowBottom, width.toFloat(), rowBottom, borderPaint)
        }

        // 列分隔线（使用首行各单元格的 right 坐标）
        if (childCount > 0) {
            // Column lines follow the first row only; if the first child is not a TableRow, no
            // column lines are drawn.
            val firstRow = getChildAt(0) as? TableRow
            if (firstRow != null) {
                for (i in 0 until firstRow.childCount - 1) {
                    val columnX = firstRow.getChildAt(i).right.toFloat()
                    canvas.drawLine(columnX, 0f, columnX, height.toFloat(), borderPaint)
                }
            }
        }
    }

    /// 权重分配算法

    /**
     * 迭代分配列宽
     *
     * 1. 每列份额为剩余宽度 / 未固定列数；
     * 2. 宽度不超过份额的列固定为自身宽度，并从剩余宽度中扣除；
     * 3. 重复直到全部列宽确定，或没有可固定的列时将份额均分给剩余列。
     *
     * @param availableWidth 可用总宽度（像素）
     * @param minWidths 各列的期望宽度（像素）
     * @return 各列最终分配的宽度数组（像素）
     */
    private fun distributeWidths(availableWidth: Float, minWidths: FloatArray): FloatArray {
        // Example: 300 px with [50, 200, 40] gives a share of 100, which fixes 50 and 40 and
        // leaves 210; 200 ≤ 210 is then fixed. [150, 150, 40] fixes 40, then both others get 130.
        val actualWidths = FloatArray(minWidths.size)
        val remainingIndices = minWidths.indices.toMutableSet()
        var remainingWidth = availableWidth

        // Each pass either fixes at least one column or ends the loop, so the loop always
        // terminates.
        while (remainingIndices.isNotEmpty()) {
            val targetWidth = remainingWidth / remainingIndices.size
            val filled = remainingIndices.filter { minWidths[it] <= targetWidth }
            if (filled.isEmpty()) {
                // 无可固定列 → 均分剩余空间
                remainingIndices.forEach { actualWidths[it] = targetWidth }
                break
            } else {
                // 可固定列使用自身宽度，扣除已分配空间后继续迭代
                for (i in filled) {
                    actualWidths[i] = minWidths[i]
                    remainingWidth -= minWidths[i]
                }
                remainingIndices.removeAll(filled)
            }
        }

        // Space left over after every column is fixed is not handed out, so the sum can be below
        // availableWidth.
        return actualWidths
    }

}
