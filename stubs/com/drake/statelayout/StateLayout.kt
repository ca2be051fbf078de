/*
 * Stand-in for StateLayout (com.drake.statelayout), not the library: a FrameLayout that shows its
 * own children (content) or, in the empty state, hides them and shows a plain empty view; a tap on
 * that view runs the block given to onRefresh, as does showLoading. showError shows the layout given
 * to setErrorLayout (or the plain empty view when none is given).
 */
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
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

    private var errorLayout = NO_ID
    private var errorView: View? = null

    fun setErrorLayout(layout: Int) {
        errorView?.let { removeView(it) }
        errorView = null
        errorLayout = layout
    }

    fun showError() {
        if (errorView == null && errorLayout != NO_ID) {
            errorView = LayoutInflater.from(context).inflate(errorLayout, this, false).also { addView(it) }
        }
        show(errorView ?: emptyView)
    }

    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout {
        refresh = block
        return this
    }

    fun showContent() {
        show(null)
    }

    fun showEmpty() {
        show(emptyView)
    }

    /** Shows the content again and runs the refresh block. */
    fun showLoading(tag: Any? = null) {
        show(null)
        refresh?.invoke(this, tag)
    }

    /** Shows [state] alone, or the content children when it is null. */
    private fun show(state: View?) {
        val empty = emptyView
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val isState = child === empty || child === errorView
            child.visibility = if (if (state == null) !isState else child === state) VISIBLE else GONE
        }
    }
}
