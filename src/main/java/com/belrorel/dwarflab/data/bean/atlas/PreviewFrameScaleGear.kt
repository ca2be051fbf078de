/*
 * Ruler tick for a scale stored in hundredths; dividing by the Double 100.00 turns 150 into 1.5,
 * titled "1.5x".
 */
package com.belrorel.dwarflab.data.bean.atlas

import com.belrorel.dwarflab.ui.widget.picker.RulerView

class PreviewFrameScaleGear(val scaledValue: Int) : RulerView.RulerTickItem {

    companion object {
        val SCALED_TIMES = 100.00
        val DEFAULT_SCALED_VALUE = 100
    }

    fun getRealScale():Double{
        return scaledValue.div(SCALED_TIMES)
    }

    override fun getTitle(): String {
        return "${scaledValue.div(SCALED_TIMES)}x"
    }
}
