/*
 * Album filter categories, each mapped to a display string, an icon and a sort position; getType
 * and typeInt convert between the enum and a zero-based index that skips Unknown.
 */
package com.belrorel.dwarflab.data.bean.album

import unnamed.DrawableIds2 as DrawableIds
import unnamed.StringResourceIds as AlbumStringIds

enum class MediaFilterType {
    Unknown,
    All,//所有媒体
    Photo,//照片
    Video,//视频
    Burst,//连拍
    Astronomy,//天文
    Panorama,//全景
    AstronomyUploadAble,//天文 可以上传的
    AstronomyMultiStack,//天文多帧叠加
    AstronomyCanMultiStack,//天文 可以多帧叠加的
    ;

    /**
     * 该类别的序号，不计Unknown
     */
    val typeInt: Int
        get() = this.ordinal - 1

    companion object {

        /**
         * Valid indices run from 0 to values().size - 2, for example 0 gives All, 2 gives Video,
         * and 9 or -1 gives Unknown.
         */
        fun getType(index: Int): MediaFilterType {
            //index不包含Unknown，所以需要 index+1
            return if (index in (0..<values().size - 1)) {
                values()[index + 1]
            } else {
                Unknown
            }
        }

    }


    /**
     * Types without a case, including Unknown and both multi-stack types, fall back to the Photo
     * string; AstronomyUploadAble reuses the Astronomy string.
     */
    fun getNameRes(): Int {
        return when(this) {
            Photo -> AlbumStringIds.album_7
            Video -> AlbumStringIds.album_11
            Burst -> AlbumStringIds.album_10
            Astronomy -> AlbumStringIds.album_8
            Panorama -> AlbumStringIds.album_9
            AstronomyUploadAble -> AlbumStringIds.album_8
            All -> AlbumStringIds.album_6
            else -> AlbumStringIds.album_7
        }
    }

    /**
     * Types not listed, including the multi-stack ones, use the photo icon.
     */
    fun getIconRes(): Int {
        return when(this) {
            Photo -> DrawableIds.icon_function_mode_photo_shaded_default
            Video -> DrawableIds.icon_function_mode_video_shaded_default
            Burst -> DrawableIds.icon_function_mode_burst_shaded_default
            Astronomy -> DrawableIds.icon_function_mode_astro_shaded_default
            Panorama -> DrawableIds.icon_function_mode_pano_shaded_default
            AstronomyUploadAble -> DrawableIds.icon_function_mode_astro_shaded_default
            else -> DrawableIds.icon_function_mode_photo_shaded_default
        }
    }

    /**
     * All through Panorama get fixed positions 0 to 5 with Astronomy first; other types use
     * typeInt, so AstronomyUploadAble sorts at 6 and Unknown at -1.
     */
    fun getOrderIndex(): Int {
        return when(this) {
            Photo -> 2
            Video -> 3
            Burst -> 4
            Astronomy -> 1
            Panorama -> 5
            AstronomyUploadAble -> typeInt
            All -> 0
            else -> typeInt
        }
    }
}
