/*
 * Holds one gallery photo record whose fields are all nullable, with most defaulting to null. Its
 * one derived property parses the exifData JSON text into ImageExtensionInfo and yields null when
 * that text is null or parsing throws.
 */
package com.belrorel.dwarflab.data.bean.gallery

import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.google.gson.Gson

data class PhotoGalleryItem(
        val id: Long?,
        val photoId: Long? = null,
        val appUserId: String? = null,
        val status: Int? = null,
        val processType: Int? = null,
        val destBucketPrevUrl: String? = null,
        val destBucketPngUrl: String? = null,
        val destBucket: String? = null,
        val destBucketKey: String? = null,
        val destBucketUrl: String? = null,
        val processParam: String? = null,
        val exifData: String? = null,
        val createTimestamp: Long? = null,
        val processStartTimestamp: Long? = null,
        val processEndTimestamp: Long? = null,
        val originalUrl: String? = null,
) {

    /**
     * Recomputed on every read with a new Gson instance, so repeated access parses again.
     */
    val imageExtensionInfo : ImageExtensionInfo?
        get() {
            return exifData?.let {
                // runCatching turns any parse exception into a null result instead of propagating
                // it.
                it.runCatching {
                    Gson().fromJson(this, ImageExtensionInfo::class.java)
                }.onFailure {
                    it.toString()
                }.getOrNull()
            }
        }

    companion object {
        const val STATUS_SUCCESS = 4
    }
}
