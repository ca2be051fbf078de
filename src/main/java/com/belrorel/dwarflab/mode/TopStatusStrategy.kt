/*
 * Contract for a top status view: an implementer builds it with createView, then receives progress
 * strings and text styling.
 */
package com.belrorel.dwarflab.mode

import android.content.Context
import android.view.View

/**
 * 顶部状态布局策略接口。
 */
interface TopStatusStrategy {
    /**
     * Accepts any number of strings, including none.
     */
    fun updateProgress(vararg args: String)

    /** 构建并返回对应的策略视图 */
    fun createView(context: Context): View

    fun setTextStyle(style: Int, color: Int)
}
