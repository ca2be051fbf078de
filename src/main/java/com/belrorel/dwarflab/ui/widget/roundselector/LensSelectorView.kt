/*
 * A two-item round selector mapping CameraType to positions, with tele as "T" at index 0 and wide
 * as "W" at index 1. Any other CameraType is treated as wide.
 */
package com.belrorel.dwarflab.ui.widget.roundselector

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.belrorel.dwarflab.data.bean.camera.CameraType

import unnamed.SelectorItem

class LensSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RoundSelectorView(context, attrs) {

    init {
        setData(listOf(
            SelectorItem("T", CameraType.Tele),
            SelectorItem("W", CameraType.Wide)
        ), 0)
    }

    /**
     * fromUser is true here, so the selected-item listener fires, unlike setSelected below.
     */
    fun selectLens(kind: CameraType) {
        selectPosition(
            when(kind) {
                CameraType.Wide -> 1
                CameraType.Tele -> 0
                else -> 1
            },
            true
        )
    }

    fun setOnLensSelectedListener(block: (CameraType) -> Unit) {
        // The cast holds for the items set up in init, whose values are CameraType.
        setOnItemSelectedListener { _, hv -> block.invoke(hv.value as CameraType)  }
    }

    fun getLensView(kind: CameraType): View? {
        return when(kind) {
            CameraType.Wide -> getItemView(1)
            CameraType.Tele -> getItemView(0)
            else -> getItemView(1)
        }
    }

    /**
     * Moves the highlight without notifying the listener.
     */
    fun setSelected(kind: CameraType) {
        selectPosition(

            when(kind) {
                CameraType.Wide -> 1
                CameraType.Tele -> 0
                else -> 1
            },
            false
        )
    }

}
