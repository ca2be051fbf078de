package com.belrorel.dwarflab.ui.fragment.home

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The device picture on the device tab: full while the device is connected, faded while it is not. */
class CameraEventsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun showConnected() {
        alpha = 1f
    }

    fun showDisconnected() {
        alpha = 0.4f
    }
}
