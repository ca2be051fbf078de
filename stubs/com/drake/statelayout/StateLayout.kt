/*
 * Stand-in for StateLayout (com.drake.statelayout), not the library: a FrameLayout that shows its
 * own children (content) or, in the empty state, hides them and shows a plain empty view; a tap on
 * that view runs the block given to onRefresh, as does showLoading.
 */
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var refresh: (StateLayout.(tag: Any?) -> Unit)? = null

    private val emptyView: View by lazy {
        View(context).also {
            it.visibility = GONE
            it.setOnClickListener { showLoading() }
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout {
        refresh = block
        return this
    }

    fun showContent() {
        showContent(true)
    }

    fun showEmpty() {
        showContent(false)
    }

    /** Shows the content again and runs the refresh block. */
    fun showLoading(tag: Any? = null) {
        showContent(true)
        refresh?.invoke(this, tag)
    }

    private fun showContent(content: Boolean) {
        val empty = emptyView
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if ((child === empty) != content) VISIBLE else GONE
        }
    }
}
