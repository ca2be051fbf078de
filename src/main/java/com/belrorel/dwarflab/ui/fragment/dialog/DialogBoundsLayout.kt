/*
 * Measures a LinearLayout so that in landscape it never accepts an AT_MOST width wider than the
 * display. It also flags its width as too small when the offered width falls short of the display
 * and the content fills it. Portrait and square displays measure as a plain LinearLayout.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class DialogBoundsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // In landscape, an AT_MOST width larger than the screen width is clamped to the screen width
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var updatedWidthMeasureSpec = widthMeasureSpec
        val screenWidth = this.resources.displayMetrics.widthPixels.coerceAtLeast(0)
        // Landscape means widthPixels strictly greater than heightPixels; equal sizes take the
        // plain path.
        if (screenWidth > this.resources.displayMetrics.heightPixels.coerceAtLeast(0)) {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val screenWidthSize = MeasureSpec.getSize(widthMeasureSpec)
            // Example: on a display 2400 px wide, a parent offering AT_MOST 2600 becomes AT_MOST
            // 2400.
            if (widthMode == MeasureSpec.AT_MOST && screenWidth > 0 && screenWidthSize > screenWidth) {
                updatedWidthMeasureSpec =
                    MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.AT_MOST)
            }

            super.onMeasure(updatedWidthMeasureSpec, heightMeasureSpec)
            val finalScreenWidthSize = MeasureSpec.getSize(updatedWidthMeasureSpec)

            // Applies only when the parent's AT_MOST size was below the display width, so the spec
            // was not clamped, and the children used all of it. MEASURED_STATE_TOO_SMALL is then
            // OR'd into the width so the parent sees that more width is wanted; the height keeps
            // its measured value and state.
            if (widthMode == MeasureSpec.AT_MOST && screenWidthSize < screenWidth && measuredWidth >= finalScreenWidthSize) {
                val measuredWidthAndState = measuredWidthAndState or MEASURED_STATE_TOO_SMALL
                val measuredHeightAndState = measuredHeightAndState
                setMeasuredDimension(measuredWidthAndState, measuredHeightAndState)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
