/*
 * Adds space after each RecyclerView item, using a larger space before the first item and after
 * the last.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(private val space: Int, private val headTailSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A single-item list gets headTailSpace on both sides.
        if (position == parent.adapter!!.itemCount - 1) {
            outRect.right = headTailSpace
        } else {
            outRect.right = space
        }

        if (position == 0) {
            outRect.left = headTailSpace;
        }
    }
}
