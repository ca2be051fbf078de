/*
 * Turns touch events on a view into tap, long press, double-tap scale, pan, pinch and fling
 * actions on a Zoomable. onTouchEvent feeds each event to a gesture detector that is built from
 * callbacks. The down callback resets per-gesture state. Later callbacks record what happened,
 * such as a long press, a double tap, a one-finger scale, a two-finger centroid or accumulated
 * pan. The end callback reads that state to choose between consumeFling, continueFling or
 * resetting the gesture state. Most calls on the zoomable run in coroutines launched on a
 * main-dispatcher scope.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.github.drarilio.zoomimage.view.zoom.OnViewLongPressListener
import com.github.drarilio.zoomimage.view.zoom.OnViewTapListener

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ZoomableGestureHandler(
    view: View,
    zoomable: Zoomable,
) {
    /**
     * These per-gesture flags and points are cleared on every down event and read by the move and
     * end callbacks to decide which action wins.
     */
    private var longPressExecuted: Boolean = false
    private var doubleTapExecuted: Boolean = false
    /**
     * This is set by the double-tap-press callback. While it is non-null, a later single-pointer
     * move scales around it instead of panning.
     */
    private var doubleTapPressPoint: PackedFloats? = null
    private var oneFingerScaleExecuted: Boolean = false
    /**
     * This is the focus of the latest two-pointer move whose scale factor was not 1. The end
     * callback may hand it to consumeFling.
     */
    private var twoFingerScaleCentroid: PackedFloats? = null
    var onViewTapListener: OnViewTapListener? = null
    var onViewLongPressListener: OnViewLongPressListener? = null
    /**
     * This sums the absolute pan change on each axis since the last down event. For example, moves
     * of (3, -4) then (-2, 1) give (5, 5). The long-press callback compares it to the touch slop.
     */
    private var totalPan: Long = PackedFloats.zero()
    private val scope: CoroutineScope = CoroutineScope(AppDispatchers.mainDispatcher)

    /**
     * The detector takes its callbacks by position, so reordering these lambdas changes which
     * event each one handles. Two slots are passed null.
     */
    private val gestureDetector: com.github.drarilio.zoomimage.view.zoom.internal.a =
        com.github.drarilio.zoomimage.view.zoom.internal.a(
            view,
            { event ->
                longPressExecuted = false
                // Clearing everything here keeps one gesture's long press, double tap or scale
                // from affecting the next gesture.
                doubleTapExecuted = false
                doubleTapPressPoint = null
                oneFingerScaleExecuted = false
                twoFingerScaleCentroid = null
                totalPan = PackedFloats.zero()
                // The zoomable learns of the down event asynchronously on the main dispatcher.
                scope.launch(AppDispatchers.mainDispatcher) {
                    zoomable.notifyGesture("onActionDown")
                }
            },
            null,
            null,
            { event ->
                val listener = onViewTapListener
                // With a tap listener, the tap is reported with its position and the result is
                // true. Otherwise the view's own click handling runs and its result is returned.
                if (listener != null) {
                    listener.a(view, PackedPairs.of(event.x, event.y))
                    true
                } else {
                    view.performClick()
                }
            },
            { event ->
                val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
                // 如果移动的太多就不执行长按
                if (PackedFloats.x(totalPan) < touchSlop && PackedFloats.y(totalPan) < touchSlop) {
                    // The flag is assigned only when pan stayed under the slop on both axes. It
                    // becomes true when a listener or the view's long click handled the press, and
                    // that blocks the double tap, move transforms and fling for the rest of the
                    // gesture.
                    longPressExecuted = if (onViewLongPressListener != null) {
                        onViewLongPressListener!!.a(view, PackedPairs.of(event.x, event.y))
                        true
                    } else if (view.isLongClickable) {
                        view.performLongClick()
                        true
                    } else {
                        false
                    }
                }
            },
            { event ->
                doubleTapPressPoint = PackedFloats(PackedPairs.of(event.x, event.y))
                true
            },
            { event ->
                if (zoomable.supports(8) &&
                    !longPressExecuted &&
                    !oneFingerScaleExecuted
                ) {
                    // This is skipped after a long press or a one-finger scale. Setting the flag
                    // stops the end callback from flinging. The touch point is mapped to a content
                    // point before the animated scale switch is launched.
                    doubleTapExecuted = true
                    val centroidContentPoint =
                        zoomable.touchPointToContentPoint(PackedPairs.of(event.x, event.y))
                    scope.launch {
                        zoomable.switchScale(animated = true, centroidContentPoint = centroidContentPoint)
                    }
                }
                // The callback returns true even when no scale switch happens.
                true
            },
            { horizontal, distance ->
                val supportDrag = zoomable.supports(1)
                // The callback claims the scroll when drag is supported and the zoomable can
                // scroll in that direction. It also claims it when one-finger scale is supported
                // and a double-tap press point is pending.
                val scrollable = zoomable.scrollable(horizontal, distance)
                val supportOneFingerScale = zoomable.supports(4)
                (supportDrag && scrollable)
                        || (supportOneFingerScale
                        && doubleTapPressPoint != null)
            },
            { scaleFactor, focus, panChange, pointerCount ->
                scope.launch {
                    // Pan is added up before any other check, so it grows even after a long press.
                    totalPan = PackedFloats.add(
                        totalPan,
                        PackedPairs.of(
                            abs(PackedFloats.x(panChange.packed)),
                            abs(PackedFloats.y(panChange.packed)),
                        ),
                    )

                    // The state is snapshotted into locals so the log line and the decision below
                    // see the same values.
                    val longPressExecuted = longPressExecuted
                    val doubleTapPressPoint = doubleTapPressPoint
                    val supportOneFingerScale = zoomable.supports(4)
                    val supportTwoFingerScale = zoomable.supports(2)
                    val supportDrag = zoomable.supports(1)
                    zoomable.logger().g {
                        describeGesture(
                            longPressExecuted = longPressExecuted,
                            pointCount = pointerCount,
                            doubleTapPressPoint = doubleTapPressPoint,
                            supportOneFingerScale = supportOneFingerScale,
                            supportTwoFingerScale = supportTwoFingerScale,
                            supportDrag = supportDrag,
                        )
                    }
                    if (!longPressExecuted) {
                        // Unsupported drag zeroes the pan and unsupported two-finger scale forces
                        // a zoom of 1, so the transform applies only the enabled parts.
                        val pan = if (supportDrag) panChange.packed else PackedFloats.zero()
                        val zoom = if (supportTwoFingerScale) scaleFactor else 1f
                        if (supportOneFingerScale && pointerCount == 1 && doubleTapPressPoint != null) {
                            oneFingerScaleExecuted = true
                            // With one pointer after a double-tap press, the zoom comes from the
                            // vertical pan change through the one-finger scale spec. It is applied
                            // around the press point with zero pan.
                            val userZoom = zoomable.oneFingerScaleSpec().value.b().a(PackedFloats.y(panChange.packed))
                            zoomable.setGestureState(8)
                            zoomable.transform(doubleTapPressPoint.packed, PackedFloats.zero(), userZoom, 0f)
                        } else {
                            // Any other move clears the one-finger flag and transforms at the
                            // gesture focus, provided drag or two-finger scale is supported.
                            oneFingerScaleExecuted = false
                            if (supportTwoFingerScale || supportDrag) {
                                zoomable.setGestureState(8)
                                zoomable.transform(focus.packed, pan, zoom, 0f)
                            }
                        }

                        // The centroid is updated only by a two-pointer move that changes scale. A
                        // factor of exactly 1f leaves the previous centroid in place.
                        if (pointerCount == 2 && scaleFactor != 1f) {
                            twoFingerScaleCentroid = focus
                        }
                    }
                }
            },
            { velocity ->
                scope.launch {
                    // This snapshot of flags and feature support feeds both the log line and the
                    // fling decision.
                    val longPressExecuted = longPressExecuted
                    val doubleTapExecuted = doubleTapExecuted
                    val doubleTapPressPoint = doubleTapPressPoint
                    val oneFingerScaleExecuted = oneFingerScaleExecuted
                    val twoFingerScaleCentroid = twoFingerScaleCentroid
                    val supportOneFingerScale = zoomable.supports(4)
                    val supportTwoFingerScale = zoomable.supports(2)
                    val supportDrag = zoomable.supports(1)
                    zoomable.logger().g {
                        describeEnd(
                            velocity = velocity,
                            longPressExecuted = longPressExecuted,
                            doubleTapExecuted = doubleTapExecuted,
                            doubleTapPressPoint = doubleTapPressPoint,
                            oneFingerScaleExecuted = oneFingerScaleExecuted,
                            twoFingerScaleCentroid = twoFingerScaleCentroid,
                            supportOneFingerScale = supportOneFingerScale,
                            supportTwoFingerScale = supportTwoFingerScale,
                            supportDrag = supportDrag,
                        )
                    }
                    // Nothing is flung after a long press or a double tap.
                    if (!longPressExecuted && !doubleTapExecuted) {
                        // The press point is the double-tap press point after a one-finger scale,
                        // else the last two-finger centroid, else null.
                        val pressPoint =
                            if ((supportOneFingerScale && oneFingerScaleExecuted)) {
                                doubleTapPressPoint
                            } else if (supportTwoFingerScale && twoFingerScaleCentroid != null) {
                                twoFingerScaleCentroid
                            } else {
                                null
                            }
                        // When consumeFling returns true, the rest of the end handling is skipped.
                        val pending = zoomable.consumeFling(pressPoint)
                        if (pending) {
                            return@launch
                        }
                        // Without drag support the gesture state is set to 0 and no fling starts.
                        // A continueFling that returns false also sets it to 0.
                        if (!supportDrag) {
                            zoomable.setGestureState(0)
                            return@launch
                        }
                        val success = zoomable.continueFling(velocity.packed)
                        if (!success) {
                            zoomable.setGestureState(0)
                        }
                    }
                }
                // The lambda itself yields Unit, and all end handling runs in the launched
                // coroutine.
                Unit
            },
        )

    fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector's result is returned unchanged.
        return gestureDetector.e(event)
    }
    /**
     * This builds the per-move log text. It is called from inside the lambda passed to the logger.
     */
    private fun describeGesture(
        longPressExecuted: Boolean,
        pointCount: Int,
        doubleTapPressPoint: PackedFloats?,
        supportOneFingerScale: Boolean,
        supportTwoFingerScale: Boolean,
        supportDrag: Boolean,
    ): String {
        return "ZoomableEngine. onGesture." +
                " longPressExecuted=$longPressExecuted," +
                " pointCount=$pointCount," +
                " doubleTapPressPoint=$doubleTapPressPoint," +
                " supportOneFingerScale=$supportOneFingerScale," +
                " supportTwoFingerScale=$supportTwoFingerScale," +
                " supportDrag=$supportDrag"
    }

    /**
     * This builds the end-of-gesture log text from the snapshotted values, formatting velocity
     * with PackedPairs.describe.
     */
    private fun describeEnd(
        velocity: PackedFloats,
        longPressExecuted: Boolean,
        doubleTapExecuted: Boolean,
        doubleTapPressPoint: PackedFloats?,
        oneFingerScaleExecuted: Boolean,
        twoFingerScaleCentroid: PackedFloats?,
        supportOneFingerScale: Boolean,
        supportTwoFingerScale: Boolean,
        supportDrag: Boolean,
    ): String {
        return "ZoomableEngine. onEnd." +
                " velocity=${PackedPairs.describe(velocity.packed)}," +
                " longPressExecuted=$longPressExecuted," +
                " doubleTapExecuted=$doubleTapExecuted," +
                " doubleTapPressPoint=$doubleTapPressPoint," +
                " oneFingerScaleExecuted=$oneFingerScaleExecuted," +
                " twoFingerScaleCentroid=$twoFingerScaleCentroid," +
                " supportOneFingerScale=$supportOneFingerScale," +
                " supportTwoFingerScale=$supportTwoFingerScale," +
                " supportDrag=$supportDrag"
    }
}
