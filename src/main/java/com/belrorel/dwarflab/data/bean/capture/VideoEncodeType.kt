/*
 * Names the two video codecs, H264 and H265, by integer code for Gson and for NamedEnum display.
 * Unmatched codes decode to UNKNOWN.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName
import unnamed.NamedEnumHelper
import unnamed.StringResourceIds

enum class VideoEncodeType(val value: Int) : NamedEnum {

    @SerializedName("0") H264(0),
    @SerializedName("1") H265(1),
    UNKNOWN(-1);

    companion object {

        /**
         * Inside the companion, an unqualified entries refers to this enum's constants.
         */
        private val map = entries.associateBy(VideoEncodeType::value)

        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }

    override val intValue: Int get() = value

    override val itemNameResId: Int get() = NamedEnumHelper.itemNameResId(this)

    /**
     * Only UNKNOWN reaches the else branch, which gives it the template_5 string.
     */
    override val nameResId: Int get() {
        return when (this) {
            H264 -> StringResourceIds.video_encode_type_h264
            H265 -> StringResourceIds.video_encode_type_h265
            else -> StringResourceIds.template_5
        }
    }
}
