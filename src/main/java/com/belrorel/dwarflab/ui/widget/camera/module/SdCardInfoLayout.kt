package com.belrorel.dwarflab.ui.widget.camera.module

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belrorel.dwarflab.databinding.LayoutMicroSdCardBinding

/**
 * The device's storage card: icon and space text (layout_micro_sd_card). The host fills it
 * through [binding].
 */
class SdCardInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: LayoutMicroSdCardBinding =
        LayoutMicroSdCardBinding.inflate(LayoutInflater.from(context), this, true)
}
