/*
 * A horizontal seek bar whose several draggable points pick whole-number values between minValue
 * and maxValue, and which reports them through a Listener. setRange sets the bounds and the
 * starting points, and updatePoint snaps each point to the nearest valid value that no other point
 * already holds. During a drag the gesture detector moves the grabbed point by fractional amounts;
 * on touch up or cancel updatePoint snaps it and notifies the listener. onDraw runs drawBaseLine
 * first because it fills `bounds`, which the later drawing steps, valueToX and touch hit-testing
 * all read. All drawing shares one TextPaint, so each step sets its own color, stroke or text
 * settings before drawing.
 */
package com.belrorel.dwarflab.ui.widget.atlas

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.belrorel.dwarflab.utils.centerTextY
import com.belrorel.dwarflab.utils.measureTextWidth
import unnamed.ColorRes
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import com.belrorel.lib_base.BaseApp

/**
 * 自定义 离散 取值范围 控件
 */
class RangSeekBar : View {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Used whenever `listener` is null (see nonNullListener): it accepts every value in the
     * current range. The interface default would accept all values.
     */
    private val defaultListener = object : Listener {
        override fun isValidValue(value: Int): Boolean = value in minValue..maxValue
    }
    var listener: Listener? = null
        set(value) {
            field = value
        }

    private val nonNullListener: Listener
        get() = listener ?: defaultListener

    /**
     * These colors are resolved once from the context at construction time.
     */
    var selectColor: Int = ContextCompat.getColor(context, ColorRes.dl_color_primary_dark)
        set(value) {
            field = value
        }

    var disenableColor: Int =
        ContextCompat.getColor(context, ColorRes.dl_color_surface_container_highest_dark)
        set(value) {
            field = value
        }

    var tagPointColor = ContextCompat.getColor(context, ColorRes.dl_color_battery_yellow_dark)
    /**
     * Diameter of a tag dot in pixels, drawn at values where the listener's isTagPoint is true.
     */
    var tagPointSize = 8.dp

    var selectLineSize = 4.dp
        set(value) {
            field = value
        }

    var selectPointSize = 20.dp
        set(value) {
            field = value
        }

    var adsorptivePointLineHeight = 2.dp
        set(value) {
            field = value
        }

    var unSelectColor = ContextCompat.getColor(context, ColorRes.dl_color_white_10_dark)
        set(value) {
            field = value
        }

    var unSelectLineSize = 1.dp
        set(value) {
            field = value
        }

    private val pointDrawTextSize = 16.dp.toFloat()

    private val pointDrawTextColor = ContextCompat.getColor(context, ColorRes.dl_color_on_surface_dark)

    private val tagTextOffset = 8.dp
    var pointDrawTextPadding = 6.dp
        set(value) {
            field = value
        }


    private val textPaint = TextPaint()
    private val bounds = RectF()

    /**
     * The bounds can be changed only through setRange.
     */
    var minValue: Int = 0
        private set
    var maxValue: Int = 50
        private set

    /**
     * The point grabbed by the current touch, or null when nothing is being dragged. drawSelection
     * matches it by identity (===), not by value.
     */
    private var selectedPoint: PointInfo? = null

    /**
     * Before setRange is called, two points sit at the default bounds 0 and 50.
     */
    private var selectedPoints: List<PointInfo> = listOf(
        PointInfo(minValue.toDouble()),
        PointInfo(maxValue.toDouble()),
    )

    // onMeasure 时记录的文字高度
    private var measuredTextHeight = 0f

    /**
     * Besides returning the line height (descent - ascent + leading), this leaves textPaint set to
     * the label size and bold typeface.
     */
    private val pointDrawTextHeight: Float
        get() {
            textPaint.textSize = pointDrawTextSize
            textPaint.typeface = Typeface.DEFAULT_BOLD
            return textPaint.fontMetrics.run {
                descent - ascent + leading
            }
        }


