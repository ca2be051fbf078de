/*
 * Declares a callback reporting keyboard visibility and height with the screen's width and height.
 */
package com.lib.listener

/**
 * <p>
 * 软件盘改变监听
 */
interface OnKeyboardChangedListener {

    fun onKeyboardChanged(isShow: Boolean, keyboardHeight: Int, screenWidth: Int, screenHeight: Int)
}
