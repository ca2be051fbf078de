/*
 * Immutable Parcelable record for one stitch resource: device identity, bucket keys and URLs for
 * the original file, times, status, upload percent and optional PanorProcess steps.
 */
package com.belrorel.dwarflab.data.bean.stitch

import android.os.Parcelable
import com.belrorel.dwarflab.data.bean.task.PanorProcess
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties, so every property,
 * including the PanorProcess elements, must have a type it can write.
 */
@Parcelize
data class StitchResource(
    val appCache: String?,
    val bucketPlatform: String?,
    val createTime: String?,
    val createTimestamp: Long,
    val deviceDir: String?,
    val deviceId: Int,
    val deviceMac: String?,
    val deviceName: String?,
    val id: Long,
    val origBucket: String?,
    val origBucketKey: String?,
    val origBucketPrevKey: String?,
    val origBucketPrevUrl: String?,
    val origBucketThumbKey: String?,
    val origBucketThumbUrl: String?,
    val origBucketUrl: String?,
    val origFilename: String?,
    val processList: List<PanorProcess>?,
    val resname: String?,
    val status: Int,
    val updateTime: String,
    val updateTimestamp: Long,
    val uploadPercent: Int,
    val userId: String,
) : Parcelable
