/*
 * Spaces the items of a RecyclerView: every item gets a 12 dp right offset, and only the item at
 * adapter position 0 also gets 12 dp on its left.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.lib_base.BaseApp

class SentryTypeItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) == 0) {
            // Example: density 2.0 gives 12 × 2.0 + 0.5 = 24.5, truncated to 24 px.
            outRect.left = (12 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        }
        outRect.right = (12 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
    }
}
