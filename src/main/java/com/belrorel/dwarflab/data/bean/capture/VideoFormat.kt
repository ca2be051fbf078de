/*
 * Defines the video container formats keyed by an integer code, converts codes back through a
 * lookup map, and supplies string resource ids for display.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName
import unnamed.StringResourceIds
import unnamed.NamedEnumHelper

enum class VideoFormat(val value: Int) : NamedEnum {

    @SerializedName("0")
    MP4(0),

    @SerializedName("1")
    AVI(1),

    UNKNOWN(-1),

    ;

    override val intValue get() = value

    companion object {

        private val map = values().associateBy { it.value }

        /**
         * Codes not in the map, such as 2, resolve to UNKNOWN instead of null.
         */
        fun fromInt(value: Int): VideoFormat = map[value] ?: UNKNOWN

    }

    override val itemNameResId get() = NamedEnumHelper.itemNameResId(this)

    override val nameResId: Int
        get() = when (this) {
            MP4 -> StringResourceIds.video_format_mp4
            AVI -> StringResourceIds.video_format_avi
            else -> StringResourceIds.template_5
        }
}
