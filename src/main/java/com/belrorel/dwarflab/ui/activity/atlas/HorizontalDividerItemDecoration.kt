/*
 * Adds a left gap before every list item except the first, and draws a vertical divider line
 * centred in that gap. getItemOffsets reserves dividerWidth pixels on the left of each non-first
 * child. onDraw then visits every attached child and uses its decorated bounds, which include that
 * gap, to place a line of dividerHeight pixels centred on the row.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalDividerItemDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint()
    private val bounds = Rect()

    private var dividerWidth: Int = 0
    private var dividerHeight: Int = 0


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Adapter position 0 gets no offset, so no divider appears before the first item.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.set(dividerWidth, 0, 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (parent.getChildAdapterPosition(child) != 0) {
                // The line's x is the middle of the reserved gap. For example, bounds.left 100 and
                // dividerWidth 10 give x = 105; a centreY of 50 and dividerHeight 20 run the line
                // from y 40 to 60.
                val left = bounds.left + dividerWidth / 2F
                val top = bounds.centerY() - dividerHeight / 2F
                val bottom = bounds.centerY() + dividerHeight / 2F
                c.drawLine(left, top, left, bottom, paint)
            }
        }

    }


}