    /**
     * 设置开始轴线
     */
    private fun drawBaseLine(canvas: Canvas) {
        // The track is inset by half a handle on each side, so a handle at minValue or maxValue
        // stays inside the padding.
        val startX = paddingStart + selectPointSize / 2f
        val endX = width - paddingEnd - selectPointSize / 2f
        val startY = paddingTop
        val endY = height - paddingBottom
        // The block of label text, gap and handle is centered vertically, and the line sits at the
        // handle's center. Example: no padding, height 100, text 20, gap 6, handle 20: the block
        // is 46, leaving 27 above; 100 - 27 - 10 = 63 = 27 + 20 + 6 + 10.
        val baseLine =
            endY - (endY - startY - (measuredTextHeight + pointDrawTextPadding + selectPointSize)) / 2f - selectPointSize / 2
        // `bounds` spans the track horizontally and the handle row vertically; everything drawn
        // after this, and valueToX, depends on it.
        bounds.set(startX, baseLine - selectPointSize / 2, endX, baseLine + selectPointSize / 2)
        textPaint.color = unSelectColor
        textPaint.strokeWidth = unSelectLineSize.toFloat()
        if (!isEnabled) {
            textPaint.color = disenableColor
        }
        canvas.drawLine(
            startX, baseLine, endX, baseLine, textPaint
        )

        // The count is inclusive: 0..50 gives 51 candidate tick values.
        val valueCount = maxValue - minValue + 1

        (0..<valueCount).map {
            minValue + it
        }.filter {
            nonNullListener.isValidValue(it)
        }.forEach {
            val x = valueToX(it.toDouble())
            // Ticks rise from the line by adsorptivePointLineHeight, one per valid value.
            canvas.drawLine(x, baseLine - adsorptivePointLineHeight, x, baseLine, textPaint)
        }
    }

    private fun drawSelection(canvas: Canvas) {

        if (selectedPoints.isEmpty()) {
            return
        }

        val valueCount = maxValue - minValue
        val baseLine = bounds.centerY()
        // The minimum starts at the right edge and the maximum at the left, so the first point
        // replaces both and the highlighted span runs from the leftmost to the rightmost handle.
        var selectMin = bounds.right
        var selectMax = bounds.left
        val textList = mutableListOf<Triple<Pair<Int, String>, Float, Float>>()
        selectedPoints.toList().forEach {
            val percent = ((it.value - minValue) / valueCount).toFloat()
            val x = bounds.width() * percent + bounds.left
            textPaint.color = selectColor
            if (!isEnabled) {
                textPaint.color = disenableColor
            }
            canvas.drawCircle(x.toFloat(), baseLine.toFloat(), selectPointSize / 2f, textPaint)
            // The circle is drawn at the raw, possibly fractional, position, but the label shows
            // the value the point will snap to.
            var validValue = nearestValidValue(it.value)
            // If the dragged point would snap onto a value another point holds, the label shows
            // the next valid value above that one, else the one below. Example: another point at
            // 10 with 10 and 12 valid shows 12.
            if (selectedPoint === it && selectedPoints.any { pointInfo ->
                    pointInfo !== it && pointInfo.value == validValue.toDouble()
                }) {
                validValue = selectedPoints.first { pointInfo ->
                    pointInfo !== it && pointInfo.value == validValue.toDouble()
                }.let { pointInfo ->
                    findNextValidValue(true, pointInfo.value.roundToInt()) ?: findNextValidValue(
                        false,
                        pointInfo.value.roundToInt()
                    )
                        ?: validValue
                }
            }
            // Null or blank labels get no text. The stored width includes tagTextOffset, which
            // drawPointTexts later splits around the text.
            nonNullListener.getLabel(validValue)?.takeIf {
                !it.isBlank()
            }?.run {
                textList.add(
                    Triple(
                        Pair(validValue, this), x, (textPaint.measureTextWidth(this) + tagTextOffset).toFloat()
                    )
                )
            }
            selectMin = min(x, selectMin)
            selectMax = max(x, selectMax)
        }

        textPaint.strokeWidth = selectLineSize.toFloat()
        textPaint.color = selectColor
        if (!isEnabled) {
            textPaint.color = disenableColor
        }
        canvas.drawLine(selectMin, baseLine, selectMax, baseLine, textPaint)

        // Called last because it changes the shared paint's text size and typeface.
        drawPointTexts(canvas, textList)
    }

