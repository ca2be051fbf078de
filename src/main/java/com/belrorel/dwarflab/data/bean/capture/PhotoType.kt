/*
 * Distinguishes single-shot from stacked photos by int code, mirrored in the Gson names "0" and
 * "1". It exposes display strings through NamedEnum, and fromInt falls back to UNKNOWN for any
 * other code, e.g. fromInt(5).
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName
import unnamed.NamedEnumHelper
import unnamed.StringResourceIds

enum class PhotoType(
    val value: Int,
): NamedEnum {
    @SerializedName("0")
    SINGLE(0),

    @SerializedName("1")
    STACKING(1),

    UNKNOWN(-1);

    override val intValue get() = value
    override val itemNameResId get() = NamedEnumHelper.itemNameResId(this)
    override val nameResId get() =  when (this) {
        SINGLE -> StringResourceIds.camera_astro_215
        STACKING -> StringResourceIds.camera_astro_216
        else -> StringResourceIds.template_5
    }

    companion object {
        private val map = entries.associateBy(PhotoType::value)
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
