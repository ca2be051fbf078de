/*
 * Makes a seek bar ignore taps on its track. A gesture starts only when the finger goes down
 * inside the thumb's bounds, and later events of an accepted gesture go to normal SeekBar
 * handling.
 */
package com.belrorel.dwarflab.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

class NoClickSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SeekBar(context, attrs, defStyleAttr) {

    init {
        thumbOffset = -10
    }

    private fun isTouchOnThumb(event: MotionEvent, thumb: Rect): Boolean {
        val x = event.x
        val y = event.y

        // Only the horizontal bounds are shifted, by the thumb offset and the left padding. For
        // example, thumb.left 20, thumbOffset -10 and paddingLeft 16 give left 46.
        val left = thumb.left - thumbOffset + paddingLeft
        val right = left + thumb.width()
        val top = thumb.top
        val bottom = thumb.bottom

        return x in left.toFloat()..right.toFloat() && y in top.toFloat()..bottom.toFloat()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val thumb = this.thumb.bounds
            if (!isTouchOnThumb(event, thumb)) {
                // Not consuming the down event means this view receives nothing else from that
                // gesture.
                return false
            }
        }
        return super.onTouchEvent(event)
    }
}
