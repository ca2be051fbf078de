package com.belrorel.dwarflab.ui.widget.camera.module

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belrorel.dwarflab.databinding.LayoutBatteryBinding

/**
 * The device's battery: charge icon, level bar and value (layout_battery). The host fills it
 * through [binding].
 */
class BatteryLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: LayoutBatteryBinding =
        LayoutBatteryBinding.inflate(LayoutInflater.from(context), this, true)
}
