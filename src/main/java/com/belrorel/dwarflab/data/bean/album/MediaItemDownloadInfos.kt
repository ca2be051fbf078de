/*
 * Carries a parcelable download record and derives from its type string whether the file is a FITS
 * or TIFF raw file.
 */
package com.belrorel.dwarflab.data.bean.album

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *描述: 媒体下载信息
 **/
@Parcelize
data class MediaItemDownloadInfos(
    val fileSize: Long?,
    val path: String?,
    val type: String?,
) : Parcelable {

    companion object {
        fun getType(typeValue: String?): Type? {
            // The match ignores case, so "Tiff" gives TIFF; a null or unknown string gives null,
            // which hasRaw treats as false.
            return Type.values().find { it.typeValue.equals(typeValue, true) }
        }
    }

    /**
     * 是否有原始数据
     */
    val hasRaw: Boolean
        get() = getType(this.type)?.let {
            it == Type.FITS || it == Type.TIFF
        } ?: false

    enum class Type(val typeValue: String) {
        JPG("jpg"), FITS("fits"), TIFF("tiff"), PNG("png"), BMP("bmp")
    }
}
