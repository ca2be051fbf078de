/*
 * Intercepts a drag when the RecyclerView's first fully visible item has moved to a later
 * position, and reports it through the load-more callback. recyclerView must be set, with a
 * LinearLayoutManager, before any touch event arrives.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CustomLoadMoreLayout : SmartRefreshLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 用于手势滑动，判断是否继续向下滑动
     */
    var lastFirstVisiblePosition =
        0

    val TAG = "CustomLoadMoreLayout"

    private var loadMoreListener: ((Boolean) -> Unit)? = null

    lateinit var recyclerView: RecyclerView


    /**
     * 是否继续向下滑动
     */
    fun isScrollingDown(): Boolean {
        val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // Example: with 3 stored and 5 now, this gives true and stores 5; the next call at 5 gives
        // false. When no item is fully visible, the position is -1.
        val scrollingDown = firstVisiblePosition > lastFirstVisiblePosition
        lastFirstVisiblePosition =
            firstVisiblePosition
        return scrollingDown
    }


    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(e)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // This call stores the current position, and the check below uses its result.
        val scrollingDown = isScrollingDown()
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                if (scrollingDown) {
                    loadMoreListener?.invoke(true)

                    // Taking the event sends the rest of the gesture to this layout's own touch
                    // handling instead of to the list.
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setOnLoadMoreCallback(loadMoreListener: ((Boolean) -> Unit)?) {
        this.loadMoreListener = loadMoreListener
    }

}
