/*
 * Parcelable data record of one panorama processing task: storage bucket keys and URLs, file
 * sizes, queue position, progress and status. It also carries mutable selection, slide and expand
 * flags and derived values used for sharing.
 */
package com.belrorel.dwarflab.data.bean.task

import android.os.Parcelable
import com.belrorel.dwarflab.entity.enum_.TaskRunState
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent.MediaType2
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from every primary-constructor property, so the UI flags travel
 * too; data-class equality also compares them, along with the mutable status and percent.
 */
@Parcelize
data class PanorProcess(
    var adjustColorParam: String?,
    val baseProcessId: Int,
    val bucket: String?,
    val bucketKey: String?,
    val bucketPlatform: String?,
    val bucketUrl: String?,
    val createTime: String,
    val createTimestamp: Long,
    val destBucket: String?,
    val destBucketExportFileSize: Long?,
    val destBucketExportKey: String?,
    val destBucketExportUrl: String?,
    val destBucketKey: String?,
    val destBucketPrevBigFileSize: Long?,
    val destBucketPrevBigKey: String?,
    val destBucketPrevFileSize: Long,
    val destBucketPrevKey: String?,
    val destBucketPrevUrl: String?,
    val destBucketUrl: String?,
    val deviceDir: String,
    val deviceMac: String,
    val exportProcessLog: String?,
    val exportProcessSequence: String?,
    val exportProcessStatus: Int?,
    val firstProcessType: Int,
    val id: Long,
    val nextProcessId: Int,
    val preProcessId: Int,
    val processEndTime: String?,
    val processLog: String?,
    val processParam: String,
    var processPercent: Int,
    val processServerVersion: String?,
    val processStartTime: String?,
    val processType: Int,
    val processTypeHistory: String?,
    val waitSeconds: Int,
    val queuingIndex: Int,
    val queuingTasksTotal: Int,
    val resourceId: Int,
    var status: Int,
    val updateTime: String?,
    val updateTimestamp: Long,
    val userId: String,
    var isSelect: Boolean = false,
    var isSlide: Boolean = false,
    var expand: Boolean = false
) : Parcelable {
    // Color grading needs a server processing version above 1
    val canColorGrade: Boolean
        get() = processServerVersion != null && processServerVersion.toInt() > 1

    // Sharing reports the large preview's size, not the export size, and is null whenever that
    // size is absent.
    val shareFileSize: Long?
        get() = destBucketPrevBigFileSize

    // Fixed for this type; no field affects it.
    val shareMediaType: MediaType2
        get() = MediaType2.Panorama

    fun isTaskHandleFailure(): Boolean {
        // Only the two failure states count; because status is mutable, the answer can change
        // later.
        return status == TaskRunState.STATE_FAILURE.state || status == TaskRunState.STATE_RETRIEVE_FAILURE.state
    }
}
