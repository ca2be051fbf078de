package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belrorel.dwarflab.databinding.LayoutFullscreenProgressBinding

/**
 * Progress overlay of the capture screen (layout_fullscreen_progress): a loading image, a content
 * line and a main action button. The host fills and wires it through [binding].
 */
class FullscreenProgressLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: LayoutFullscreenProgressBinding =
        LayoutFullscreenProgressBinding.inflate(LayoutInflater.from(context), this, true)
}
