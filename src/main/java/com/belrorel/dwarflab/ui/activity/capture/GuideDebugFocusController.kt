/*
 * Contract for driving focus during guide debugging and checking whether focusing is underway.
 */
package com.belrorel.dwarflab.ui.activity.capture

/**
 * 引导页调试专用对焦接口
 */
interface GuideDebugFocusController {
    fun startFocus()
    fun moveFocus(isBack: Boolean)
    fun stopFocus()
    fun resetFocus()
    fun isFocusing(): Boolean
}
