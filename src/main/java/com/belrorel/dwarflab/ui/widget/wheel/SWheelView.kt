package com.belrorel.dwarflab.ui.widget.wheel

import android.content.Context
import android.util.AttributeSet
import ando.widget.wheelview.WheelView

/** The wheel of the dark options picker: the picker library's wheel under the layout's name. */
class SWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WheelView(context, attrs, defStyleAttr)