    /**
     * Drawn after the selection, so tag dots sit on top of the track and the highlighted span.
     */
    private fun drawTagPoints(canvas: Canvas) {
        val valueCount = maxValue - minValue + 1
        (0..<valueCount).map { minValue + it }.filter { nonNullListener.isTagPoint(it) }.forEach {
            val x = valueToX(it.toDouble())
            val baseLine = bounds.centerY()
            textPaint.color = tagPointColor
            canvas.drawCircle(x, baseLine.toFloat(), tagPointSize / 2f, textPaint)
        }
    }

    /**
     * Each entry holds (value, label), the handle's x and the label width with offset. Labels are
     * placed left to right, and each overlap is split evenly between neighbours.
     */
    private fun drawPointTexts(
        canvas: Canvas, textList: MutableList<Triple<Pair<Int, String>, Float, Float>>
    ) {
        textPaint.textSize = pointDrawTextSize
        textPaint.color = pointDrawTextColor
        textPaint.typeface = Typeface.DEFAULT_BOLD
        val baseLine =
            bounds.centerY() - selectPointSize / 2 - pointDrawTextPadding - textPaint.centerTextY(
                measuredTextHeight
            ) / 2


        val tempTextList = mutableListOf<Triple<Pair<Int, String>, Float, Float>>()

        // 重叠后的两段文字整体平移回视图范围内，替换最后一项并追加当前项
        fun updateOverlap(
            lastKey: Pair<Int, String>,
            key: Pair<Int, String>,
            updateStart: Float,
            updateEnd: Float,
            updateLastStart: Float,
            updateLastEnd: Float
        ) {
            // offsetMax holds any overflow past the left edge (negative) and offsetMin any
            // overflow past the right edge (positive); subtracting both moves the pair together.
            // Example: updateStart -5 shifts both labels right by 5.
            var offsetMax = 0f
            if (updateStart < 0) {
                offsetMax = updateStart
            } else if (updateLastStart < 0) {
                offsetMax = updateLastStart
            }

            var offsetMin = 0f
            if (updateEnd > width) {
                offsetMin = updateEnd - width
            } else if (updateLastEnd > width) {
                offsetMin = updateLastEnd - width
            }

            // The previous label is replaced in place, so the list keeps exactly one entry per
            // label.
            tempTextList[tempTextList.lastIndex] =
                Triple(lastKey, updateLastStart - offsetMax - offsetMin, updateLastEnd - offsetMax - offsetMin)
            tempTextList += Triple(key, updateStart - offsetMax - offsetMin, updateEnd - offsetMax - offsetMin)
        }

        textList.forEach {
            // The label is centered on its handle, then clamped inside the view. Example: width
            // 300, x 290, label width 40: start 270 and end 310 become 260 and 300.
            var textStart = it.second - it.third / 2f
            var textEnd = textStart + it.third
            if (textStart < 0) {
                textStart = 0f
            }
            if (textEnd > width) {
                textStart = width - it.third
            }
            textEnd = textStart + it.third
            // Only the label placed just before this one is checked for overlap, not earlier ones.
            tempTextList.lastOrNull()?.also { last ->
                val (lastKey, lastStart, lastEnd) = last
                if (textStart > lastStart) {
                    // The new label lies to the right: the overlap is split evenly. Example: last
                    // 100..160, new 140..200 overlap by 20; last becomes 90..150 and new becomes
                    // 150..210.
                    val intersectWidth = lastEnd - textStart
                    if (intersectWidth > 0) {

                        val updateLastStart = lastStart - intersectWidth / 2f
                        val updateLastEnd = lastEnd - intersectWidth / 2f
                        val updateStart = textStart + intersectWidth / 2f
                        val updateEnd = textEnd + intersectWidth / 2f

                        updateOverlap(lastKey, it.first, updateStart, updateEnd, updateLastStart, updateLastEnd)
                    } else {
                        tempTextList += Triple(it.first, textStart, textEnd)
                    }
                } else {
                    // The new label starts at or left of the last one, so the last moves right and
                    // the new one moves left by half the overlap.
                    val intersectWidth = textEnd - lastStart
                    if (intersectWidth > 0) {
                        val updateLastStart = lastStart + intersectWidth / 2f
                        val updateLastEnd = lastEnd + intersectWidth / 2f
                        val updateStart = textStart - intersectWidth / 2f
                        val updateEnd = textEnd - intersectWidth / 2f

                        updateOverlap(lastKey, it.first, updateStart, updateEnd, updateLastStart, updateLastEnd)
                    } else {
                        tempTextList += Triple(it.first, textStart, textEnd)
                    }
                }
            } ?: run {
                tempTextList.add(
                    Triple(it.first, textStart, textEnd)
                )
            }
        }

        // Labels are sorted by value and start positions are sorted separately, then paired by
        // index. The lowest value therefore always takes the leftmost slot, even after handles
        // cross.
        val listKeySortText = tempTextList.map {
            it.first
        }.sortedWith(object : Comparator<Pair<Int, String>> {
            override fun compare(
                o1: Pair<Int, String>, o2: Pair<Int, String>
            ): Int {
                return compareValues(o1.first, o2.first)
            }
        })
        val listPositionSortText = tempTextList.map {
            it.second
        }.sortedWith(object : Comparator<Float> {
            override fun compare(
                o1: Float?, o2: Float?
            ): Int {
                return compareValues(o1, o2)
            }
        })
        listKeySortText.forEachIndexed { index, s ->
            canvas.drawText(
                s.second, listPositionSortText[index] + tagTextOffset / 2f, baseLine.toFloat(), textPaint
            )
        }
    }

