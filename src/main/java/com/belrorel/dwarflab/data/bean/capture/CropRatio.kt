/*
 * Lists the crop ratio choices and converts between wire codes, the factor shown to users and the
 * string resources.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName
import unnamed.StringResourceIds
import unnamed.NamedEnumHelper

enum class CropRatio(val value: Int) : NamedEnum {
    @SerializedName("0")
    X1(0),
    @SerializedName("1")
    X2(1),
    @SerializedName("2")
    X3(2),
    @SerializedName("3")
    X4(3),
    UNKNOWN(-1);   // 兜底：未知值

    companion object {
        private val map = CropRatio.values().associateBy(CropRatio::value)
        /**
         * Codes outside 0 to 3 give UNKNOWN.
         */
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }

    /**
     * The factor is one more than the code; for example, X3 has code 2 and shows 3, while UNKNOWN
     * gives 0.
     */
    val displayNumber: Int get() = when (this) {
        X1 -> 1
        X2 -> 2
        X3 -> 3
        X4 -> 4
        UNKNOWN -> 0
    }

    override val intValue get() = this.value
    override val itemNameResId get() = NamedEnumHelper.itemNameResId(this)
    /**
     * UNKNOWN uses the fallback template_5 resource, the same as CameraWorkMode.
     */
    override val nameResId get() = when (this) {
        X1 -> StringResourceIds.crop_ratio_x1
        X2 -> StringResourceIds.crop_ratio_x2
        X3 -> StringResourceIds.crop_ratio_x3
        X4 -> StringResourceIds.crop_ratio_x4
        else -> StringResourceIds.template_5
    }
}
