/*
 * Carries one photo processing task across Android components as a Parcelable: the source photo,
 * the result files with their URLs and sizes, queue position, status, and watermark settings
 * stored as JSON. It also holds UI flags that are not written to the parcel.
 */
package com.belrorel.dwarflab.data.bean.task

import android.os.Parcelable
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent.MediaType2
import com.google.gson.Gson
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties only, so the properties
 * declared in the body below are not carried across.
 */
@Parcelize
data class PhotoProcessDTO(
    val id: Long? = null,
    val photoId: Long? = null,
    val bucketMd5: String? = null,
    var destBucketFileSize: Long? = null,
    var destBucketUrl: String? = null,
    var destBucketPrevUrl: String? = null,
    var destBucketPrevFileSize: Long? = null,
    var destBucketPngUrl: String? = null,
    var destBucketPngFileSize: Long? = null,
    val queuingIndex: Int? = null,
    val processParam: String? = null,
    var processEstimatedTime: Int? = null,
    val processType: Int? = null,
    var status: Int? = null,
    var watermarkParam: String? = null,
    val version: String? = null,
    val createTimestamp: Long? = null,
    val updateTimestamp: Long? = null,
    val processHistoryList:List<PhotoProcessParamV2>? = null
) : Parcelable {
    /**
     * Because these are ignored, an unparcelled copy has them reset to false or 0.
     */
    @IgnoredOnParcel
    var expand: Boolean = false

    @IgnoredOnParcel
    var isSelect: Boolean = false

    @IgnoredOnParcel
    var isSlide: Boolean = false

    @IgnoredOnParcel
    var progress: Int = 0

    /**
     * Returns null when watermarkParam is null or when Gson throws on malformed JSON.
     */
    fun getImageExtensionInfo(): ImageExtensionInfo? {
        return try {
            if (watermarkParam != null) Gson().fromJson(watermarkParam, ImageExtensionInfo::class.java) else null
        } catch (e: Exception) {
            e.toString()
            null
        }
    }


    /**
     * Uses the main result file's size, not the preview or PNG size, and is null until that size
     * is set.
     */
    fun getShareFileSize(): Long? {
        return destBucketFileSize
    }

    /**
     * Always Image, whatever processType holds.
     */
    fun getShareMediaType(): MediaType2 {
        return MediaType2.Image
    }
}
