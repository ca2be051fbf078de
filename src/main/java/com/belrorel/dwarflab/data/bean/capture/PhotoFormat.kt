/*
 * Lists the supported photo file formats. Each entry exposes its int code and a display string
 * resource through the NamedEnum members, and fromInt maps a received code back to an entry.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName
import unnamed.NamedEnumHelper
import unnamed.StringResourceIds

/**
 * Serialized names equal value, so JSON and fromInt agree.
 */
enum class PhotoFormat(
    val value: Int,
): NamedEnum {
    @SerializedName("0")
    JPEG(0),

    @SerializedName("1")
    PNG(1),

    @SerializedName("2")
    FITS(2),

    @SerializedName("3")
    TIFF(3),

    @SerializedName("4")
    RAW(4),

    /**
     * UNKNOWN has no SerializedName, so Gson writes it under its constant name, and fromInt
     * returns it for any code outside 0 to 4.
     */
    UNKNOWN(-1);

    override val intValue get() = value
    override val itemNameResId get() = NamedEnumHelper.itemNameResId(this)
    /**
     * Each concrete format has its own string, while UNKNOWN falls to the shared template string.
     */
    override val nameResId get() =  when (this) {
        JPEG -> StringResourceIds.photo_format_jpeg
        PNG -> StringResourceIds.photo_format_png
        FITS -> StringResourceIds.photo_format_fits
        TIFF -> StringResourceIds.photo_format_tiff
        RAW -> StringResourceIds.photo_format_raw
        else -> StringResourceIds.template_5
    }

    companion object {
        private val map = entries.associateBy(PhotoFormat::value)
        /**
         * Example: fromInt(2) returns FITS, and fromInt(7) returns UNKNOWN.
         */
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
