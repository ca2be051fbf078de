/*
 * Stand-in for BRV's PageRefreshLayout (com.drake.brv), not the library: a SmartRefreshLayout
 * (served) whose pull-to-refresh runs the block given to onRefresh; finishRefresh ends it;
 * showEmpty/showContent end it and hide or show the content.
 */
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SmartRefreshLayout(context, attrs) {

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        setOnRefreshListener { block() }
        return this
    }

    fun showContent() {
        finishRefresh()
        mRefreshContent?.view?.visibility = VISIBLE
    }

    fun showEmpty() {
        finishRefresh()
        mRefreshContent?.view?.visibility = INVISIBLE
    }
}
