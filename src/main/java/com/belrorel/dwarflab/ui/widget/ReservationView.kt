/*
 * Plots a time-versus-angle curve inside a rounded border, with dashed guide lines and labels. The
 * user picks either a time range with two draggable handles (curveStyle 0) or a single cursor
 * (curveStyle 1). setDataInRange, setDataAtClick and setAltasData each turn CurveData samples into
 * screen points in dataPoints, choose the operate points and, for ranges, build regionPath. A call
 * made before the view has a size is cached and replayed from onSizeChanged, followed by any
 * cached occupy data and the data-ready callback. onDraw lays out labels for operatePoints on
 * every frame. Touch handling snaps the dragged handle to a sample and reports the new range
 * through onSelectCallback.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.belrorel.dwarflab.data.bean.schedule.CurveData
import com.belrorel.dwarflab.data.bean.schedule.TaskParam
import com.belrorel.dwarflab.entity.CurveOutPoint
import com.belrorel.dwarflab.entity.CurvePoint
import com.belrorel.dwarflab.entity.ScheduleCurve
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import unnamed.ConnectivityUtils
import unnamed.DateUtils
import unnamed.DimenRes
import unnamed.GuidePoint
import unnamed.PathUtils
import unnamed.ResourceIds2
import unnamed.ViewStyleableIds
import unnamed.AppLog
import unnamed.ResourceHelper
class ReservationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val tag = "ReservationView"

    /**
     * Measured label text for one operate point. blockWidth is the wider of the time and angle
     * texts. blockX is mutable so that resolveLabelOverlap can move the whole block after the
     * first clamp.
     */
    data class LabelMetric(
        val point: CurvePoint,
        val timeText: String,
        val angleText: String,
        val timeWidth: Float,
        val angleWidth: Float,
        val blockWidth: Float,
        var blockX: Float
    ) {
        /**
         * Both texts are centred on this x, so the narrower text sits in the middle of the block
         * rather than at its left edge.
         */
        val blockCenterX: Float
            get() = blockX + blockWidth / 2f
    }

    /**
     * Converts a dp value to pixels with the current display density, for example 4f becomes 8f at
     * density 2.
     */
    private fun Float.dpToPx(): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        resources.displayMetrics
    )

    /**
     * Positions the time and angle text for each operate point and writes
     * timeX/timeY/angleX/angleY back into the CurvePoint. onDraw calls this before drawPointLabels
     * on every frame, because dragging moves the points. Each block is centred over its point's x
     * and then clamped inside the border. Overlap is resolved only when there are exactly two
     * labels.
     */
    private fun layoutLabels() {
        val labelPadding = 4f.dpToPx()
        // Labels stay inside the border inset plus another 4dp on each side, so text never touches
        // the rounded frame.
        val leftLimit = bgPadding + labelPadding
        val rightLimit = width.toFloat() - bgPadding - labelPadding
        val labels = operatePoints.map { point ->
            val timeText = formatTimeLabel(point)
            val angleText = formatAngleLabel(point)
            val timeWidth = timeTextPaint.measureText(timeText)
            val angleWidth = angleTextPaint.measureText(angleText)
            val blockWidth = maxOf(timeWidth, angleWidth)
            // Example: a point at x 20 with a 60px block gives a raw x of -10. clampLabelX raises
            // it to leftLimit, so the label shifts right of the point rather than being cut off.
            val blockX = clampLabelX(point.point.x - blockWidth / 2f, blockWidth, leftLimit, rightLimit)
            LabelMetric(point, timeText, angleText, timeWidth, angleWidth, blockWidth, blockX)
        }
        if (labels.size == 2) {
            resolveLabelOverlap(labels, leftLimit, rightLimit)
        }
        labels.forEach { item ->
            val timeBounds = Rect()
            val angleBounds = Rect()
            timeTextPaint.getTextBounds(item.timeText,0,item.timeText.length, timeBounds)
            angleTextPaint.getTextBounds(item.angleText, 0, item.angleText.length,angleBounds)
            item.point.timeX = item.blockCenterX - item.timeWidth / 2f
            // The time baseline sits one text height below 2×bgPadding near the top of the view.
            // The angle line goes under it, separated by 2×padding, so both labels stay above the
            // curve area.
            item.point.timeY = bgPadding * 2f + timeBounds.height()
            item.point.angleX = item.blockCenterX - item.angleWidth / 2f
            item.point.angleY = angleBounds.height() + padding * 2 + bgPadding * 2 + timeBounds.height()
        }
    }

    /**
     * Keeps the two label blocks at least textPadding apart. The blocks are first ordered by their
     * point's x, so the logic holds even when the handles have been dragged past each other. The
     * overlap is shared equally, and then one-sided pushes handle the case where clamping pinned a
     * block to a limit.
     */
    private fun resolveLabelOverlap(labels: List<LabelMetric>, leftLimit: Float, rightLimit: Float) {
        val first = labels[0]
        val second = labels[1]
        val leftLabel: LabelMetric
        val rightLabel: LabelMetric
        if (first.point.point.x <= second.point.point.x) {
            leftLabel = first
            rightLabel = second
        } else {
            leftLabel = second
            rightLabel = first
        }
        val leftWidth = leftLabel.blockWidth
        val rightWidth = rightLabel.blockWidth
        var leftX = leftLabel.blockX
        var rightX = rightLabel.blockX
        val gap = textPadding.toFloat()

        // A positive value means the right block starts before the left block's end plus the gap.
        // Example: leftX 100, width 60, gap 8, rightX 150 gives overlap 18. Each block then moves
        // 9, to 91 and 159, and 91+60+8 = 159 leaves no overlap.
        val overlap = leftX + leftWidth + gap - rightX
        if (overlap > 0f) {
            val shift = overlap / 2f
            leftX -= shift
            rightX += shift
            leftX = clampLabelX(leftX, leftWidth, leftLimit, rightLimit)
            rightX = clampLabelX(rightX, rightWidth, leftLimit, rightLimit)

            var leftRight = leftX + leftWidth
            // Clamping may have undone the split when one block hit a limit. The right block is
            // placed directly after the left one, no further than rightLimit allows, and the left
            // block is then pulled back to keep the gap, but not past leftLimit.
            if (leftRight + gap - rightX > 0f) {
                rightX = (leftRight + gap).coerceAtMost(rightLimit - rightWidth)
                leftX = (rightX - gap - leftWidth).coerceAtLeast(leftLimit)
            }
            leftRight = leftX + leftWidth
            val remain = leftRight + gap - rightX
            // Any overlap left here means both limits bind. The right block moves as far as
            // rightLimit allows, then the left block takes what remains. When the two widths plus
            // the gap exceed the available space, the blocks can still overlap.
            if (remain > 0f) {
                rightX = (rightX + remain).coerceAtMost(rightLimit - rightWidth)
                val remainAfter = leftRight + gap - rightX
                if (remainAfter > 0f) {
                    leftX = (leftX - remainAfter).coerceAtLeast(leftLimit)
                }
            }
        }
        // The results are written into the shared LabelMetric objects, so the forEach in
        // layoutLabels reads the shifted positions.
        leftLabel.blockX = leftX
        rightLabel.blockX = rightX
    }

    /**
     * Shows a range selection between the samples whose times are closest to startTime and
     * endTime, builds the filled region and reports the chosen times. If the view has no size yet,
     * the arguments are cached and the other two pending kinds are cleared, so only the latest
     * data call is replayed by onSizeChanged.
     */
    fun setDataInRange(datas: List<CurveData>, startTime: Long, endTime: Long) {
        AppLog.log("[RV] setData(3args) datas_size:${datas.size}, startTime=$startTime, endTime=$endTime, " +
            "viewWidth=$viewWidth, viewHeight=$viewHeight, width=$width, height=$height, " +
            "measuredW=$measuredWidth, measuredH=$measuredHeight")
        if (width == 0 || height == 0) {
            AppLog.log("[RV] setData(3args) view not laid out yet (width=$width, height=$height), caching data for later")
            // toList keeps the elements as they are now, so later changes to the caller's list do
            // not alter what is replayed.
            pendingRangeData = Triple(datas.toList(), startTime, endTime)
            pendingClickData = null
            pendingAltasData = null
            return
        }
        pendingRangeData = null
        dataPoints.clear()
        altasPoints.clear()
        altasCurveData = null
        operatePoints.clear()
        // Reserves room on the left, equal to the ink width of "30°" in the guide text paint, so
        // the curve starts to the right of the guide labels.
        val labelWidth = measureTextWidth("30°")
        val curveWidth = viewWidth - bgPadding * 2 - padding
        // An angle of 100 maps to curveHeight pixels. Example: viewHeight 400 and bgPadding 24
        // give 292.8+48 = 340.8 and perY 3.408, so an angle of 30 lands at y = 400-24-102.24 =
        // 273.76.
        val curveHeight = viewHeight * 0.732 + bgPadding * 2
        val offsetY = 0
        val offsetX = 0f
        val perY  = (curveHeight - offsetY) / 100
        // The step is divided by the sample count, not count-1, so the last sample sits one step
        // short of the right edge. With an empty list the loop below does not run and no points
        // are added.
        val perX = (curveWidth - labelWidth + bgStrokeWidth) / datas.size.toFloat()
        for (i in datas.indices) {
            var angle = datas[i].angel.toFloat()
            val x = perX * i + (offsetX + padding + bgPadding + labelWidth)
            // Negative angles are drawn on the bottom line, y = viewHeight - bgPadding. The stored
            // angle is clamped too, so colouring and hasValidAngle see 0.
            if (angle < 0) angle = 0f
            val y = viewHeight - bgPadding - (angle * perY)
            dataPoints.add(
                CurveOutPoint(
                    i, angle, PointF(x, y.toFloat()),
                    datas[i].time, datas[i].compassDir
                )
            )
        }
        regionPath.reset()
        // The end sample is searched only among samples whose index is at or after the start
        // sample, so the range cannot come out reversed. The else branch is reached only for an
        // empty list, where it also yields null.
        val sensitiveStartData = datas.minByOrNull { abs(it.time - startTime) }
        val sensitiveEndData = if (sensitiveStartData != null) {
            datas.filter { it.index >= sensitiveStartData.index }
                .minByOrNull { abs(it.time - endTime) }
        } else {
            datas.minByOrNull { abs(it.time - endTime) }
        }
        if (sensitiveStartData != null && abs(sensitiveStartData.time - startTime) > 60) {
            sensitiveStartData.time
        }
        if (sensitiveEndData != null && abs(sensitiveEndData.time - endTime) > 60) {
            sensitiveEndData.time
        }
        sensitiveStartData?.time
        sensitiveEndData?.time
        datas.size
        // Both are non-null whenever datas is non-empty. dataPoints[...index] relies on each
        // CurveData.index matching its position in datas.
        if (sensitiveStartData != null && sensitiveEndData != null) {
            // operatePoints[0] is the start handle and operatePoints[1] the end handle. Drag
            // handling, updateRegionPath and the label code all depend on this order.
            operatePoints.add(
                CurvePoint(
                    sensitiveStartData.time, sensitiveStartData.angel,
                    PointF(
                        dataPoints[sensitiveStartData.index].point.x,
                        dataPoints[sensitiveStartData.index].point.y
                    ),
                    compassDir = sensitiveStartData.compassDir
                )
            )
            operatePoints.add(
                CurvePoint(
                    sensitiveEndData.time, sensitiveEndData.angel,
                    PointF(
                        dataPoints[sensitiveEndData.index].point.x,
                        dataPoints[sensitiveEndData.index].point.y
                    ),
                    compassDir = sensitiveEndData.compassDir
                )
            )
            // The region rises from the bottom edge at the start x, follows the samples from the
            // start index up to, but not including, the end index, then goes to the end point and
            // back down. It is closed so drawRegionFill can fill it.
            regionPath.moveTo(operatePoints[0].point.x, viewHeight.toFloat() - bgPadding)
            regionPath.lineTo(operatePoints[0].point.x, operatePoints[0].point.y)
            for (i in sensitiveStartData.index until sensitiveEndData.index) {
                regionPath.lineTo(dataPoints[i].point.x, dataPoints[i].point.y)
            }
            regionPath.lineTo(operatePoints[1].point.x, operatePoints[1].point.y)
            regionPath.lineTo(operatePoints[1].point.x, viewHeight.toFloat() - bgPadding)
            regionPath.close()
            // Reports the times of the chosen samples. These can differ from the requested
            // startTime and endTime when no sample matches them exactly.
            onSelectCallback?.invoke(operatePoints.first().time, operatePoints.last().time)
        }
        AppLog.log("[RV] setData(3args) done: dataPoints_size=${dataPoints.size}, " +
            "first=${dataPoints.firstOrNull()?.let { "x=${it.point.x},y=${it.point.y}" }}, " +
            "last=${dataPoints.lastOrNull()?.let { "x=${it.point.x},y=${it.point.y}" }}, " +
            "startCurve=${sensitiveStartData?.let { "time=${it.time},idx=${it.index}" }}, " +
            "endCurve=${sensitiveEndData?.let { "time=${it.time},idx=${it.index}" }}, " +
            "operatePoints_size=${operatePoints.size}, regionPath_empty=${regionPath.isEmpty}")
        // Schedules a redraw 200ms later. postInvalidateDelayed may be called from a non-UI
        // thread, unlike invalidate.
        postInvalidateDelayed(200)
    }

    /**
     * Like setDataInRange, except that each end is chosen on its own. -1 means the first or last
     * sample with a non-negative angle; any other time means the sample within 10 minutes, via
     * findNearestCurve. There is no ordering constraint, so the start sample may come after the
     * end sample.
     */
    fun setDataAtClick(datas: List<CurveData>, curCickTime: Pair<Long, Long>) {
        AppLog.log("[RV] setData(2args) datas_size:${datas.size}, curCickTime=$curCickTime, " +
            "viewWidth=$viewWidth, viewHeight=$viewHeight, width=$width, height=$height, " +
            "measuredW=$measuredWidth, measuredH=$measuredHeight")
        if (this@ReservationView.width == 0 || this@ReservationView.height == 0) {
            AppLog.log("[RV] setData(2args) view not laid out yet (width=$width, height=$height), caching data for later")
            pendingClickData = Pair(datas.toList(), curCickTime)
            pendingRangeData = null
            pendingAltasData = null
            return
        }
        pendingClickData = null
        dataPoints.clear()
        altasPoints.clear()
        altasCurveData = null
        operatePoints.clear()
        val labelWidth = measureTextWidth("30°")
        val curveWidth = viewWidth - bgPadding * 2 - padding
        val curveHeight = viewHeight * 0.732 + bgPadding * 2
        var offsetY = 0
        val offsetX = 0f
        val perY  = (curveHeight - offsetY) / 100
        val perX = (curveWidth - labelWidth + bgStrokeWidth) / datas.size.toFloat()
        for (i in datas.indices) {
            var angle = datas[i].angel.toFloat()
            val x = perX * i + (offsetX + padding + bgPadding + labelWidth)
            if (angle < 0) angle = 0f
            val y = viewHeight - bgPadding - (angle * perY)
            dataPoints.add(
                CurveOutPoint(
                    i, angle, PointF(x, y.toFloat()),
                    datas[i].time, datas[i].compassDir
                )
            )
        }
        regionPath.reset()
        // Either end can be null when no sample lies within 10 minutes. Then no operate points are
        // added, the region stays empty and onSelectCallback is not called.
        val sensitiveStartData = resolveCurveFromStart(datas, curCickTime.first)
        val sensitiveEndData = resolveCurveFromEnd(datas, curCickTime.second)
        sensitiveStartData.toString()
        sensitiveEndData.toString()
        if (sensitiveStartData != null && sensitiveEndData != null) {
            operatePoints.add(
                CurvePoint(
                    sensitiveStartData.time, sensitiveStartData.angel,
                    PointF(
                        dataPoints[sensitiveStartData.index].point.x,
                        dataPoints[sensitiveStartData.index].point.y
                    ),
                    compassDir = sensitiveStartData.compassDir
                )
            )
            operatePoints.add(
                CurvePoint(
                    sensitiveEndData.time, sensitiveEndData.angel,
                    PointF(
                        dataPoints[sensitiveEndData.index].point.x,
                        dataPoints[sensitiveEndData.index].point.y
                    ),
                    compassDir = sensitiveEndData.compassDir
                )
            )
            regionPath.moveTo(operatePoints[0].point.x, viewHeight.toFloat() - bgPadding)
            regionPath.lineTo(operatePoints[0].point.x, operatePoints[0].point.y)
            // If the start index is at or after the end index, this loop adds nothing and the
            // outline joins the two points directly.
            for (i in sensitiveStartData.index until sensitiveEndData.index) {
                regionPath.lineTo(dataPoints[i].point.x, dataPoints[i].point.y)
            }
            regionPath.lineTo(operatePoints[1].point.x, operatePoints[1].point.y)
            regionPath.lineTo(operatePoints[1].point.x, viewHeight.toFloat() - bgPadding)
            regionPath.close()

            onSelectCallback?.invoke(operatePoints.first().time, operatePoints.last().time)

        }
        AppLog.log("[RV] setData(2args) done: dataPoints_size=${dataPoints.size}, " +
            "first=${dataPoints.firstOrNull()?.let { "x=${it.point.x},y=${it.point.y}" }}, " +
            "last=${dataPoints.lastOrNull()?.let { "x=${it.point.x},y=${it.point.y}" }}, " +
            "operatePoints_size=${operatePoints.size}, regionPath_empty=${regionPath.isEmpty}")
        postInvalidateDelayed(200)
    }

    /**
     * Compares whole minutes, using integer division of the second values, and keeps the sample
     * with the smallest difference under 10. Strict < means the earliest sample wins a tie.
     * Example: a click at 1000s is minute 16. A sample at 1500s (minute 25, difference 9) is
     * accepted; one at 1620s (minute 27, difference 11) is not. Returns null for an empty list or
     * when nothing is close enough.
     */
    fun findNearestCurve(collection: List<CurveData>, curCickTime: Long): CurveData? {
        var min = 10
        var data: CurveData? = null
        collection.forEach {
            val minBySelect = abs(it.time / 60 - curCickTime / 60)
            it.time
            if (minBySelect < min) {
                // toInt is lossless here because the difference is already known to be below 10.
                min = minBySelect.toInt()
                data = it
            }
        }
        return data
    }

    /**
     * -1 means no particular time: take the first sample with a non-negative angle.
     * resolveCurveFromEnd takes the last one instead.
     */
    private fun resolveCurveFromStart(datas: List<CurveData>, curCickTime: Long): CurveData? {
        return when {
            curCickTime == -1L -> datas.firstOrNull { it.angel >= 0 }
            else -> findNearestCurve(datas, curCickTime)
        }
    }

    private fun resolveCurveFromEnd(datas: List<CurveData>, curCickTime: Long): CurveData? {
        return if (curCickTime == -1L) {
            datas.lastOrNull { it.angel >= 0 }
        } else {
            findNearestCurve(datas, curCickTime)
        }
    }

    /**
     * The handle being dragged. onTouchDown sets it and onTouchUp clears it. onTouchMove does
     * nothing while it is null.
     */
    private var selectedPoint: CurvePoint? = null
    /**
     * Receives (start time, end time) whenever a range is built or a handle moves. In cursor mode
     * first and last are the same point.
     */
    private var onSelectCallback: ((Long, Long) -> Unit)? = null
    private var currentTime: Long = 0
    var curveStartX = 0f
    var staticTimeX = 0f
    /**
     * Copied from onSizeChanged before cached data is replayed. The data setters compute all
     * coordinates from these, not from width and height.
     */
    var viewHeight: Int = 0
    var viewWidth: Int = 0
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * At most one of these three is non-null, because each data setter clears the other two when
     * it caches.
     */
    private var pendingClickData: Pair<List<CurveData>, Pair<Long, Long>>? = null
    private var pendingRangeData: Triple<List<CurveData>, Long, Long>? = null
    private var pendingAltasData: Pair<List<CurveData>, Long>? = null
    
    // 添加 occupy 数据的缓存变量，用于在视图布局之前存储数据
    private var pendingOccupyParams: List<TaskParam>? = null
    
    // 布局后重放缓存数据时触发，参数表示 dataPoints 是否有有效角度
    private var onDataReadyCallback: ((Boolean) -> Unit)? = null


    /**
     * The sample chosen by setAltasData. In cursor mode onTouchUp snaps the cursor back to it. The
     * other two setters reset it to null.
     */
    private var altasCurveData: CurveData? = null

    private val touchSlop: Int by lazy {
        (1 * resources.displayMetrics.density).toInt()
    }

    private var selectedIndex = -1
    var preMoveX = 0f
    private val curvePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val guideTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val angleTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val timeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val regionPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val occupyPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var startPoint = PointF()
    var endPoint = PointF()
    var controlPoint = PointF()
    var curveHeight = 0f
    var enableDrag = true
    var padding: Float = ConnectivityUtils.dp(context, 4f).toFloat()
    var guideLinePoint1: PointF = PointF()
    var guidePointArray = ArrayList<GuidePoint>()
    /**
     * Holds zero, one or two points: index 0 is the start handle or the cursor, index 1 the end
     * handle.
     */
    var operatePoints = ArrayList<CurvePoint>()
    private val bounds = Rect()
    val path = Path()
    val maxAngle: Int = 90
    /**
     * Inset of the border from the view edges. height - bgPadding is also the bottom baseline for
     * fills, cursor and dots.
     */
    var bgPadding = ConnectivityUtils.dp(context, 8f)
    var textPadding = ConnectivityUtils.dp(context, 8f)


    val samplePoints: List<Int> = ArrayList()
    val amplitude: Int = 20
    private val borderPath = Path()
    val bgStrokeWidth: Float = ConnectivityUtils.dp(context, 1f).toFloat()
    /**
     * Screen points in ascending x, since x grows with the sample position. lowerBoundIndex,
     * upperBoundIndex and nearestIndex all rely on this order.
     */
    private val dataPoints: MutableList<CurveOutPoint> = ArrayList()
    /**
     * Filled only by setAltasData, with the same points as dataPoints. While it is non-empty,
     * onDraw draws the curve from it and cursor drags snap to it.
     */
    private var altasPoints: MutableList<CurveOutPoint> = ArrayList()
    /**
     * Tells moveOperatePointTo which operate point to update and tells snapToNeighbor which handle
     * stays still.
     */
    private var draggingStart: Boolean = true
    /**
     * Horizontal distance, in raw pixels, within which a touch grabs a handle.
     */
    private val touchThreshold = 50


    private var cachedPoints: List<CurveOutPoint> = ArrayList()

    // 样式
    var curveStyle: Int = 0
    var cornerRadius = 0f

    // 绘制路径
    val regionPath = Path()
    val occupyPath = Path()

    // 时间标签格式
    val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    val calendar: Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * Each entry holds a pair that drawOccupyRegions reads back as dataPoints positions. The
     * positions must still be within dataPoints when drawn.
     */
    var occupyDatas: MutableList<ScheduleCurve> = ArrayList()
    val timePoint = arrayOfNulls<Any>(4)

    /**
     * Reads the style attributes, falling back to theme resources. recycle comes after the last
     * attribute read; the paint setup that follows uses only the values already read.
     */
    init {
        context.obtainStyledAttributes(
            attrs,
            ViewStyleableIds.ReservationView,
            defStyleAttr,
            0
        ).apply {
            // 从 XML 属性初始化画笔颜色
            val curveDefaultColor = getColor(
                ViewStyleableIds.ReservationView_curve_default_color,
                ResourceHelper.getColor(context, ResourceIds2.dl_color_link)
            )
            val guideTextSize = getDimensionPixelSize(
                ViewStyleableIds.ReservationView_guide_text_size,
                ResourceHelper.getDimensionPixelSize(context, DimenRes.dl_text_size_label_3)
            )
            val angleTextSize = getDimensionPixelSize(
                ViewStyleableIds.ReservationView_angle_text_size,
                ResourceHelper.getDimensionPixelSize(context, DimenRes.dl_text_size_label_1)
            )
            val timeTextSize = getDimensionPixelSize(
                ViewStyleableIds.ReservationView_time_text_size,
                ResourceHelper.getDimensionPixelSize(context, DimenRes.dl_text_size_label_3)
            )
            curveStyle = getInteger(ViewStyleableIds.ReservationView_curve_style, 0)
            cornerRadius = getDimension(ViewStyleableIds.ReservationView_bg_corner_radius, context.resources.getDimension(DimenRes.dl_radius_medium))
            val rvBorderColor = getColor(
                ViewStyleableIds.ReservationView_rv_border_color,
                ResourceHelper.getColor(context, ResourceIds2.dl_color_border_variant)
            )
            recycle()
            borderPaint.style = Paint.Style.STROKE
            borderPaint.strokeWidth = bgStrokeWidth
            borderPaint.color = rvBorderColor

            curvePaint.style = Paint.Style.STROKE
            curvePaint.strokeWidth = ConnectivityUtils.dp(context, 1f).toFloat()
            curvePaint.color = curveDefaultColor


            guidePaint.color = ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_variant)
            guidePaint.strokeWidth = ConnectivityUtils.dp(context, 1f).toFloat()
            guidePaint.style = Paint.Style.STROKE
            // Dashes and gaps of 10px each, with no phase offset, for the guide lines.
            guidePaint.pathEffect =  DashPathEffect(floatArrayOf(10f, 10f), 0f)


            guideTextPaint.color = ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_variant)
            guideTextPaint.strokeWidth = ConnectivityUtils.dp(context, 1f).toFloat()
            guideTextPaint.style = Paint.Style.FILL
            guideTextPaint.textSize = guideTextSize.toFloat()
            guideTextPaint.textAlign = Paint.Align.LEFT


            angleTextPaint.strokeWidth = ConnectivityUtils.dp(context, 1f).toFloat()
            angleTextPaint.style = Paint.Style.FILL
            angleTextPaint.textSize = angleTextSize.toFloat()
            angleTextPaint.textAlign = Paint.Align.LEFT
            angleTextPaint.color = ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_variant_dark)

            timeTextPaint.strokeWidth = ConnectivityUtils.dp(context, 1f).toFloat()
            timeTextPaint.style = Paint.Style.FILL
            timeTextPaint.textSize = timeTextSize.toFloat()
            timeTextPaint.textAlign = Paint.Align.LEFT
            timeTextPaint.color = ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_variant_dark)

            dotPaint.strokeWidth = ConnectivityUtils.dp(context, 1f).toFloat()
            dotPaint.style = Paint.Style.FILL
            dotPaint.color = ResourceHelper.getColor(context, ResourceIds2.dl_color_link)


            regionPaint.strokeWidth = ConnectivityUtils.dp(context, 1f).toFloat()
            regionPaint.style = Paint.Style.FILL
            regionPaint.alpha = 128
            regionPaint.color = ResourceHelper.getColor(context, ResourceIds2.dl_color_link)

            occupyPaint.strokeWidth = ConnectivityUtils.dp(context, 1f).toFloat()
            occupyPaint.style = Paint.Style.FILL
            occupyPaint.color = ResourceHelper.getColor(context, ResourceIds2.dl_color_error)
            // Alpha is set after the colour, so occupied regions draw half transparent over the
            // curve.
            occupyPaint.alpha = 128

            cursorPaint.style = Paint.Style.STROKE
            cursorPaint.strokeWidth = ConnectivityUtils.dp(context, 1f).toFloat()
            cursorPaint.color = ResourceHelper.getColor(context, ResourceIds2.dl_color_link)
        }
    }

    fun setDragEnable(enable: Boolean) {
        // When false, onTouchEvent passes every event to View, so handles cannot be dragged.
        enableDrag = enable
    }

    fun setOnDataReadyCallback(callback: (Boolean) -> Unit) {
        // Called only from onSizeChanged, after cached data has been replayed.
        onDataReadyCallback = callback
    }

    fun setOnSelectCallback(selectCallback: (Long, Long) -> Unit) {
        onSelectCallback = selectCallback
    }

    /**
     * 设置 occupy 数据
     * 
     * 如果 view 还未布局完成（dataPoints 为空），数据会被缓存，
     * 在 onSizeChanged 中数据处理完成后自动重放。
     * 
     * @param params 要 occupy 的任务参数列表
     */
    fun setOccupyData(params: List<TaskParam>) {
        // 如果 view 未布局完成，缓存数据
        if (dataPoints.isEmpty()) {
            // An empty dataPoints means no data has been placed yet. The params are kept, and
            // onSizeChanged replays them after it replays the curve data.
            AppLog.log("[RV] setOccupyData dataPoints is empty, caching for later (params_size=${params.size})")
            pendingOccupyParams = params.toList()
            return
        }
        // 清除缓存
        pendingOccupyParams = null
        // Each param becomes a pair of samples, kept only if both its start and end lie within 60
        // time units of a sample. Example: a start of 1000 whose nearest sample is at 1030 is
        // accepted; a nearest sample at 1100 drops the whole param.
        occupyDatas.clear()
        params.forEach { param ->
            // 查找与开始时间最接近的点
            val startTimeData = dataPoints.minByOrNull { data ->
                abs(data.time - param.startTime)
            }?.let { nearest ->
                val diff = abs(nearest.time - param.startTime)
                if (diff > 60) {
                    diff
                    param.startTime
                    nearest.time
                    diff
                }
                nearest
            }?.takeIf { abs(it.time - param.startTime) <= 60 }
            
            val startIndex = startTimeData?.let { dataPoints.indexOf(it) } ?: -1
            
            // When a start sample was found, the end is searched only from that sample onward, so
            // an occupied range cannot run backwards.
            val endTimeData = when {
                startIndex >= 0 -> dataPoints.subList(startIndex, dataPoints.size)
                else -> dataPoints
            }.minByOrNull { data ->
                abs(data.time - param.endTime)
            }?.let { nearest ->
                val diff = abs(nearest.time - param.endTime)
                if (diff > 60) {
                    diff
                    param.endTime
                    nearest.time
                    diff
                }
                nearest
            }?.takeIf { abs(it.time - param.endTime) <= 60 }
            
            if (startTimeData != null && endTimeData != null) {
                // The first pair is what drawOccupyRegions reads as dataPoints positions; the
                // second keeps the matched times.
                occupyDatas.add(ScheduleCurve(
                    Pair(startTimeData.id, endTimeData.id),
                    Pair(startTimeData.time, endTimeData.time)
                ))
            }
        }
        occupyDatas.size
        params.size
        dataPoints.size
        // invalidate must run on the UI thread, unlike the postInvalidateDelayed used by the range
        // setters.
        invalidate()
    }

    /**
     * Sets up cursor mode. It fills dataPoints and altasPoints with identical points and places
     * one operate point at the sample for curTime. resolveCurveFromStart is used, so -1 picks the
     * first non-negative sample and other values the sample within 10 minutes. This setter does
     * not rebuild regionPath or call onSelectCallback.
     */
    fun setAltasData(datas: List<CurveData>, curTime: Long) {
        AppLog.log("[RV] setDataFromAltas datas_size:${datas.size}, curTime=$curTime, " +
            "viewWidth=$viewWidth, viewHeight=$viewHeight, width=$width, height=$height, " +
            "measuredW=$measuredWidth, measuredH=$measuredHeight")
        if (this@ReservationView.width == 0 || this@ReservationView.height == 0) {
            AppLog.log("[RV] setDataFromAltas view not laid out yet (width=$width, height=$height), caching data for later")
            pendingAltasData = Pair(datas.toList(), curTime)
            pendingClickData = null
            pendingRangeData = null
            return
        }
        pendingAltasData = null
        currentTime = curTime
        dataPoints.clear()
        altasPoints.clear()
        operatePoints.clear()
        val labelWidth = measureTextWidth("30°")
        val curveWidth = viewWidth - bgPadding * 2 - padding
        val curveHeight = viewHeight * 0.732 + bgPadding * 2
        var offsetY = 0
        val offsetX = 0f
        val perY  = (curveHeight - offsetY) / 100
        val perX = (curveWidth - labelWidth + bgStrokeWidth) / datas.size.toFloat()
        for (i in datas.indices) {
            var angle = datas[i].angel.toFloat()
            val x = perX * i + (offsetX + padding + bgPadding + labelWidth)
            if (angle < 0) angle = 0f
            val y = viewHeight - bgPadding - (angle * perY)
            val timestamp = datas[i].time * 1000  // 转换为毫秒
            val formattedTime = DateUtils.formatDateTime(timestamp)
            dataPoints.add(
                CurveOutPoint(
                    i, angle.toFloat(), PointF(x, y.toFloat()),
                    datas[i].time, datas[i].compassDir
                )
            )
            altasPoints.add(
                CurveOutPoint(
                    i, angle.toFloat(), PointF(x, y.toFloat()),
                    datas[i].time, datas[i].compassDir
                )
            )
        }

        // The sample is kept so onTouchUp can return the cursor to it after a drag.
        altasCurveData = resolveCurveFromStart(datas, curTime)
        altasCurveData.toString()
        altasCurveData?.let { curve ->
            operatePoints.add(
                CurvePoint(
                    curve.time,
                    if (curve.angel < 0) 0f else curve.angel,
                    PointF(
                        dataPoints[curve.index].point.x,
                        dataPoints[curve.index].point.y
                    ),
                    compassDir = curve.compassDir
                )
            )
        }
        invalidate()
    }

    /**
     * Copies time, angle, position and compass direction from the snapped sample into the operate
     * point being dragged. In cursor mode this is always index 0; otherwise draggingStart picks 0
     * or 1, and that index must exist.
     */
    private fun moveOperatePointTo(nearestPoint: CurveOutPoint) {
        operatePoints.size
        DateUtils.formatDateTime(nearestPoint.time * 1000)
        nearestPoint.toString()
        var index = if (draggingStart) 0 else 1
        when {
            curveStyle == 1 -> index = 0
        }
        operatePoints[index].time = nearestPoint.time
        operatePoints[index].angle = nearestPoint.angle.toFloat()
        operatePoints[index].point.set(nearestPoint.point.x, nearestPoint.point.y)
        operatePoints[index].compassDir = nearestPoint.compassDir
    }

    /**
     * True only for a real dataPoints position that is not the excluded one.
     */
    private fun isValidIndex(index: Int, exclude: Int): Boolean {
        return index in dataPoints.indices && index != exclude
    }

    /**
     * Stops the two handles from landing on the same sample. If the target is the other handle's
     * sample, the dragged handle jumps past it in the drag direction. If that is off the end, it
     * takes the sample on the near side; failing that, it keeps its own current sample. Example:
     * the other handle is at 10 and the drag moves right onto 10, giving 11. If 10 is the last
     * index, the result is 9.
     */
    private fun snapToNeighbor(targetIndex: Int, touchX: Float, currentX: Float): Int {
        if (operatePoints.size < 2) return targetIndex

        // 另一个（未拖动的）点在 operatePoints 中的位置（0 还是 1）
        val otherPointIndex = if (draggingStart) 1 else 0
        val movingPointIndex = 1 - otherPointIndex

        // 通过 x 坐标查找另一个点的索引，目标与其重合时才需要避让
        val otherIndex = findNearestDataIndex(operatePoints[otherPointIndex].point.x)
        // With fewer than two samples, or a target different from the other handle's sample, the
        // target is used unchanged.
        if (otherIndex < 0 || targetIndex != otherIndex) return targetIndex

        // 获取当前拖动点的索引
        val movingIndex = findNearestDataIndex(operatePoints[movingPointIndex].point.x)

        // The direction compares the touch x with the handle's x before this move.
        val passingRight = touchX >= currentX
        val nextIndex = if (passingRight) otherIndex + 1 else otherIndex - 1
        val prevIndex = if (passingRight) otherIndex - 1 else otherIndex + 1

        return when {
            isValidIndex(nextIndex, otherIndex) -> nextIndex
            isValidIndex(prevIndex, otherIndex) -> prevIndex
            isValidIndex(movingIndex, otherIndex) -> movingIndex
            else -> targetIndex
        }
    }

    /**
     * Rebuilds the selection region after a drag and first reports the new start and end times.
     * When the handles coincide, only a 5px vertical stroke is drawn. Otherwise a closed polygon
     * follows the samples between the two x values. It works whether the start handle is left or
     * right of the end handle.
     */
    private fun updateRegionPath() {
        regionPath.reset()
        val startPoint = operatePoints.first().point
        val endPoint = operatePoints.last().point

        onSelectCallback?.invoke(operatePoints.first().time, operatePoints.last().time)
        height
        startPoint.toString()
        endPoint.toString()
        if (startPoint == endPoint) {
            // PointF equality compares x and y. The stroke style and width stay on regionPaint
            // until the handles separate again and the FILL branch runs.
            regionPaint.style = Paint.Style.STROKE
            regionPaint.strokeWidth = 5f
            regionPath.moveTo(startPoint.x, height.toFloat() - bgPadding)
            regionPath.lineTo(startPoint.x, startPoint.y)
            return
        }
        regionPaint.style = Paint.Style.FILL
        regionPath.moveTo(startPoint.x, height.toFloat() - bgPadding)
        regionPath.lineTo(startPoint.x, startPoint.y)
        if (startPoint.x < endPoint.x) {
            // Samples from the first one at or after the left x through the last one at or before
            // the right x. This keeps the outline between the two handles.
            val lowestIndex = lowerBoundIndex(startPoint.x)
            val highestIndex = upperBoundIndex(endPoint.x)
            for(i in lowestIndex..highestIndex) {
                regionPath.lineTo(dataPoints[i].point.x, dataPoints[i].point.y)
            }
        } else {
            val lowestIndex = lowerBoundIndex(endPoint.x)
            val highestIndex = upperBoundIndex(startPoint.x)
            for(i in lowestIndex..highestIndex) {
                regionPath.lineTo(dataPoints[i].point.x, dataPoints[i].point.y)
            }
        }
        regionPath.lineTo(endPoint.x, endPoint.y)
        regionPath.lineTo(endPoint.x, height.toFloat() - bgPadding)
        regionPath.close()
    }

    /**
     * Returns the first index whose x is at least targetX, clamped to the list. It returns 0 for
     * an empty list. Example with xs [10,20,30]: a target of 15 gives 1, 20 gives 1 and 35 gives
     * 2.
     */
    private fun lowerBoundIndex(targetX: Float): Int {
        if (dataPoints.isEmpty()) return 0
        if (targetX <= dataPoints[0].point.x) return 0
        if (targetX > dataPoints.last().point.x) return dataPoints.size - 1
        var low = 0
        var high = dataPoints.size
        while (low < high) {
            val mid = (low + high) / 2
            if (dataPoints[mid].point.x < targetX) low = mid + 1 else high = mid
        }
        return if (low < dataPoints.size) low else dataPoints.size - 1
    }

    /**
     * Returns the last index whose x is at most targetX, clamped to the list. Example with xs
     * [10,20,30] and a target of 25: low -1, high 2; mid 1 (20 ≤ 25) sets low to 1; mid 2 (30 >
     * 25) sets high to 1; the result is 1.
     */
    private fun upperBoundIndex(targetX: Float): Int {
        if (dataPoints.isEmpty()) return 0
        if (targetX < dataPoints[0].point.x) return 0
        if (targetX >= dataPoints.last().point.x) return dataPoints.size - 1
        var low = -1
        var high = dataPoints.size - 1
        while (low < high) {
            // Rounding mid up guarantees mid > low, so setting low = mid always makes progress.
            val mid = (low + high + 1) / 2
            if (dataPoints[mid].point.x > targetX) high = mid - 1 else low = mid
        }
        return if (low >= 0) low else 0
    }

    /**
     * Returns -1 for an empty list. snapToNeighbor treats that as no other handle to avoid.
     */
    private fun findNearestDataIndex(pointX: Float): Int {
        if (dataPoints.isEmpty()) return -1
        return nearestIndex(pointX)
    }

    /**
     * 在已按 x 升序排列的 [dataPoints] 中查找 x 值最接近 [x] 的点的下标（二分查找 + 前后探测）。
     */
    private fun nearestIndex(x: Float): Int {
        if (dataPoints.isEmpty()) return -1

        var left = 0
        var right = dataPoints.size - 1

        // Values at or beyond either end return that end directly, so the loop below only runs
        // with x strictly inside the range.
        if (x <= dataPoints[left].point.x) return left
        if (x >= dataPoints[right].point.x) return right

        while (left < right - 1) {
            val mid = (left + right) / 2
            val midX = dataPoints[mid].point.x
            when {
                midX < x -> left = mid
                midX > x -> right = mid
                else -> return mid
            }
        }

        // Example with xs [10,20,30] and x 24: the loop ends with left 1 and right 2. The
        // distances are 4 and 6, so the result is 1. A tie goes to the left sample.
        val distLeft = abs(dataPoints[left].point.x - x)
        val distRight = abs(dataPoints[right].point.x - x)
        return if (distLeft <= distRight) left else right
    }

    /**
     * The same search as nearestIndex, but over altasPoints, for cursor drags. It returns -1 when
     * no cursor data has been set.
     */
    private fun nearestAltasIndex(x: Float): Int {
        if (altasPoints.isEmpty()) return -1

        var left = 0
        var right = altasPoints.size - 1

        if (x <= altasPoints[left].point.x) return left
        if (x >= altasPoints[right].point.x) return right

        while (left < right - 1) {
            val mid = (left + right) / 2
            val midX = altasPoints[mid].point.x
            when {
                midX < x -> left = mid
                midX > x -> right = mid
                else -> return mid
            }
        }

        val distLeft = abs(altasPoints[left].point.x - x)
        val distRight = abs(altasPoints[right].point.x - x)
        return if (distLeft <= distRight) left else right
    }

    private fun formatTimeLabel(point: CurvePoint): String =
        dateFormat.format(Date(point.time * 1000))

    private fun formatAngleLabel(point: CurvePoint): String {
        // A missing compass direction leaves only the number. The angle is truncated, so 45.7 with
        // a direction shows as "45°" followed by the direction name.
        val compassDir = point.compassDir?.let { context.getString(it.nameRes) } ?: ""
        return "${point.angle.toInt()}°$compassDir"
    }

    private fun clampLabelX(x: Float, width: Float, left: Float, right: Float): Float {
        val maxX = right - width
        // A block wider than the space is pinned to the left limit. Example: left 10, right 50,
        // width 60 gives maxX -10, so the result is 10.
        if (maxX <= left) return left
        return x.coerceIn(left, maxX)
    }

    private fun measureTextWidth(data: String): Int {
        val rect = Rect()
        // getTextBounds gives the tight ink bounds as whole pixels, which are slightly narrower
        // than measureText's advance width.
        guideTextPaint.getTextBounds(data, 0, data.length, rect)
        return rect.width()
    }

    fun addGuidePoint(angle: Int, left: PointF, right: PointF) {
        // Keeps at most two guides. The label is |angle - 120| with a degree sign, so angle 30 is
        // labelled "90°" and angle 90 is labelled "30°".
        if(guidePointArray.size < 2) {
            guidePointArray.add(
                GuidePoint(abs(angle - 120).toString() + "°", left, right)
            )
        }
    }

    // 检查是否有有效角度
    fun hasValidAngle(): Boolean {
        // Truncation means angles between 0 and 1 do not count. Negative angles were already
        // stored as 0.
        val validPoint = dataPoints.firstOrNull { it.angle.toInt() > 0 }
        validPoint.toString()
        return validPoint != null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Layers are drawn in order: border, labels, guides, curve, occupied regions, selection,
        // then the handles on top.
        canvas.drawPath(borderPath, borderPaint)

        // 诊断日志
        AppLog.log("[RV] onDraw: operatePoints_size=${operatePoints.size}, viewWidth=$viewWidth, viewHeight=$viewHeight, w=$width, h=$height")

        // ① 计算标签位置
        layoutLabels()

        // ② 绘制时间/角度文字
        drawPointLabels(canvas)

        // The label is drawn at the left point. The dashed line runs from the end of the text to
        // the right point, raised by half the text height so it lines up with the middle of the
        // label.
        guidePointArray.forEach { guide ->
            val bounds = Rect()
            guideTextPaint.getTextBounds(guide.label, 0, guide.label.length, bounds)
            canvas.drawText(guide.label,guide.left.x,guide.left.y, guideTextPaint)
            path.reset()
            path.moveTo(guide.left.x + bounds.width(), guide.left.y - bounds.height() / 2)
            path.lineTo(guide.right.x, guide.right.y - bounds.height() / 2)
            canvas.drawPath(path,guidePaint)
        }

        // ④ 绘制曲线段（按角度勾画逐段赋色）
        if(altasPoints.isNotEmpty())
            // altasPoints is non-empty only after setAltasData, and then holds the same points as
            // dataPoints.
            drawCurveSegments(canvas,altasPoints)
        else
            drawCurveSegments(canvas,dataPoints)

        // ⑤ 绘制占用区域
        if (occupyDatas.size > 0) {
            drawOccupyRegions(canvas)
        }

        // ⑥ 绘制游标线或选中区域
        if (curveStyle == 1) {
            // Cursor mode draws a vertical line under operatePoints[0]. Range mode fills
            // regionPath, which is empty until a range has been built.
            drawCursorLine(canvas)
        } else {
            drawRegionFill(canvas)
        }

        if (operatePoints.isNotEmpty()) {
            drawOperateHandles(canvas)
        }
    }

    /**
     * Each segment takes its colour from the angle of its right-hand endpoint: below 30 it uses
     * the error colour, otherwise the link colour. Example: a segment from 35 to 28 is drawn in
     * the error colour. With fewer than two points nothing is drawn.
     */
    private fun drawCurveSegments(canvas: Canvas, curveDatas: List<CurveOutPoint>) {
        val size = curveDatas.size
        for (i in 1 until size) {
            val prev = curveDatas[i - 1].point
            val current = curveDatas[i].point

            if(curveDatas[i].angle < 30f) {
                curvePaint.color = ResourceHelper.getColor(context, ResourceIds2.dl_color_error)
                canvas.drawLine(prev.x,prev.y,current.x,current.y,curvePaint)
            } else {
                curvePaint.color = ResourceHelper.getColor(context, ResourceIds2.dl_color_link)
                canvas.drawLine(prev.x,prev.y,current.x,current.y,curvePaint)
            }

        }
    }

    /**
     * Returns when there is no cursor. The line runs from the point on the curve down to the
     * bottom baseline.
     */
    private fun drawCursorLine(canvas: Canvas) {
        if (operatePoints.isEmpty()) return
        val cursorPoint = operatePoints[0].point
        canvas.drawLine(cursorPoint.x, cursorPoint.y, cursorPoint.x, height.toFloat() - bgPadding, cursorPaint)

    }

    /**
     * Each range is widened by one sample on each side, unless already at an end, so the fill
     * covers the segments leading into and out of it. Example: an index pair (5,9) with 20 points
     * is filled from 4 to 10.
     */
    private fun drawOccupyRegions(canvas: Canvas) {
        occupyDatas.forEach { occupied ->
            occupyPath.reset()

            var curveStart = occupied.index.first
            if(curveStart != 0) {
                curveStart -= 1
            }
            var curveEnd = occupied.index.second
            if(curveEnd != dataPoints.size - 1) {
                curveEnd += 1
            }
            occupyPath.moveTo(dataPoints[curveStart].point.x, height.toFloat() - bgPadding)
            occupyPath.lineTo(dataPoints[curveStart].point.x, dataPoints[curveStart].point.y)
            for (pointIndex in curveStart until curveEnd) {
                occupyPath.lineTo(dataPoints[pointIndex].point.x, dataPoints[pointIndex].point.y)
            }
            occupyPath.lineTo(dataPoints[curveEnd].point.x, dataPoints[curveEnd].point.y)
            occupyPath.lineTo(dataPoints[curveEnd].point.x, height.toFloat() - bgPadding)
            occupyPath.close()
            canvas.drawPath(occupyPath, occupyPaint)
        }
    }

    /**
     * Each operate point gets a ring on the curve and a larger dot on the bottom baseline. The
     * second pair is drawn only when a second point exists.
     */
    private fun drawOperateHandles(canvas: Canvas) {
        val leftPoint = operatePoints[0].point
        drawHandle(canvas, PointF(leftPoint.x, leftPoint.y))
        drawDot(canvas, PointF(leftPoint.x, height.toFloat() - bgPadding))

        if (operatePoints.size > 1) {
            val rightPoint = operatePoints[1].point
            drawHandle(canvas, PointF(rightPoint.x, rightPoint.y))
            drawDot(canvas, PointF(rightPoint.x, height.toFloat() - bgPadding))
        }
    }

    // 底部圆点
    private fun drawDot(canvas: Canvas, centerPoint: PointF) {
        dotPaint.color = ResourceHelper.getColor(context, ResourceIds2.dl_color_link)
        // The radius is 16 raw pixels, not scaled by density like the paddings.
        canvas.drawCircle(centerPoint.x, centerPoint.y, 16f, dotPaint)
    }

    // 曲线上的拖动手柄：白色外圈 + 内部实心点
    private fun drawHandle(canvas: Canvas, centerPoint: PointF) {
        // dotPaint is shared, so its colour is set before each circle. A white circle of radius 10
        // under a link-coloured circle of radius 5 gives a ringed handle.
        dotPaint.color = ResourceHelper.getColor(context, ResourceIds2.white)
        canvas.drawCircle(centerPoint.x, centerPoint.y, 10f, dotPaint)
        dotPaint.color = ResourceHelper.getColor(context, ResourceIds2.dl_color_link)
        canvas.drawCircle(centerPoint.x, centerPoint.y, 5f, dotPaint)
    }

    private fun drawRegionFill(canvas: Canvas) {
        // setColor also sets alpha, so 128 is applied again here right before the region is drawn.
        regionPaint.alpha = 128
        canvas.drawPath(regionPath, regionPaint)
    }

    private fun drawPointLabels(canvas: Canvas) {
        // The texts are formatted again here. The positions come from layoutLabels, which must run
        // first in the same frame.
        operatePoints.forEach { point ->
            val timeText = formatTimeLabel(point)
            point.toString()
            val angleText = formatAngleLabel(point)
            canvas.drawText(timeText,point.timeX,point.timeY,timeTextPaint)
            canvas.drawText(angleText,point.angleX,point.angleY,angleTextPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        AppLog.log("[RV] onSizeChanged: w=$w, h=$h, oldw=$oldw, oldh=$oldh")
        // The border rectangle is inset by bgPadding on all sides. PathUtils receives it with four
        // equal corner radii and borderPath.
        bounds.set(bgPadding, bgPadding, w - bgPadding, h - bgPadding)

        PathUtils.addRoundRect(
            RectF(bounds),
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            borderPath
        )

        val startX = 0f + padding + bgPadding
        val endX = w - padding - bgPadding
        // This uses the same curveHeight formula as the data setters, with no label offset, so the
        // guide y values are 30 and 90 times curveHeight/100 from the top. Example: h 400 and
        // bgPadding 24 give y 102.24 and 306.72.
        val curveHeight = h * 0.732 + bgPadding * 2
        val labelWidth = 0
        val singlePerYHeight = (curveHeight - labelWidth) / 100

        guidePointArray.clear()

        addGuidePoint(
            30,
            PointF(
                startX,
                (30 * singlePerYHeight).toFloat()
            ),
            PointF(endX, (30 * singlePerYHeight).toFloat())
        )

        addGuidePoint(
            90,
            PointF(
                startX,
                (90 * singlePerYHeight).toFloat()
            ),
            PointF(endX, (90 * singlePerYHeight).toFloat())
        )
        // These must be stored before the replay below, because the setters compute every
        // coordinate from viewWidth and viewHeight.
        viewHeight = h
        viewWidth = w

        // 检查并重放缓存的数据
        // 注意：在 setData 中，如果 width/height 为 0，会把数据缓存到 pending 字段
        // 所以这里检查 pending 字段是否有值，来判断是否需要重放数据
        // 在调用对应的方法之前记录标志，因为方法内部会清除 pending 字段
        val hasPendingData = !(pendingClickData == null && pendingRangeData == null && pendingAltasData == null)
        
        // 重放 pending 数据
        val pendingClick = pendingClickData
        // Because the setters clear each other's pending fields, at most one of these three
        // replays runs.
        if (pendingClick != null) {
            AppLog.log("[RV] onSizeChanged: replaying cached setData(2args)")
            setDataAtClick(pendingClick.first, pendingClick.second)
        }
        val pendingRange = pendingRangeData
        if (pendingRange != null) {
            AppLog.log("[RV] onSizeChanged: replaying cached setData(3args)")
            setDataInRange(pendingRange.first, pendingRange.second, pendingRange.third)
        }
        val pendingAltas = pendingAltasData
        if (pendingAltas != null) {
            AppLog.log("[RV] onSizeChanged: replaying cached setDataFromAltas")
            setAltasData(pendingAltas.first, pendingAltas.second)
        }
        
        // 重放缓存的 occupy 数据
        val pendingOccupy = pendingOccupyParams
        // The occupy replay runs after the curve replay so that dataPoints is filled. If it is
        // still empty, setOccupyData caches the params again.
        if (pendingOccupy != null) {
            AppLog.log("[RV] onSizeChanged: replaying cached setOccupyData (params_size=${pendingOccupy.size})")
            setOccupyData(pendingOccupy)
        }
        
        // 重放过缓存数据后，通知数据中是否有有效角度
        if (hasPendingData) {
            // The callback is made only when curve data was replayed, not on every resize.
            onDataReadyCallback?.invoke(hasValidAngle())
        }
    }




    /**
     * With drag enabled, the return value of onTouchDown decides whether this view receives the
     * rest of the gesture. Returning false on ACTION_DOWN stops the later events from arriving
     * here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        event.action

        if (!enableDrag) return super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = x
                touchDownY = y
                return onTouchDown(x, y)
            }

            MotionEvent.ACTION_MOVE -> {
                // Stops a scrolling parent from taking the gesture mid-drag. The batched
                // historical positions are replayed so that quick drags pass through every
                // intermediate sample.
                parent.requestDisallowInterceptTouchEvent(true)
                // 处理历史点 + 最新点
                for (j in 0 until event.historySize) {
                    onTouchMove(event.getHistoricalX(j), event.getHistoricalY(j))
                }
                onTouchMove(x, y)
                return true
            }

            MotionEvent.ACTION_UP -> {
                onTouchUp()
                // Lets the parent intercept touches again once the finger lifts.
                parent.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }

        return super.onTouchEvent(event)
    }

    /** 触摸点击 */
    private fun onTouchDown(x: Float, y: Float): Boolean {
        // In cursor mode the existing cursor is grabbed, or one is created at the sample nearest
        // to x, and the gesture is always consumed. In range mode the gesture is consumed only
        // near a handle.
        if (curveStyle == 1) {
            if (operatePoints.isNotEmpty()) {
                selectedPoint = operatePoints.first()
            } else {
                val nearest = dataPoints.minByOrNull { abs(it.point.x - x) }
                if (nearest != null) {
                    val point = CurvePoint(
                        nearest.time,
                        nearest.angle,
                        PointF(nearest.point.x, nearest.point.y),
                        compassDir = nearest.compassDir
                    )
                    selectedPoint = point
                    operatePoints.add(point)
                }
            }
            return true
        }
        if (operatePoints.isEmpty()) {
            operatePoints.size
            return false
        }

        // 检测手指是否接近起点或终点
        when {
            // The start handle is checked first, so it wins when both are within 50px. Example:
            // handles at x 200 and 230 with a touch at 215 grab the start handle.
            abs(x - operatePoints.first().point.x) < touchThreshold -> {
                selectedPoint = operatePoints.first()
                draggingStart = true
            }
            abs(x - operatePoints.last().point.x) < touchThreshold -> {
                // This branch is reached only when two points exist. With one point, first and
                // last are the same, so a hit would already have matched above.
                selectedPoint = operatePoints[1]
                draggingStart = false
            }
            else -> {
                operatePoints.size
                return false
            }
        }
        return true
    }

    /** 触摸移动 */
    private fun onTouchMove(x: Float, y: Float) {
        val currentPoint = selectedPoint
        if (currentPoint != null) {
            val oldX = currentPoint.point.x
            // Range mode takes the first sample at or right of the finger, not the nearest one.
            // Example with xs [10,20,30]: a touch at 12 picks index 1. Cursor mode uses the
            // nearest altasPoints sample and returns when that list is empty.
            var nearestIndex = if (curveStyle == 0) lowerBoundIndex(x) else nearestAltasIndex(x)
            if (nearestIndex < 0) return
            if (curveStyle == 0) {
                nearestIndex = snapToNeighbor(nearestIndex, x, oldX)
            }
            val nearestPoint = if (curveStyle == 0) dataPoints[nearestIndex] else altasPoints[nearestIndex]
            // moveOperatePointTo then writes the same sample into operatePoints at the dragged
            // index, keeping the time, angle and compass direction in step with the position.
            currentPoint.point.set(PointF(nearestPoint.point.x, nearestPoint.point.y))
            moveOperatePointTo(nearestPoint)
            if (curveStyle == 0) {
                // Only range mode rebuilds the filled region and reports new times while dragging.
                updateRegionPath()
            }
            invalidate()
        }
        preMoveX = x
    }

    /** 触摸抬起 */
    private fun onTouchUp() {

        // In cursor mode a drag only previews other samples. On release, the cursor returns to the
        // sample chosen by setAltasData, or is removed when there is none. Range handles stay
        // where they were dropped.
        selectedPoint = null
        when {
            curveStyle == 1 -> {
                val curve = altasCurveData
                if (curve != null) {
                    operatePoints[0] = CurvePoint(
                        curve.time,
                        if (curve.angel < 0) 0f else curve.angel,
                        PointF(
                            dataPoints[curve.index].point.x,
                            dataPoints[curve.index].point.y
                        ),
                        compassDir = curve.compassDir
                    )
                } else {
                    operatePoints.clear()
                }
                invalidate()
            }

        }
    }

}
