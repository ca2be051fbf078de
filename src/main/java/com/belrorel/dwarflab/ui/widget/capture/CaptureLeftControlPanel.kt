package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belrorel.dwarflab.databinding.ViewCaptureLeftControlPanelBinding

/**
 * Left column of the capture screen: clear-all, album, guide, more features, picture-in-picture
 * and cancel buttons (view_capture_left_control_panel). The host wires the buttons through
 * [binding].
 */
class CaptureLeftControlPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ViewCaptureLeftControlPanelBinding =
        ViewCaptureLeftControlPanelBinding.inflate(LayoutInflater.from(context), this, true)
}
