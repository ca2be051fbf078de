/*
 * Callback that forwards the one-key clear-screen flag, true or false, to the capture activity.
 */
package com.belrorel.dwarflab.ui.activity.capture

// OneKeyClearFunction - 一键清屏处理函数
class OneKeyClearFunction(
    private val receiver: CaptureActivity
) : Function1<Boolean, Unit> {
    override fun invoke(clearScreen: Boolean) {
        receiver.onOneKeyClearScreen(clearScreen)
    }
}
