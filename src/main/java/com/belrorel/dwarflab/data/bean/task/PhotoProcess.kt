/*
 * Holds one photo processing task as a parcelable record: where the source file sits, the keys,
 * URLs and sizes of the outputs (main, preview and optional PNG), timing, queue position and
 * progress. The status, estimated time, progress, watermark and selection, slide, expand and
 * origin flags are mutable, so callers can update a task in place.
 */
package com.belrorel.dwarflab.data.bean.task

import android.os.Parcelable
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the primary constructor, so the selection and UI flags are
 * also carried through a parcel; watermarkParam has no default and must always be passed.
 */
@Parcelize
data class PhotoProcess(
    val bucket: String?,
    val bucketKey: String,
    val bucketMd5: String,
    val bucketPlatform: String,
    val bucketUrl: String,
    val createTime: String,
    val createTimestamp: Long,
    val destBucket: String,
    val destBucketFileSize: Long,
    val destBucketKey: String,
    val destBucketPrevFileSize: Long,
    val destBucketPrevKey: String,
    val destBucketPrevUrl: String,
    val destBucketUrl: String,
    val destBucketPngKey: String?,
    val destBucketPngUrl: String?,
    val destBucketPngFileSize: Long,
    val id: Long,
    val photoId: Long,
    val nextProcessId: Int,
    val preProcessId: Int,
    val processEndTime: String,
    val processLog: String,
    val processParam: String,
    val processPercent: Int,
    val processStartTime: String,
    val processType: Int,
    val processTypeHistory: List<Int>?,
    val queuingIndex: Int,
    val queuingTasksTotal: Int,
    var status: Int,
    var processEstimatedTime: Int?,
    val updateTime: String,
    val updateTimestamp: Long,
    val userId: String,

    var progress: Int = 0,
    var watermarkParam: ImageExtensionInfo?,
    var isSelect: Boolean = false,
    var isSlide: Boolean = false,
    var expand: Boolean = false,
    var isOrigin: Boolean = false,
) : Parcelable {
}
