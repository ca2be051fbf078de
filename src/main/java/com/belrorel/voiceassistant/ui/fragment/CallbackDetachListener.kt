/*
 * Stops a TextCyclingRunnable once its view leaves the window by removing the runnable's pending
 * posts from the handler.
 */
package com.belrorel.voiceassistant.ui.fragment

import android.os.Handler
import android.view.View

class CallbackDetachListener(
    private val handler: Handler,
    private val callback: TextCyclingRunnable
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        handler.removeCallbacks(callback)
        // Unregisters itself, so this cleanup runs only once.
        v.removeOnAttachStateChangeListener(this)
    }
}
