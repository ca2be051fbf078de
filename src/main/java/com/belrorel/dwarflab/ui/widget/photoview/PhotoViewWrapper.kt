package com.belrorel.dwarflab.ui.widget.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class PhotoViewWrapper (context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var disallowIntercept = false

    /**
     * Never intercepts, so children always get the events. This only decides whether the parent
     * may steal them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Keep the parent from intercepting while a child asked for it
        // or more than one pointer is down
        var multi = false
        if (ev.pointerCount > 1) {
            multi = true
        }
        // Gestures with two or more pointers keep the parent out even when no child asked for
        // that.
        parent.requestDisallowInterceptTouchEvent(disallowIntercept || multi)

        return false
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Remember whether a child wants to keep the events and
        // pass the request on to the parent.
        this.disallowIntercept = disallowIntercept
        // A false request is not forwarded. Only the flag is cleared, and the next intercept call
        // releases the parent unless several pointers are down.
        if (disallowIntercept) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }
}
