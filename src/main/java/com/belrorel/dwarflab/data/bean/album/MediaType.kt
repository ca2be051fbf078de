package com.belrorel.dwarflab.data.bean.album

import unnamed.DrawableIds2
import unnamed.StringResourceIds

/**
 * Declaration order matters because typeInt and getType rely on ordinals, giving Unknown -1, All 0
 * and Photo 1 up to Panorama 5.
 */
enum class MediaType {
    Unknown, All, Photo, Video, Burst, Astronomy, Panorama;

    /**
     * 获取类型对应的typeInt
     */
    val typeInt: Int
        get() = this.ordinal - 1

    val nameRes: Int
        get() = when (this) {
            Photo -> StringResourceIds.album_7
            Video -> StringResourceIds.album_11
            Burst -> StringResourceIds.album_10
            Astronomy -> StringResourceIds.album_8
            Panorama -> StringResourceIds.album_9
            All -> StringResourceIds.album_6
            else -> StringResourceIds.album_7
        }

    val iconRes: Int
        get() = when (this) {
            Photo -> DrawableIds2.icon_function_mode_photo_shaded_default
            Video -> DrawableIds2.icon_function_mode_video_shaded_default
            Burst -> DrawableIds2.icon_function_mode_burst_shaded_default
            Astronomy -> DrawableIds2.icon_function_mode_astro_shaded_default
            Panorama -> DrawableIds2.icon_function_mode_pano_shaded_default
            else -> DrawableIds2.icon_function_mode_photo_shaded_default
        }

    /**
     * 仅照片、视频、天文类型支持分享到Photon版本
     */
    val supportShareToPhotonVersion: Boolean
        get() = when (this) {
            Photo, Video, Astronomy -> true
            Burst, Panorama, All, Unknown -> false
        }

    /**
     * Astronomy sorts right after All; Unknown falls back to typeInt and gets -1.
     */
    val orderIndex: Int
        get() = when (this) {
            Photo -> 2
            Video -> 3
            Burst -> 4
            Astronomy -> 1
            Panorama -> 5
            All -> 0
            else -> typeInt
        }

    companion object {
        /**
         * 根据[Int]索引转化为类型[MediaType]
         */
        fun getType(index: Int): MediaType {
            // Inverse of typeInt, so index 2 gives values()[3], which is Video; a negative index
            // or one that is too large, such as 6, gives Unknown.
            return if (index < 0 || (index + 1) >= values().size) Unknown else values()[index + 1]
        }
    }
}
