/*
 * Enumerates preview quality levels, each tied to an integer code. Gson reads and writes the codes
 * as the quoted strings "0" to "2". UNKNOWN carries -1 and has no such override.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName
import unnamed.NamedEnumHelper
import unnamed.StringResourceIds

enum class PreviewQuality(val value: Int) :NamedEnum {
    @SerializedName("0")
    LOW(0),

    @SerializedName("1")
    MEDIUM(1),

    @SerializedName("2")
    HIGH(2),

    UNKNOWN(-1);

    override val intValue: Int get() {
        return value
    }

    override val itemNameResId: Int get() = NamedEnumHelper.getItemNameResId(this)
    override val nameResId: Int get() {
        return when(this){
            LOW -> StringResourceIds.preview_quality_low
            MEDIUM -> StringResourceIds.preview_quality_medium
            HIGH -> StringResourceIds.preview_quality_high
            // UNKNOWN falls back to the shared template_5 string id.
            UNKNOWN -> StringResourceIds.template_5
        }
    }


    companion object {
        /**
         * Built once from every entry, so fromInt turns any code outside 0, 1 and 2, such as 3,
         * into UNKNOWN rather than null.
         */
        private val map = values().associateBy(PreviewQuality::value)
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