    /**
     * The fold starts at Int.MAX_VALUE, so the first valid value always replaces it. A strict
     * less-than keeps the lower value on ties: 7.5 with 5 and 10 valid gives 5. With no valid
     * values the result falls back to minValue.
     */
    private fun nearestValidValue(pointValue: Double): Int {
        val valueCount = maxValue - minValue + 1
        return (0..<valueCount).map {
            minValue + it
        }.filter {
            nonNullListener.isValidValue(it)
        }.fold(Int.MAX_VALUE) { acc, next ->
            val originalValue = pointValue.toDouble()
            val valueDiff = abs(originalValue - next)
            val accDiff = abs(originalValue - acc)
            if (valueDiff < accDiff) {
                next
            } else {
                acc
            }
        }.takeIf { it in minValue..maxValue } ?: minValue
    }

    /**
     * Walks one step at a time, recursing past invalid values, and returns null once it leaves the
     * range.
     */
    private fun findNextValidValue(isUp: Boolean, value: Int): Int? {
        if (value !in minValue..maxValue) {
            return null
        } else {
            val nextValue = if (isUp) {
                value + 1
            } else {
                value - 1
            }
            if (nextValue in minValue..maxValue && nonNullListener.isValidValue(value = nextValue)) {
                return nextValue
            } else {
                return findNextValidValue(isUp, nextValue)
            }
        }
    }

    /**
     * Linear mapping: min 0, max 50 and bounds 10..510 put v = 25 at 0.5 × 500 + 10 = 260.
     */
    private fun valueToX(v: Double): Float {
        return (v - minValue).div(maxValue.toFloat() - minValue)
            .times(bounds.width()).plus(bounds.left).toFloat()
    }

    /**
     * Works like nearestValidValue, but skips values that the remaining points round to. That list
     * is a copy with one entry equal to pointInfo (data-class equality on value) removed.
     */
    fun updatePoint(pointInfo: PointInfo?, formUser: Boolean) {

        if (pointInfo == null) {
            return
        }

        val valueCount = maxValue - minValue + 1
        val bestValue = (0..<valueCount).map { minValue + it }
            .filter { nonNullListener.isValidValue(it) }.fold(Int.MAX_VALUE) { acc, next ->
                val originalValue = pointInfo.value
                val valueDiff = abs(originalValue - next)
                val accDiff = abs(originalValue - acc)
                if (valueDiff < accDiff && selectedPoints.toMutableList().apply {
                        remove(pointInfo)
                    }.none { it.value.roundToInt() == next }) {
                    next
                } else {
                    acc
                }
            }.takeIf { it in minValue..maxValue }
        // If no free valid value exists, the point keeps its value and no redraw is requested, but
        // the listener is still notified.
        if (bestValue != null) {
            pointInfo.value = bestValue.toDouble()
            invalidate()
        }
        nonNullListener.onPointsChanged(getSelectedPointList(), formUser)
    }

