/*
 * A RecyclerView whose height follows its content up to maxHeight, whatever height its parent asks
 * for.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import unnamed.ViewStyleableIds
import com.belrorel.lib_base.BaseApp

/**
 * ClassName : MaxHeightRecyclerView   最大高度的RecyclerView
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(
    context, attrs, defStyle
) {

    var maxHeight: Int =
        (300 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs, ViewStyleableIds.MaxHeightRecyclerView, 0, 0
        )
        try {
            maxHeight = a.getDimensionPixelSize(
                ViewStyleableIds.MaxHeightRecyclerView_rv_maxHeight, maxHeight
            )
        } finally {
            a.recycle()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The parent's heightSpec is discarded, so even an exact height is replaced by AT_MOST
        // maxHeight. A later change to maxHeight applies from the next measure.
        super.onMeasure(
            widthSpec, MeasureSpec.makeMeasureSpec(
                maxHeight, MeasureSpec.AT_MOST
            )
        )
    }
}
