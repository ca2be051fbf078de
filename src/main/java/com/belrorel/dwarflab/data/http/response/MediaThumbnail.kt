/*
 * Carries one media item's metadata and an optional inline base64 thumbnail, mapped from
 * snake_case JSON through SerializedName, with every field nullable.
 */
package com.belrorel.dwarflab.data.http.response

import com.google.gson.annotations.SerializedName

/**
 * 媒体缩略图信息。
 * toString 只输出类型、尺寸与 base64 长度，不输出 thumbnail_base64 内容。
 */
data class MediaThumbnail(
    val type: String?,
    val mime: String?,
    val path: String?,
    @SerializedName("relative_path") val relativePath: String?,
    @SerializedName("resource_type") val resourceType: String?,
    @SerializedName("thumbnail_base64") val thumbnailBase64: String?,
    @SerializedName("thumbnail_mime") val thumbnailMime: String?,
    @SerializedName("thumbnail_source") val thumbnailSource: String?,
    val width: Int?,
    val height: Int?,
) {
    /**
     * A null dimension prints as the text null, for example "nullx480". A missing base64 string
     * reports length 0, the same as an empty one.
     */
    override fun toString() = "MediaThumbnail(type=$type, mime=$mime, size=${width}x$height, " +
            "base64Len=${thumbnailBase64?.length ?: 0})"
}
