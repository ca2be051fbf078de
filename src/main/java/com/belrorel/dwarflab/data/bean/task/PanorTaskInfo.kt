/*
 * Holds one panorama task record as immutable fields, including its processing steps, upload
 * progress and an optional upload source. Its one method decides from that source whether the
 * device did the upload.
 */
package com.belrorel.dwarflab.data.bean.task

import com.belrorel.dwarflab.data.bean.ws.request.PredictType

/**
 * 任务详情
 */
data class PanorTaskInfo(
    val appCache: String,
    val bucketPlatform: String,
    val createTime: String,
    val createTimestamp: Long,
    val deviceDir: String,
    val deviceId: Int,
    val deviceMac: String,
    val deviceName: String,
    val id: Long,
    val origBucket: String,
    val origBucketKey: String,
    val origBucketPrevKey: String,
    val origBucketPrevUrl: String,
    val origBucketThumbKey: String,
    val origBucketThumbUrl: String,
    val origBucketUrl: String,
    val origFilename: String,
    val processList: List<PanorProcess>,
    val resname: String,
    val status: Int,
    val updateTime: String,
    val updateTimestamp: Long,
    val userId: String,
    /**
     * 上传进度
     */
    val uploadPercent: Int,
    /**
     * 上传来源，为空时视为设备端上传
     */
    val uploadSource: Int?,
) {
    /**
     * A null source counts as a device upload, so records without the field are treated the same
     * as those matching the Device value of PredictType.
     */
    fun isUploadByDevice(): Boolean {
        return uploadSource == null || uploadSource == PredictType.Device.value
    }
}
