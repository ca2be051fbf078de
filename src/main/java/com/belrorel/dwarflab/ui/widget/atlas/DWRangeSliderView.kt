/*
 * Implements a horizontal two-handle range slider over a Double domain. It draws ticks, a base
 * track, the active span, an optional current-value dot, two round handles and value labels above
 * them. All selection changes pass through constrainSelection, which clamps the range to bounds,
 * enforces a minimum distance and applies step and snap-point rounding. Touch input flows from
 * ACTION_DOWN through beginDrag and onDrag to endDrag, or through onTapTrack for a tap on the
 * track. The mutable drag state (interactionState, activeHandle and the two drag values) decides
 * which handle the constraints favour. A nested ExploreByTouchHelper exposes each handle as its
 * own virtual node whose scroll actions move it by one step.
 */
package com.belrorel.dwarflab.ui.widget.atlas

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.text.TextPaint
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class DWRangeSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Cached once at construction, so every dp and sp conversion uses the display metrics current
     * at that moment.
     */
    private val density = resources.displayMetrics.density
    private val scaledDensity = resources.displayMetrics.scaledDensity

    // Content insets in dp.
    data class InsetsDp(
        val top: Float = 10f,
        val left: Float = 12f,
        val bottom: Float = 10f,
        val right: Float = 12f
    )

    /**
     * Vertical and horizontal spacing, in dp, read by computeTrackRect, onMeasure, drawTicks,
     * drawLabels and applyPaints.
     */
    data class Layout(
        val contentInsets: InsetsDp = InsetsDp(),
        // Gap between value labels and tick marks.
        val topLabelBottomSpacingDp: Float = 8f,
        val trackHeightDp: Float = 8f,
        val labelMinGapDp: Float = 8f,
        val tickShortHeightDp: Float = 0f,
        val tickLongHeightDp: Float = 2f
    )

    /**
     * Colours as ARGB ints plus text and stroke sizes; applyPaints copies these into the Paint
     * objects, so changing the style takes effect only through the style setter.
     */
    data class Style(
        val baselineColor: Int = 0xFFCCCCCC.toInt(),
        val activeRangeColor: Int = 0xFF1E88E5.toInt(),
        val minorTickColor: Int = 0xFFAAAAAA.toInt(),
        val majorTickColor: Int = 0xFF666666.toInt(),
        val lowerHandleColor: Int = 0xFFFFFFFF.toInt(),
        val upperHandleColor: Int = 0xFFFFFFFF.toInt(),
        val handleStrokeColor: Int = 0xFF1E88E5.toInt(),
        // Single current value indicator.
        val currentValueIndicatorColor: Int = 0xFFFF7043.toInt(),
        val labelTextColor: Int = 0xFF333333.toInt(),
        // Label text size in sp.
        val labelTextSizeSp: Float = 12f,
        val handleStrokeWidthDp: Float = 2f,
        // Current value indicator radius.
        val indicatorRadiusDp: Float = 3f
    ) {
        companion object {
            /**
             * LIGHT returns the plain defaults; DARK overrides only the colours, so text size,
             * stroke width and indicator radius stay at their defaults in both themes.
             */
            fun forTheme(forceTheme: Theme): Style = when (forceTheme) {
                Theme.LIGHT -> Style()
                Theme.DARK -> Style(
                    baselineColor = 0xFF5E5E5E.toInt(),
                    activeRangeColor = 0xFFFFFFFF.toInt(),
                    minorTickColor = 0xFF7A7A7A.toInt(),
                    majorTickColor = 0xFFB0B0B0.toInt(),
                    lowerHandleColor = 0xFFFFFFFF.toInt(),
                    upperHandleColor = 0xFFFFFFFF.toInt(),
                    handleStrokeColor = 0xFF0D0D0D.toInt(),
                    currentValueIndicatorColor = 0xFFFFFFFF.toInt(),
                    labelTextColor = 0xFFFFFFFF.toInt()
                )
            }
        }

        enum class Theme {
            LIGHT,
            DARK
        }
    }

    /**
     * The visual diameter is used only for drawing. The hit-target size drives handle hit testing,
     * the vertical tap band, the accessibility node bounds and part of the measured height.
     */
    data class HandleMetrics(
        // Visual handle diameter.
        val visualDiameterDp: Float = 20f,
        // Touch target size in dp.
        val hitTargetWidthDp: Float = 48f,
        val hitTargetHeightDp: Float = 48f
    )

    interface DomainMapper<T>

    /**
     * NONE ignores taps on the track. NEAREST_HANDLE moves whichever handle is closer in pixels,
     * with ties going to the lower handle. BOTH_TO_CENTER recentres the whole range on the tap and
     * keeps its width.
     */
    enum class TrackTapBehavior {
        NONE,
        // Default: nearest handle to tapped domain position.
        NEAREST_HANDLE,
        BOTH_TO_CENTER
    }

    enum class Handle {
        LOWER,
        UPPER
    }

    data class Range(val lower: Double, val upper: Double) {
        /**
         * Swaps the ends when they are reversed; equal ends are returned as they are.
         */
        fun normalized(): Range = if (lower <= upper) this else Range(upper, lower)
    }

    /**
     * Rules applied by constrainSelection. A step or snapTolerance of zero or less turns that
     * stage off. crossingHysteresisPx is converted to domain units at the current track width.
     */
    data class ThresholdConfig(
        val minimumDistance: Double = 1.0,
        val step: Double? = 0.5,
        // Major tick mapping: default every 5 steps.
        val majorTickEverySteps: Int? = 5,
        // When null, steps are anchored at bounds.start.
        val stepAnchor: Double? = 1.0,
        val snapPoints: List<Double> = emptyList(),
        val snapTolerance: Double = 0.0,
        val crossingHysteresisPx: Float = 0f,
        val crossingEnabled: Boolean = true
    )

    /**
     * DISABLED is set only by setEnabled; getActiveHandle treats it like NORMAL and returns null.
     */
    private enum class InteractionState {
        NORMAL,
        DRAGGING_LOWER,
        DRAGGING_UPPER,
        DISABLED
    }

    /**
     * Invalid bounds throw IllegalArgumentException from require before any state changes. Valid
     * bounds immediately re-constrain the current selection into the new range.
     */
    var bounds: ClosedFloatingPointRange<Double> = (0.0..97.0)
        set(value) {
            require(value.start <= value.endInclusive) { "bounds invalid" }
            field = value
            selection = constrainSelection(selection, getActiveHandle())
            invalidate()
            accessibilityHelper.invalidateRoot()
        }

    var selection: Range = Range(0.0, 97.0)
        set(value) {
            val old = field
            // The stored value is always the constrained form, so reading selection right after
            // assigning it can return a different range than the one assigned. The setter never
            // fires the selection callbacks; callers in this class invoke them themselves.
            field = constrainSelection(value, getActiveHandle())
            if (old != field) {
                invalidate()
                accessibilityHelper.invalidateRoot()
            }
        }

    /**
     * Null hides the indicator. A value outside bounds is stored but not drawn.
     */
    var currentValue: Double? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Fired for each visible change while dragging, and once for each tap or accessibility action.
     */
    var onSelectionChanging: ((Range) -> Unit)? = null
    /**
     * Fired when a drag ends with ACTION_UP, after a tap and after an accessibility scroll. A
     * cancelled drag never fires it.
     */
    var onSelectionCommitted: ((Range) -> Unit)? = null
    /**
     * Receives true from beginDrag and false from endDrag.
     */
    var onEditingChanged: ((Boolean) -> Unit)? = null

    var thresholdConfig: ThresholdConfig = ThresholdConfig()
        set(value) {
            // A majorTickEverySteps of zero or less is stored as null, so drawTicks then marks
            // only the ticks on the bounds as major.
            field = value.copy(
                majorTickEverySteps = value.majorTickEverySteps?.takeIf { it > 0 }
            )
            selection = constrainSelection(selection, getActiveHandle())
            invalidate()
        }

    /**
     * The dark palette is the default; changing the style re-applies the paints and remeasures,
     * because the label text size feeds the view height.
     */
    var style: Style = Style.forTheme(Style.Theme.DARK)
        set(value) {
            field = value
            applyPaints()
            requestLayout()
            invalidate()
        }

    var layout: Layout = Layout()
        set(value) {
            field = value
            applyPaints()
            requestLayout()
            invalidate()
        }

    var handleMetrics: HandleMetrics = HandleMetrics()
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var trackTapBehavior: TrackTapBehavior = TrackTapBehavior.NEAREST_HANDLE

    // Label formatter; when null, values are printed as integers or with two decimals.
    var valueFormatter: ((Double) -> String)? = { formatTime(it) }

    /**
     * Track and active range are stroked lines whose width equals the track height, so they have
     * round-free butt ends at the computed x positions.
     */
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val activeRangePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val minorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val majorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Its colour is changed for each handle in drawHandles, so it carries no fixed colour from
     * applyPaints.
     */
    private val handleFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val handleStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val currentValuePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Recomputed at the start of each onDraw; hit testing and accessibility read the value left by
     * the latest draw.
     */
    private val trackRect = RectF()

    private var interactionState = InteractionState.NORMAL
    /**
     * Records which handle the user holds. It can differ from the original touch after
     * handleCrossing swaps roles, and it breaks ties in findHandleAt.
     */
    private var activeHandle: Handle? = null
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Unordered working values during a drag. Only the active handle's value follows the finger,
     * and both are reset from selection in beginDrag.
     */
    private var lowerDragValue = 0.0
    private var upperDragValue = 0.0
    /**
     * Kept so a new touch or a newer snap animation can cancel one that is still running.
     */
    private var selectionAnimator: ValueAnimator? = null

    private val accessibilityHelper = AccessibilityHelper(this)

    init {
        isClickable = true
        isFocusable = true
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
        applyPaints()
        // Runs the selection setter once so the initial range passes through the same constraints
        // as any later assignment.
        selection = selection
    }

    private fun applyPaints() {
        trackPaint.color = style.baselineColor
        // Clamped to at least 1px so a zero track height still draws a visible hairline.
        trackPaint.strokeWidth = max(dpToPx(layout.trackHeightDp), 1f)
        trackPaint.style = Paint.Style.STROKE

        activeRangePaint.color = style.activeRangeColor
        activeRangePaint.strokeWidth = max(dpToPx(layout.trackHeightDp), 1f)
        activeRangePaint.style = Paint.Style.STROKE

        minorTickPaint.color = style.minorTickColor
        minorTickPaint.strokeWidth = dpToPx(1f)
        majorTickPaint.color = style.majorTickColor
        majorTickPaint.strokeWidth = dpToPx(1.5f)

        handleStrokePaint.color = style.handleStrokeColor
        handleStrokePaint.strokeWidth = dpToPx(style.handleStrokeWidthDp)
        handleStrokePaint.style = Paint.Style.STROKE

        currentValuePaint.color = style.currentValueIndicatorColor
        currentValuePaint.style = Paint.Style.FILL

        labelPaint.color = style.labelTextColor
        labelPaint.textSize = spToPx(style.labelTextSizeSp)
    }

    private fun computeTrackRect() {
        val left = paddingLeft + dpToPx(layout.contentInsets.left)
        // Uses the current view width, so the track spans the padded, inset width as laid out.
        val right = width - paddingRight - dpToPx(layout.contentInsets.right)

        // Label -> tick spacing: tickTop = labelBottom + topLabelBottomSpacingDp.
        val topBound = paddingTop + dpToPx(layout.contentInsets.top)
        val labelHeight = spToPx(style.labelTextSizeSp)
        // The track centre sits below the label row, the label gap, the taller tick and half of
        // the larger handle size. It is capped at the bottom padding edge so a short view does not
        // push the track outside its bounds.
        val trackCenterY = (topBound +
            labelHeight +
            dpToPx(layout.topLabelBottomSpacingDp) +
            max(dpToPx(layout.tickShortHeightDp), dpToPx(layout.tickLongHeightDp)) +
            max(dpToPx(handleMetrics.hitTargetHeightDp), dpToPx(handleMetrics.visualDiameterDp)) / 2f)
            .coerceAtMost((height - paddingBottom).toFloat())

        val trackHalf = max(dpToPx(layout.trackHeightDp), 1f) / 2f
        trackRect.set(left, trackCenterY - trackHalf, right, trackCenterY + trackHalf)
    }

    private fun valueToX(value: Double): Float {
        val span = bounds.endInclusive - bounds.start
        // With zero span every value maps to the left edge, which also avoids dividing by zero.
        if (span <= 0.0) return trackRect.left
        // Values outside bounds are pinned to the track ends. For example, on bounds 0..97 a value
        // of 120 draws at trackRect.right.
        val ratio = ((value - bounds.start) / span).toFloat().coerceIn(0f, 1f)
        return trackRect.left + ratio * trackRect.width()
    }

    private fun xToValue(x: Float): Double {
        // Before the first layout the track has no width, so every x resolves to bounds.start.
        if (trackRect.width() <= 0f) return bounds.start
        val ratio = ((x - trackRect.left) / trackRect.width()).coerceIn(0f, 1f)
        return bounds.start + ratio * (bounds.endInclusive - bounds.start)
    }

    /**
     * Converts a pixel distance into the domain distance it covers at the current track width; for
     * example, 10px on a 970px track over span 97 is 1.0.
     */
    private fun pxToValueSpan(px: Float): Double {
        if (trackRect.width() <= 0f) return 0.0
        val span = bounds.endInclusive - bounds.start
        return span * (px / trackRect.width())
    }

    private fun orderRange(input: Range): Range {
        // Each end is clamped first, then the two are swapped if needed, so a reversed input such
        // as (60, 20) becomes (20, 60).
        val lower = input.lower.coerceIn(bounds.start, bounds.endInclusive)
        val upper = input.upper.coerceIn(bounds.start, bounds.endInclusive)
        return if (lower <= upper) Range(lower, upper) else Range(upper, lower)
    }

    // Picks the nearer of the rounded-down step position and the next one; bound endpoints are kept.
    private fun snapToStep(value: Double, step: Double, anchor: Double): Double {
        if (value == bounds.start || value == bounds.endInclusive) return value
        // Example: value 3.3, anchor 1.0, step 0.5 gives 2.3 / 0.5 = 4.6, rounded down to 4, so the
        // candidates are 3.0 and 3.5 and 3.5 is nearer. Ties go to the lower candidate.
        val lower = anchor + floor((value - anchor) / step).toLong() * step
        // The floor-based lower candidate and the one above it can lie outside bounds; applyStep
        // clamps the chosen value afterwards.
        val upper = lower + step
        return if (kotlin.math.abs(value - lower) <= kotlin.math.abs(upper - value)) lower else upper
    }

    /**
     * Returns the nearest snap point within tolerance, or the value itself when none is close
     * enough; the strict less-than gives the earlier list entry the win on equal distances.
     */
    private fun snapToSnapPoint(value: Double, tolerance: Double): Double {
        var best: Double? = null
        var bestDistance = Double.MAX_VALUE
        thresholdConfig.snapPoints.forEach { point ->
            val distance = kotlin.math.abs(point - value)
            if (distance <= tolerance && distance < bestDistance) {
                best = point
                bestDistance = distance
            }
        }
        return (best ?: value).coerceIn(bounds.start, bounds.endInclusive)
    }

    private fun applyStep(input: Range, active: Handle?): Range {
        // A missing or non-positive step leaves the range untouched.
        val step = thresholdConfig.step?.takeIf { it > 0.0 } ?: return input
        val anchor = thresholdConfig.stepAnchor ?: bounds.start

        var lower = snapToStep(input.lower, step, anchor).coerceIn(bounds.start, bounds.endInclusive)
        var upper = snapToStep(input.upper, step, anchor).coerceIn(bounds.start, bounds.endInclusive)

        // Snapping can pull the ends closer than minimumDistance. The active handle is moved away
        // from the other one; with no active handle the upper end moves up.
        if (upper - lower < thresholdConfig.minimumDistance) {
            when (active) {
                Handle.LOWER -> lower = min(lower, upper - thresholdConfig.minimumDistance)
                Handle.UPPER -> upper = max(upper, lower + thresholdConfig.minimumDistance)
                null -> upper = max(upper, lower + thresholdConfig.minimumDistance)
            }
        }

        return Range(
            lower.coerceIn(bounds.start, bounds.endInclusive),
            upper.coerceIn(bounds.start, bounds.endInclusive)
        )
    }

    /**
     * Only the handle being moved snaps during a drag, so the handle not being dragged is never
     * pulled onto a snap point; with no active handle both ends may snap.
     */
    private fun applySnapPoints(input: Range, active: Handle?): Range {
        if (thresholdConfig.snapPoints.isEmpty() || thresholdConfig.snapTolerance <= 0.0) return input

        return when (active) {
            Handle.LOWER -> Range(snapToSnapPoint(input.lower, thresholdConfig.snapTolerance), input.upper)
            Handle.UPPER -> Range(input.lower, snapToSnapPoint(input.upper, thresholdConfig.snapTolerance))
            null -> Range(
                snapToSnapPoint(input.lower, thresholdConfig.snapTolerance),
                snapToSnapPoint(input.upper, thresholdConfig.snapTolerance)
            )
        }
    }

    private fun enforceMinRange(input: Range, active: Handle?): Range {
        // A negative minimumDistance is treated as zero, which makes the early return below always
        // pass for an ordered range.
        val min = max(thresholdConfig.minimumDistance, 0.0)
        var lower = input.lower
        var upper = input.upper
        if (upper - lower >= min) return input

        // Example with minimum 1.0 and range (5.0, 5.4): LOWER gives (4.4, 5.4), UPPER gives (5.0,
        // 6.0), and no handle recentres to (4.7, 5.7).
        when (active) {
            Handle.LOWER -> lower = upper - min
            Handle.UPPER -> upper = lower + min
            null -> {
                val center = (lower + upper) / 2.0
                lower = center - min / 2.0
                upper = center + min / 2.0
            }
        }

        // When the lower end falls below bounds the range is pushed up instead. For example,
        // (-0.15, 0.85) becomes (0.0, 1.0).
        if (lower < bounds.start) {
            lower = bounds.start
            upper = max(upper, lower + min)
        }
        if (upper > bounds.endInclusive) {
            upper = bounds.endInclusive
            lower = min(lower, upper - min)
        }

        // If bounds are narrower than the minimum distance, the final clamp wins and the range can
        // still be shorter than minimumDistance.
        return Range(
            lower.coerceIn(bounds.start, bounds.endInclusive),
            upper.coerceIn(bounds.start, bounds.endInclusive)
        )
    }

    /**
     * Returns the range unchanged; its only effect is to hand the drag over to the other handle
     * once the raw drag values pass each other by more than the hysteresis.
     */
    private fun handleCrossing(input: Range, active: Handle?): Range {
        // Hysteresis window in value units to avoid flicker.
        val hysteresis = pxToValueSpan(thresholdConfig.crossingHysteresisPx)
        // Skips the hand-over while the constrained range is squeezed to less than
        // minimumDistance.
        if (input.upper - input.lower < thresholdConfig.minimumDistance) return input

        if (active == Handle.LOWER) {
            // Example with hysteresis 0: the upper drag value is 10 and the lower handle is
            // dragged to 12, so the state switches to DRAGGING_UPPER and the finger now moves the
            // upper end.
            if (lowerDragValue > upperDragValue + hysteresis) {
                interactionState = InteractionState.DRAGGING_UPPER
                activeHandle = Handle.UPPER
            }
        } else if (upperDragValue < lowerDragValue - hysteresis) {
            interactionState = InteractionState.DRAGGING_LOWER
            activeHandle = Handle.LOWER
        }

        return input
    }

    /**
     * The pipeline clamps and orders the range, enforces the minimum, snaps to steps, then snaps
     * to points. Because snapping can reorder or squeeze the ends, it orders and enforces the
     * minimum again, so the minimum wins over the step grid when the two conflict.
     */
    private fun constrainSelection(input: Range, active: Handle?): Range {
        val ordered = orderRange(input.normalized())
        val limited = enforceMinRange(ordered, active)
        val snapped = applyStep(limited, active)
        val withPoints = applySnapPoints(snapped, active)
        val ordered2 = orderRange(withPoints)
        return enforceMinRange(ordered2, active).normalized()
    }

    /**
     * Derived from interactionState rather than activeHandle, so outside a drag every constraint
     * pass runs with no favoured handle.
     */
    private fun getActiveHandle(): Handle? = when (interactionState) {
        InteractionState.DRAGGING_LOWER -> Handle.LOWER
        InteractionState.DRAGGING_UPPER -> Handle.UPPER
        else -> null
    }

    /**
     * Each handle has a hit box of the hit-target size centred on its drawn x and the track centre
     * line.
     */
    private fun findHandleAt(x: Float, y: Float): Handle? {
        val lowerX = valueToX(selection.lower)
        val upperX = valueToX(selection.upper)
        val centerY = trackRect.centerY()

        val hitWidth = dpToPx(handleMetrics.hitTargetWidthDp) / 2f
        val hitHeight = dpToPx(handleMetrics.hitTargetHeightDp) / 2f

        val lowerHit = kotlin.math.abs(x - lowerX) <= hitWidth && kotlin.math.abs(y - centerY) <= hitHeight
        val upperHit = kotlin.math.abs(x - upperX) <= hitWidth && kotlin.math.abs(y - centerY) <= hitHeight

        return when {
            lowerHit && !upperHit -> Handle.LOWER
            upperHit && !lowerHit -> Handle.UPPER
            // Overlapping boxes happen when the handles are closer than one hit width. For
            // example, the handles at x 100 and 130 with a touch at 110 select LOWER.
            lowerHit && upperHit -> {
                // Overlap arbitration: closer handle wins; equal distance maps to current active handle or lower.
                val lowerDist = kotlin.math.abs(x - lowerX)
                val upperDist = kotlin.math.abs(x - upperX)
                when {
                    lowerDist < upperDist -> Handle.LOWER
                    upperDist < lowerDist -> Handle.UPPER
                    else -> activeHandle ?: Handle.LOWER
                }
            }
            else -> null
        }
    }

    private fun isWithinTrack(x: Float, y: Float): Boolean {
        // The tap band is at least 20dp above and below the track centre, even when the hit-target
        // height is smaller.
        val expandedTap = max(dpToPx(handleMetrics.hitTargetHeightDp) / 2f, dpToPx(20f))
        return x in trackRect.left..trackRect.right &&
            y in (trackRect.centerY() - expandedTap)..(trackRect.centerY() + expandedTap)
    }

    /**
     * Both drag values start from the committed selection, so the handle not being dragged keeps
     * its place.
     */
    private fun beginDrag(handle: Handle) {
        lowerDragValue = selection.lower
        upperDragValue = selection.upper
        activeHandle = handle
        interactionState = if (handle == Handle.LOWER) {
            InteractionState.DRAGGING_LOWER
        } else {
            InteractionState.DRAGGING_UPPER
        }
        onEditingChanged?.invoke(true)
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
    }

    /**
     * Does nothing unless a drag is active. The finger position replaces only the active handle's
     * drag value before the pair is constrained.
     */
    private fun onDrag(x: Float) {
        val desired = xToValue(x)
        val active = getActiveHandle() ?: return

        if (active == Handle.LOWER) lowerDragValue = desired else upperDragValue = desired

        var candidate = Range(lowerDragValue, upperDragValue)
        candidate = constrainSelection(candidate, active)

        if (thresholdConfig.crossingEnabled) {
            candidate = handleCrossing(candidate, active)
        }

        // The constrained values are fed back, so the next move starts from the snapped, in-bounds
        // pair rather than the raw finger position.
        lowerDragValue = candidate.lower
        upperDragValue = candidate.upper
        val ordered = Range(lowerDragValue, upperDragValue).normalized()

        if (ordered != selection) {
            // The setter constrains again using the active handle, which handleCrossing may have
            // just swapped.
            selection = ordered
            onSelectionChanging?.invoke(selection)
        }
    }

    private fun onTapTrack(x: Float) {
        if (trackTapBehavior == TrackTapBehavior.NONE || !isEnabled) return
        val tapped = xToValue(x)

        val target = when (trackTapBehavior) {
            TrackTapBehavior.NONE -> selection
            TrackTapBehavior.NEAREST_HANDLE -> {
                val lowerX = valueToX(selection.lower)
                val upperX = valueToX(selection.upper)
                // The comparison is in pixels against the drawn handle positions, and the nearer
                // handle is the one moved.
                if (kotlin.math.abs(lowerX - x) <= kotlin.math.abs(upperX - x)) {
                    constrainSelection(Range(tapped, selection.upper), Handle.LOWER)
                } else {
                    constrainSelection(Range(selection.lower, tapped), Handle.UPPER)
                }
            }
            TrackTapBehavior.BOTH_TO_CENTER -> {
                // Example: selection (10, 20) and a tap at 50 give (45, 55) before constraints, so
                // the width is kept.
                val delta = (selection.upper - selection.lower) / 2.0
                constrainSelection(Range(tapped - delta, tapped + delta), active = null)
            }
        }

        // A tap that lands on the current selection gives no haptic feedback and no callbacks.
        if (target != selection) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            selection = target
            onSelectionChanging?.invoke(target)
            onSelectionCommitted?.invoke(target)
            accessibilityHelper.invalidateRoot()
        }
    }

    private fun endDrag(commitActive: Boolean) {
        // The range is constrained while the drag state still names the active handle, before the
        // state is reset below.
        val constrained = constrainSelection(selection, getActiveHandle())
        activePointerId = MotionEvent.INVALID_POINTER_ID
        interactionState = InteractionState.NORMAL

        if (constrained != selection) {
            // Any difference is eased over the animator instead of jumping to the result.
            animateSelection(selection, constrained)
        } else {
            invalidate()
        }

        // Editing ends before the commit callback, so listeners see onEditingChanged(false) ahead
        // of onSelectionCommitted.
        onEditingChanged?.invoke(false)

        if (commitActive) {
            onSelectionCommitted?.invoke(constrained)
        }
        activeHandle = null
    }

    private fun isDragging(): Boolean = interactionState == InteractionState.DRAGGING_LOWER ||
        interactionState == InteractionState.DRAGGING_UPPER

    /**
     * Each frame linearly interpolates both ends and writes them through the selection setter.
     * Those writes are constrained with no active handle, because the drag state is already
     * NORMAL.
     */
    private fun animateSelection(from: Range, to: Range) {
        selectionAnimator?.cancel()
        val anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 150L
            addUpdateListener { valueAnimator ->
                val t = valueAnimator.animatedFraction.toDouble()
                selection = Range(
                    lerp(from.lower, to.lower, t),
                    lerp(from.upper, to.upper, t)
                )
            }
        }
        anim.start()
        selectionAnimator = anim
    }

    private fun lerp(start: Double, end: Double, t: Double): Double = start + (end - start) * t

    private fun formatValue(value: Double): String {
        valueFormatter?.let { return it(value) }
        val asInt = value.toLong()
        // Whole numbers within 1e-9 print without decimals, for example 12.0 as "12"; other values
        // get two decimals, for example 12.345 as "12.35".
        return if (abs(value - asInt) < 1e-9) asInt.toString() else String.format("%.2f", value)
    }

    // Seekbar-like digit placement: digits are above the track and centered over the handles.
    // Gap between labels and ticks comes from `topLabelBottomSpacingDp`.
    // When labels come closer than labelMinGapDp, both are pushed apart evenly and clamped to the track;
    // each label is ellipsized to half the track width.
    private fun drawLabels(canvas: Canvas) {
        val leftLabel = formatValue(selection.lower)
        val rightLabel = formatValue(selection.upper)

        // This is the bottom of the label row, placed above the taller tick and the label gap; the
        // baseline then moves up by the font's descent.
        val labelBaseline = trackRect.top - max(dpToPx(layout.tickShortHeightDp), dpToPx(layout.tickLongHeightDp)) -
            dpToPx(layout.topLabelBottomSpacingDp)
        val textHeight = labelPaint.fontMetrics.bottom - labelPaint.fontMetrics.top
        val baseline = labelBaseline - labelPaint.fontMetrics.bottom
        // The baseline is kept no higher than one text height below the top padding, so labels are
        // not clipped at the top edge.
        val topClamp = paddingTop + textHeight

        val leftWidth = labelPaint.measureText(leftLabel)
        val rightWidth = labelPaint.measureText(rightLabel)
        val minGap = dpToPx(layout.labelMinGapDp)

        var leftX = valueToX(selection.lower) - leftWidth / 2f
        var rightX = valueToX(selection.upper) - rightWidth / 2f

        // Each label is first clamped to stay fully over the track.
        leftX = leftX.coerceIn(trackRect.left, trackRect.right - leftWidth)
        rightX = rightX.coerceIn(trackRect.left, trackRect.right - rightWidth)

        // Example: leftX 100, width 30, gap 8 and rightX 120 give an overlap of 18. Each label
        // moves 9px, to 91 and 129, unless a track edge stops it.
        val overlap = (leftX + leftWidth + minGap) - rightX
        if (overlap > 0f) {
            val shift = overlap / 2f
            leftX = (leftX - shift).coerceAtLeast(trackRect.left)
            rightX = (rightX + shift).coerceAtMost(trackRect.right - rightWidth)
        }

        val safeBaseline = max(baseline, topClamp)
        canvas.drawText(
            ellipsize(leftLabel, trackRect.width() / 2f - minGap / 2f),
            leftX,
            safeBaseline,
            labelPaint
        )
        canvas.drawText(
            ellipsize(rightLabel, trackRect.width() / 2f - minGap / 2f),
            rightX,
            safeBaseline,
            labelPaint
        )
    }

    /**
     * Returns the text unchanged if it fits, otherwise drops characters from the end until the
     * remainder plus "..." fits. If even the ellipsis does not fit, only "..." is returned.
     */
    private fun ellipsize(text: String, maxWidth: Float): String {
        if (labelPaint.measureText(text) <= maxWidth) return text
        val ellipsis = "..."
        val available = maxWidth - labelPaint.measureText(ellipsis)
        if (available <= 0f) return ellipsis

        var end = text.length
        // The loop measures the prefix once per removed character, so long labels cost one
        // measurement per character.
        while (end > 0 && labelPaint.measureText(text, 0, end) > available) {
            end--
        }
        return text.substring(0, end) + ellipsis
    }

    private fun drawCurrentValue(canvas: Canvas, trackY: Float) {
        val value = currentValue ?: return
        if (value < bounds.start || value > bounds.endInclusive) return
        // Current value indicator is a single dot on the track.
        canvas.drawCircle(valueToX(value), trackY, dpToPx(style.indicatorRadiusDp), currentValuePaint)
    }

    private fun drawTrack(canvas: Canvas) {
        val y = trackRect.centerY()
        canvas.drawLine(trackRect.left, y, trackRect.right, y, trackPaint)
    }

    private fun drawActiveRange(canvas: Canvas, lowerX: Float, upperX: Float, y: Float) {
        canvas.drawLine(lowerX, y, upperX, y, activeRangePaint)
    }

    /**
     * Ticks are drawn only for a positive step and when at least one tick height is positive; both
     * default Layout heights make minor ticks invisible.
     */
    private fun drawTicks(canvas: Canvas) {
        val step = thresholdConfig.step ?: return
        if (step <= 0.0) return

        val majorEvery = thresholdConfig.majorTickEverySteps?.takeIf { it > 0 }
        val shortTickHeight = dpToPx(layout.tickShortHeightDp)
        val longTickHeight = dpToPx(layout.tickLongHeightDp)
        if (shortTickHeight <= 0f && longTickHeight <= 0f) return

        val anchor = thresholdConfig.stepAnchor ?: bounds.start
        // The index runs from one step below bounds.start to one step past bounds.endInclusive;
        // values outside the bounds, with 1e-9 allowed for rounding, are skipped.
        val firstIndex = floor((bounds.start - anchor) / step).toInt() - 1
        // The extra index on each side ensures rounding in floor cannot drop the first or last
        // tick inside the bounds.
        val lastIndex = floor((bounds.endInclusive - anchor) / step).toInt() + 1

        // Counts only ticks inside the bounds, so majors are every majorEvery-th visible tick from
        // the first. With the defaults the first tick is 0.0 and majors fall at 0.0, 2.5, 5.0 and
        // so on; a tick on either bound is always major.
        var tickIndex = 0
        for (index in firstIndex..lastIndex) {
            val tickValue = anchor + index * step
            if (tickValue < bounds.start - 1e-9 || tickValue > bounds.endInclusive + 1e-9) continue

            val x = valueToX(tickValue.coerceIn(bounds.start, bounds.endInclusive))
            // A tick within 1e-9 of either bound is treated as an endpoint and drawn as major.
            val isEndpoint = kotlin.math.abs(tickValue - bounds.start) < 1e-9 ||
                kotlin.math.abs(tickValue - bounds.endInclusive) < 1e-9
            val isMajor = isEndpoint || (majorEvery != null && tickIndex % majorEvery == 0)
            val tickHeight = if (isMajor) longTickHeight else shortTickHeight
            // A tick with zero height still advances the visible-tick counter, so the major
            // spacing stays aligned.
            if (tickHeight <= 0f) {
                tickIndex++
                continue
            }

            val tickPaint = if (isMajor) majorTickPaint else minorTickPaint
            // Ticks hang upward from the top edge of the track.
            canvas.drawLine(x, trackRect.top - tickHeight, x, trackRect.top, tickPaint)
            tickIndex++
        }
    }

    /**
     * Each handle is filled with its own colour, then outlined with the shared stroke; the upper
     * handle is drawn last and covers the lower when they overlap.
     */
    private fun drawHandles(canvas: Canvas, lowerX: Float, upperX: Float, y: Float) {
        val radius = dpToPx(handleMetrics.visualDiameterDp) / 2f
        handleFillPaint.color = style.lowerHandleColor
        canvas.drawCircle(lowerX, y, radius, handleFillPaint)
        canvas.drawCircle(lowerX, y, radius, handleStrokePaint)

        handleFillPaint.color = style.upperHandleColor
        canvas.drawCircle(upperX, y, radius, handleFillPaint)
        canvas.drawCircle(upperX, y, radius, handleStrokePaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The track rect is rebuilt on every draw, so size, padding and layout changes take effect
        // without separate bookkeeping.
        computeTrackRect()
        val lowerX = valueToX(selection.lower)
        val upperX = valueToX(selection.upper)
        val centerY = trackRect.centerY()

        // Draw order: ticks -> base track -> active range -> current value -> handles -> labels.
        drawTicks(canvas)
        drawTrack(canvas)
        drawActiveRange(canvas, lowerX, upperX, centerY)
        drawCurrentValue(canvas, centerY)
        drawHandles(canvas, lowerX, upperX, centerY)
        drawLabels(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The desired height adds the insets, label size, label gap, taller tick and larger handle
        // size, then the padding; the result is truncated to whole pixels.
        val desiredHeight = (
            dpToPx(layout.contentInsets.top + layout.contentInsets.bottom) +
                spToPx(style.labelTextSizeSp) +
                dpToPx(layout.topLabelBottomSpacingDp) +
                max(dpToPx(layout.tickLongHeightDp), dpToPx(layout.tickShortHeightDp)) +
                max(dpToPx(handleMetrics.visualDiameterDp), dpToPx(handleMetrics.hitTargetHeightDp))
            ).toInt() + paddingTop + paddingBottom

        // No desired width is computed, so the width comes almost entirely from the parent's
        // measure spec.
        val width = resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Claims the gesture at once so a scrolling parent does not take the drag away.
                parent.requestDisallowInterceptTouchEvent(true)
                activePointerId = event.getPointerId(0)
                // A snap animation still running from the previous drag is stopped, so it cannot
                // overwrite the new touch.
                selectionAnimator?.cancel()

                val x = event.x
                val y = event.y
                val touched = findHandleAt(x, y)
                return if (touched != null) {
                    beginDrag(touched)
                    // Applying the touch x immediately makes the grabbed handle jump to the
                    // finger.
                    onDrag(x)
                    true
                } else if (isWithinTrack(x, y)) {
                    onTapTrack(x)
                    true
                } else {
                    false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // A tap on the track does not start a drag, so later moves in that gesture are
                // ignored.
                if (!isDragging()) return false
                val pointer = event.findPointerIndex(activePointerId)
                // If the tracked pointer is no longer in the event, the move is ignored.
                if (pointer < 0) return false
                onDrag(event.getX(pointer))
                return true
            }

            MotionEvent.ACTION_UP -> {
                if (isDragging()) {
                    // Commits the final range and reports a click for accessibility.
                    endDrag(commitActive = true)
                    performClick()
                    return true
                }
                return super.onTouchEvent(event)
            }

            MotionEvent.ACTION_CANCEL -> {
                if (isDragging()) {
                    // A cancelled drag still settles the selection but skips the commit callback.
                    endDrag(commitActive = false)
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Leaving DISABLED on re-enable sets the state to NORMAL, so any drag running at that
        // moment is dropped from the state.
        interactionState = if (enabled) InteractionState.NORMAL else InteractionState.DISABLED
        invalidate()
        accessibilityHelper.invalidateRoot()
    }

    private fun dpToPx(dp: Float): Float = dp * density
    private fun spToPx(sp: Float): Float = sp * scaledDensity

    // Formats decimal minutes as mm:ss.
    private fun formatTime(decimalMinutes: Double): String {
        // Example: 2.5 gives minute 2 and second 30, formatted as "02:30"; any fractional second
        // is truncated.
        val minute = decimalMinutes.toInt()
        val second = ((decimalMinutes - floor(decimalMinutes)) * 60.0).toInt()
        return String.format("%02d:%02d", minute, second)
    }

    /**
     * Maps the two handles to virtual accessibility nodes so screen readers can focus and adjust
     * each one separately.
     */
    private class AccessibilityHelper(private val host: DWRangeSliderView) : ExploreByTouchHelper(host) {
        private val lowerVirtualId = 1
        private val upperVirtualId = 2

        override fun getVirtualViewAt(x: Float, y: Float): Int {
            // Returns HOST_ID outside both hit boxes, which makes the slider itself the focused
            // node.
            val handle = host.findHandleAt(x, y) ?: return HOST_ID
            return when (handle) {
                Handle.LOWER -> lowerVirtualId
                Handle.UPPER -> upperVirtualId
            }
        }

        override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
            virtualViewIds.add(lowerVirtualId)
            virtualViewIds.add(upperVirtualId)
        }

        // One accessibility step: a positive thresholdConfig.step, or 1% of the bounds span (1.0 if that is not positive).
        private fun resolveAccessibilityIncrement(): Double =
            host.thresholdConfig.step?.takeIf { it > 0.0 }
                ?: ((host.bounds.endInclusive - host.bounds.start) / 100.0).takeIf { it > 0.0 }
                ?: 1.0

        override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
            // Each handle is exposed as a SeekBar-like node with scroll forward/backward actions.
            val handle = if (virtualViewId == lowerVirtualId) Handle.LOWER else Handle.UPPER
            // The node bounds are the handle's hit box, centred on its x from valueToX and the
            // track centre from the latest draw.
            val value = if (handle == Handle.LOWER) host.selection.lower else host.selection.upper
            val x = host.valueToX(value)
            val y = host.trackRect.centerY()
            val width = host.dpToPx(host.handleMetrics.hitTargetWidthDp) / 2f
            val height = host.dpToPx(host.handleMetrics.hitTargetHeightDp) / 2f

            node.className = "android.widget.SeekBar"
            node.contentDescription = if (handle == Handle.LOWER) {
                "Lower handle ${host.formatValue(value)}"
            } else {
                "Upper handle ${host.formatValue(value)}"
            }
            node.setBoundsInParent(
                Rect(
                    (x - width).toInt(),
                    (y - height).toInt(),
                    (x + width).toInt(),
                    (y + height).toInt()
                )
            )
            node.isEnabled = host.isEnabled
            node.isScrollable = false
            node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD)
            node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD)
            val valueText = host.formatValue(value)
            node.text = valueText
            node.stateDescription = valueText

            if (!host.isEnabled) return

            // The hint values are computed by running the same constraints on a one-step move in
            // each direction. For example, with no step and bounds 0..97 the increment is 0.97
            // before snapping.
            val increment = resolveAccessibilityIncrement()
            val nextValue = if (handle == Handle.LOWER) {
                host.constrainSelection(Range(host.selection.lower + increment, host.selection.upper), Handle.LOWER).lower
            } else {
                host.constrainSelection(Range(host.selection.lower, host.selection.upper + increment), Handle.UPPER).upper
            }
            val previousValue = if (handle == Handle.LOWER) {
                host.constrainSelection(Range(host.selection.lower - increment, host.selection.upper), Handle.LOWER).lower
            } else {
                host.constrainSelection(Range(host.selection.lower, host.selection.upper - increment), Handle.UPPER).upper
            }
            node.hintText = "Decrement to ${host.formatValue(previousValue)} or increment to ${host.formatValue(nextValue)}"
        }

        /**
         * Scroll forward raises the chosen handle by one increment and scroll backward lowers it;
         * other actions return false.
         */
        override fun onPerformActionForVirtualView(
            virtualViewId: Int,
            action: Int,
            arguments: Bundle?
        ): Boolean {
            if (!host.isEnabled) return false

            val handle = if (virtualViewId == lowerVirtualId) Handle.LOWER else Handle.UPPER
            val step = resolveAccessibilityIncrement()
            val old = host.selection
            val next = when (action) {
                AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD -> {
                    if (handle == Handle.LOWER) {
                        // The chosen handle is favoured, so the minimum-distance rule moves that
                        // handle rather than the other one.
                        host.constrainSelection(Range(old.lower + step, old.upper), Handle.LOWER)
                    } else {
                        host.constrainSelection(Range(old.lower, old.upper + step), Handle.UPPER)
                    }
                }
                AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD -> {
                    if (handle == Handle.LOWER) {
                        host.constrainSelection(Range(old.lower - step, old.upper), Handle.LOWER)
                    } else {
                        host.constrainSelection(Range(old.lower, old.upper - step), Handle.UPPER)
                    }
                }
                else -> return false
            }

            // Both callbacks fire together because an accessibility step is a complete edit; the
            // focused node is refreshed and announced.
            if (next != old) {
                host.selection = next
                host.onSelectionChanging?.invoke(next)
                host.onSelectionCommitted?.invoke(next)
                invalidateVirtualView(virtualViewId)
                sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_SELECTED)
            }
            // A scroll action still reports success when constraints leave the range unchanged,
            // such as at a bound.
            return true
        }
    }
}
