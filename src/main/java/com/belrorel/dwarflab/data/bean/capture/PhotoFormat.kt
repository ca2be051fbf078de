package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName
import unnamed.NamedEnumHelper
import unnamed.StringResourceIds

/**
 * The serialized name is not value: RAW (value 4) is written as "3", and reading "0" or "1" cannot
 * tell JPEG from FITS or PNG from TIFF.
 */
enum class PhotoFormat(
    val value: Int,
): NamedEnum {
    @SerializedName("0")
    JPEG(0),

    @SerializedName("1")
    PNG(1),

    @SerializedName("0")  // 与 JPEG 共用序列化值 0
    FITS(2),

    @SerializedName("1")  // 与 PNG 共用序列化值 1
    TIFF(3),

    @SerializedName("3")
    RAW(4),

    /**
     * UNKNOWN has no serialized name, so Gson yields null, not UNKNOWN, for unlisted values.
     */
    UNKNOWN(-1);

    override val intValue get() = value
    override val itemNameResId get() = NamedEnumHelper.itemNameResId(this)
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
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
