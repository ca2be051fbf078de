package com.belrorel.dwarflab.ui.widget.roundselector

import android.content.Context
import android.util.AttributeSet
import com.belrorel.dwarflab.data.bean.capture.CropRatio
import unnamed.SelectorItem

/**
 * The round selector of the crop zoom levels: one item per level, labelled with its factor,
 * with an "x" after the selected one.
 */
class ZoomSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RoundSelectorView(context, attrs) {

    /** Shows the levels and selects [defaultIdx] without telling the listener. */
    fun setLevels(levels: List<CropRatio>, defaultIdx: Int = 0) {
        setData(levels.map { SelectorItem(it.displayNumber.toString(), it, "x") }, defaultIdx)
    }

    fun setOnZoomSelectedListener(block: (CropRatio) -> Unit) {
        setOnItemSelectedListener { _, item -> block(item.value as CropRatio) }
    }
}
