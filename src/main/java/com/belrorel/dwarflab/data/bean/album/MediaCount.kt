/*
 * Parcelable pair of a media count and its raw media type, exposed as a MediaType by type.
 */
package com.belrorel.dwarflab.data.bean.album

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 媒体资源的数量
 */
@Parcelize
data class MediaCount(
    val count: Int,//媒体数量
    val mediaType: Int//媒体类型
) : Parcelable {
    val type: MediaType
        get() = MediaType.getType(mediaType)
}
