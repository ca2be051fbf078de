/*
 * Adds a 1 dp gap below every list item except the last, and paints it with an opaque
 * border-coloured rectangle between the list's horizontal paddings. getItemOffsets reserves the
 * space, and onDraw fills it before the items are drawn.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import unnamed.ColorRes
import com.belrorel.lib_base.BaseApp

class RvDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private var divider: Drawable =
        ColorDrawable(
            ContextCompat.getColor(
                context,
                ColorRes.dl_color_border_variant
            )
        )

    init{
        divider.alpha = 255
    }
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // The last adapter item gets no bottom offset; the RecyclerView must have an adapter set,
        // or the non-null assertion throws.
        if (childAdapterPosition == parent.adapter!!.itemCount - 1) {
            outRect[0, 0, 0] = 0
        } else {
            // The indexed set maps to Rect.set(left, top, right, bottom), so only bottom is
            // non-zero: at density 2.75, 2.75 + 0.5 truncates to 3 px.
            outRect[0, 0, 0] =
                (1 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val paddingLeft = parent.paddingLeft
        val paddingRight = parent.width - parent.paddingRight
        val childCount = parent.childCount
        // Skips the last attached child, in line with the missing offset below the last item when
        // it is on screen.
        for (i in 0 until childCount - 1) {
            val view = parent.getChildAt(i)
            val params = view.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin, inside the gap reserved by
            // getItemOffsets.
            val top = view.bottom + params.bottomMargin
            val bottom =
                top + (1 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            divider.setBounds(paddingLeft, top, paddingRight, bottom)
            divider.draw(canvas)
        }
    }
}