    interface Listener {
        fun isValidValue(value: Int): Boolean = true
        fun getLabel(value: Int): String? = null
        fun isTagPoint(value: Int): Boolean = false
        fun onPointsChanged(result: List<Int>, formUser: Boolean) = Unit
    }

    /**
     * value is a Double so drags move smoothly; updatePoint turns it back into a whole number.
     */
    data class PointInfo(var value: Double)

    /**
     * Points are truncated, then snapped in list order. Example: range 0..10, all valid, points
     * [3, 3]. The first skips 3 (held by the second) and ties 2 against 4, taking 2; the second is
     * then free to stay at 3, giving [2, 3].
     */
    fun setRange(min: Int, max: Int, point: List<Number>) {

        minValue = min
        maxValue = max

        selectedPoints = point.map { PointInfo(it.toInt().toDouble()) }
        selectedPoints.toList().forEach {
            updatePoint(it, false)
        }


        invalidate()
    }

    /**
     * Values are rounded and duplicates dropped, so coinciding points are reported once.
     */
    fun getSelectedPointList(): List<Int> {
        return selectedPoints.map {
            it.value.roundToInt()
        }.distinct()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBaseLine(canvas)
        drawSelection(canvas)
        drawTagPoints(canvas)
    }

    /**
     * Wrap-content width is the handle count times the handle size plus padding. Wrap-content
     * height is handle, label text, gap and padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Cached here because drawBaseLine and drawPointTexts read measuredTextHeight.
        measuredTextHeight = pointDrawTextHeight
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize
            else selectedPoints.size * selectPointSize + paddingStart + paddingEnd,
            if (heightMode == MeasureSpec.EXACTLY) heightSize else (selectPointSize + measuredTextHeight.roundToInt() + pointDrawTextPadding + paddingTop + paddingBottom)
        )
    }

    /**
     * The hit box is centered on event.y, so only horizontal distance matters: a point is hit
     * within 16dp of its x. Among several hits the closest x wins, and ties keep the earlier
     * point.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean {
            selectedPoint = null
            val rect = RectF()
            val maxRadius = 16.dp
            selectedPoints.toList().filter {
                rect.set(
                    valueToX(it.value) - maxRadius,
                    (event.y) - maxRadius,
                    valueToX(it.value) + maxRadius,
                    (event.y) + maxRadius,
                )
                rect.contains(event.x, event.y)
            }.forEach {
                val currentSelectedPoint = selectedPoint
                if (currentSelectedPoint == null) {
                    selectedPoint = it
                } else {
                    val oldX = valueToX(currentSelectedPoint.value)
                    val newX = valueToX(it.value)
                    if (abs(newX - event.x) < abs(oldX - event.x)) {
                        selectedPoint = it
                    }
                }
            }

            // The resulting Boolean is both returned and passed on, so a miss lets the parent
            // intercept and the gesture is ignored.
            return (selectedPoint != null).apply {
                parent.requestDisallowInterceptTouchEvent(this)
            }
        }

        override fun onScroll(
            e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
        ): Boolean {
            parent.requestDisallowInterceptTouchEvent(true)
            val valueCount = maxValue - minValue
            // distanceX is the previous x minus the current x, so subtracting converts finger
            // motion into value units. Example: width 500, span 50, moving right 10px gives xDiff
            // -1, so the value rises by 1, clamped to the range.
            val xDiff = distanceX / bounds.width() * valueCount
            selectedPoint?.also {
                it.value = max(
                    min(it.value - xDiff, maxValue.toDouble()), minValue.toDouble()
                )
                invalidate()
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }).apply {
        setIsLongpressEnabled(false)
    }

    /**
     * On up or cancel the grabbed point is snapped and reported before the detector sees the
     * event. If the view is disabled mid-drag, the point is snapped and released instead.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = event?.let {
        if (!isEnabled) {
            selectedPoint?.also {
                updatePoint(it, true)
                selectedPoint = null
            }
            return super.onTouchEvent(event)
        } else {
            if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                updatePoint(selectedPoint, true)
                selectedPoint = null
            }
            return gestureDetector.onTouchEvent(it)
        }
    } ?: super.onTouchEvent(event)
}

/**
 * Converts dp to pixels with the application context's density, rounding to the nearest pixel with
 * +0.5.
 */
private val Int.dp: Int
    get() = (this * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
