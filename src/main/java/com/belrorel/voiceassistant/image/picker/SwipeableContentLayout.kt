/*
 * Recognizes a mostly horizontal drag inside this frame, takes the rest of the touch stream from
 * its children once the drag qualifies, and reports at most one swipe direction per gesture. Both
 * onInterceptTouchEvent and onTouchEvent run the same sequence. DOWN resets the state. Each MOVE
 * first decides whether the drag is horizontal, then checks the distance. UP or CANCEL clears the
 * flags.
 */
package com.belrorel.voiceassistant.image.picker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * 拦截明显的横向滑动，滑出足够距离后回调一次 onHorizontalSwipe（参数为 true 表示向左滑）。
 */
class SwipeableContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read from ViewConfiguration on each access, so it follows the device's scaled slop.
     */
    private val touchSlop: Int
        get() = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * 36 dp in pixels; at density 3.0 the finger must travel 108 px horizontally before a swipe is
     * reported.
     */
    private val switchDistance: Float
        get() = resources.displayMetrics.density * 36f

    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    /**
     * Set once the callback fires; it blocks further callbacks and any re-evaluation of dragging
     * until the next DOWN.
     */
    private var swipeFired = false

    var onHorizontalSwipe: ((Boolean) -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startGesture(ev)
            MotionEvent.ACTION_MOVE -> {
                updateDragState(ev)
                notifyHorizontalSwipe(ev.x)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                swipeFired = false
            }
        }
        // Returning true once dragging is set makes this view take over the remaining events, and
        // the child that had them receives a cancel.
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startGesture(ev)
            MotionEvent.ACTION_MOVE -> {
                updateDragState(ev)
                notifyHorizontalSwipe(ev.x)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                swipeFired = false
            }
        }
        // Always claims the event, so later moves reach this view even when no child consumed the
        // DOWN.
        return true
    }

    private fun startGesture(ev: MotionEvent) {
        downX = ev.x
        downY = ev.y
        dragging = false
        swipeFired = false
    }

    private fun updateDragState(ev: MotionEvent) {
        if (dragging || swipeFired) return
        val dx = ev.x - downX
        val dy = ev.y - downY
        // Example with slop 24: dx 30 and dy 20 give 30 > 24 and 30 > 24, so dragging starts. Once
        // true, the early return above keeps it true for the gesture.
        dragging = abs(dx) > touchSlop && abs(dx) > abs(dy) * 1.2f
    }

    /**
     * 仅在手指已经明显拖出一段距离后，才把当前横滑识别为一次切换。
     */
    private fun notifyHorizontalSwipe(currentX: Float) {
        if (!dragging || swipeFired) return
        // Distance is measured as an absolute value, so both directions need the same travel.
        if (abs(currentX - downX) < switchDistance) return
        swipeFired = true
        // Passes true when the finger ended left of where it went down, meaning a leftward swipe.
        onHorizontalSwipe?.invoke(currentX < downX)
    }
}
