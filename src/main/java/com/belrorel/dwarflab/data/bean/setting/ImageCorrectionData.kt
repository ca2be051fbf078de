/*
 * Wraps a CaliFrameInfo proto for list display with add, edit and selection flags, and derives
 * progress and temperature visibility from whether the proto has an info id yet.
 */
package com.belrorel.dwarflab.data.bean.setting

import com.belrorel.dwarflab.proto.AstroProto
import kotlin.math.min

data class ImageCorrectionData(
    val isAdd: Boolean = false,
    val data: AstroProto.CaliFrameInfo = AstroProto.CaliFrameInfo.getDefaultInstance(),
    var isEdit: Boolean = false,
    var isSelect: Boolean = false,
    val maxProgress: Int = 100,
) {

    /**
     * An entry counts as still in progress until its proto carries an info id.
     */
    fun isProgressing(): Boolean {
        return !data.hasInfoId()
    }

    fun getProgress(): Int {
        return if (isProgressing()) {
            // Capped one below maxProgress so the bar never reads complete before the id arrives:
            // progress 100 with maxProgress 100 shows 99.
            min(data.progress, maxProgress - 1)
        } else {
            data.progress
        }
    }

    val needShowTemp: Boolean
        get() = !isProgressing() && data.hasTempValue()

}
