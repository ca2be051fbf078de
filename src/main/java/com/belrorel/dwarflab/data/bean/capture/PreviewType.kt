/*
 * Lists preview stream kinds by integer code (0 RTSP, 1 JPEG, 2 NONE, -1 UNKNOWN). Gson uses the
 * quoted codes, and fromInt maps back through a lookup table.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName
import unnamed.NamedEnumHelper
import unnamed.StringResourceIds

enum class PreviewType(val value: Int):NamedEnum {
    @SerializedName("0")
    RTSP(0),

    @SerializedName("1")
    JPEG(1),

    @SerializedName("2")
    NONE(2),

    UNKNOWN(-1);

    override val intValue: Int get() {
        return value
    }

    override val itemNameResId: Int get() = NamedEnumHelper.getItemNameResId(this)
    override val nameResId: Int get() {
        // The else branch covers UNKNOWN and gives it the shared template_5 label.
        return when(this){
            RTSP-> StringResourceIds.preview_type_rtsp
            JPEG-> StringResourceIds.preview_type_jpeg
            NONE-> StringResourceIds.preview_type_none
            else -> StringResourceIds.template_5
        }

    }

    companion object {
        private val map = values().associateBy(PreviewType::value)
        /**
         * Any unlisted code yields UNKNOWN, never null.
         */
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
