/*
 * A ruler picker that shows either nine scale ticks, from 100 to 180 in steps of 10, or one
 * rotation tick per whole degree from -90 to 90. setMosaicFovType chooses which set is shown. The
 * two setters map a scale value or a clamped degree to a tick index and move the ruler there.
 * Because fovType starts at 0, scale ticks are shown first.
 */
package com.belrorel.dwarflab.ui.widget.atlas

import android.content.Context
import android.util.AttributeSet
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.atlas.PreviewFrameRotationGear
import com.belrorel.dwarflab.data.bean.atlas.PreviewFrameScaleGear
import com.belrorel.dwarflab.ui.widget.picker.RulerView

class MosaicScalePickerView : RulerView {

    private var fovType: Int = 0

    private val scaleGears = listOf(
        PreviewFrameScaleGear(100),
        PreviewFrameScaleGear(110),
        PreviewFrameScaleGear(120),
        PreviewFrameScaleGear(130),
        PreviewFrameScaleGear(140),
        PreviewFrameScaleGear(150),
        PreviewFrameScaleGear(160),
        PreviewFrameScaleGear(170),
        PreviewFrameScaleGear(180)
    )

    /**
     * 181 gears, so a matched degree d sits at index d + 90; for example, 0 degrees is index 90.
     */
    private val rotationGears = (-90..90).map { PreviewFrameRotationGear(it) }

    /**
     * Runs after the RulerView constructor in each secondary constructor, so the scale ticks are
     * set before any setter can be called.
     */
    init {
        setTickValues(scaleGears)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * An unmatched value falls back to index 0, the 100 tick; for example, 150 gives index 5. The
     * index is applied whichever tick list is shown.
     */
    fun setCurrentScaleIndexByScaledValue(scaledValue: Int) {
        var index = 0
        scaleGears.forEachIndexed { i, indicator ->
            if (indicator.scaledValue == scaledValue) {
                index = i
            }
        }
        setCurrentScaleIndex(index)
    }

    fun setCurrentRotationByDegree(rotationDeg: Int) {
        // A degree with no matching gear falls back to index 0, the -90 tick.
        val clampDeg = MosaicFovInfo.clampRotationDeg(rotationDeg)
        var index = 0
        rotationGears.forEachIndexed { i, indicator ->
            if (indicator.rotationDeg == clampDeg) {
                index = i
            }
        }
        setCurrentScaleIndex(index)
    }

    fun setMosaicFovType(fovType: Int) {
        // Repeating the current type returns early, so the tick list is not reset.
        if (this.fovType == fovType) {
            return
        }
        this.fovType = fovType
        // type 2 shows the rotation ticks, every other type the scale ticks
        if (fovType == 2) {
            setTickValues(rotationGears)
        }
        else {
            setTickValues(scaleGears)
        }
    }
}
