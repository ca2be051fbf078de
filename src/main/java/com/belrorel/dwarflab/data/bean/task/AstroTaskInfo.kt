/*
 * Holds one astro task record that can be passed between Android components as a Parcelable. The
 * optional watermarkParam JSON is parsed on demand into an ImageExtensionInfo. toPhotoProcess
 * adapts the record to PhotoProcess, so code that consumes processing entries can treat it as a
 * finished astro entry.
 */
package com.belrorel.dwarflab.data.bean.task

import android.os.Parcelable
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize

@Parcelize
data class AstroTaskInfo(
    val appCache: String,
    val bucketPlatform: String,
    val createTime: String,
    val createTimestamp: Long,
    val curUserCopyExist: Boolean,
    val id: Long,
    val origBucket: String,
    val origBucketKey: String,
    val origBucketMd5: String,
    val origBucketPrevKey: String,
    val origBucketPrevUrl: String,
    val origBucketThumbKey: String,
    val origBucketThumbUrl: String,
    val origBucketUrl: String,
    val origFilename: String,
    val photoExist: Boolean,
    val photoProcessList: List<PhotoProcess>?,
    val processTypeHistory: List<Int>?,
    val resType: Int,
    val starName: String,
    val status: Int,
    val updateTime: String,
    val updateTimestamp: Long,
    val userId: String,
    val watermarkParam: String?,
):Parcelable{


     /**
      * Returns null when watermarkParam is null or when Gson throws while parsing it. Otherwise it
      * returns whatever Gson builds from the JSON. Each call creates a new Gson instance.
      */
     fun getImageExtensionInfo(): ImageExtensionInfo? {
        return watermarkParam?.let {
            try {
                Gson().fromJson(
                    it, ImageExtensionInfo::class.java
                )
            } catch (e: Exception) {
                e.toString()
                null
            }
        }
    }

    /**
     * Copies the orig* fields into both the bucket* and originBucket* targets, and id is used for
     * both id and originQueueId. Queue indexes are set to -1, progress and status to 100,
     * processType to 4, and isAstro to true. The originBucket thumb key and URL are set to empty
     * strings.
     */
    fun toPhotoProcess(): PhotoProcess {
        return PhotoProcess(
            bucket = origBucket,
            bucketKey = origBucketKey,
            bucketMd5 = origBucketMd5,
            bucketPlatform = bucketPlatform,
            bucketUrl = origBucketUrl,
            createTime = createTime,
            createTimestamp = createTimestamp,
            originBucket = origBucket,
            originBucketId = 0,
            originBucketKey = origBucketKey,
            originBucketPics = 0,
            originBucketPrevKey = origBucketPrevKey,
            originBucketPrevUrl = origBucketPrevUrl,
            originBucketScore = 0,
            originBucketThumbKey = "",
            originBucketThumbUrl = "",
            originBucketUrl = origBucketUrl,
            id = id,
            originQueueId = id,
            originQueueIndex = -1,
            originQueueUniqueIndex = -1,
            processUpdateTime = updateTime,
            oldQueueId = "",
            processParam = "",
            progress = 100,
            processCreateTime = createTime,
            processIndex = 0,
            typeList = processTypeHistory,
            retryCount = 0,
            errorCode = 0,
            processType = 4,
            mediaType = 0,
            updateTime = updateTime,
            updateTimestamp = updateTimestamp,
            userId = userId,
            status = 100,
            extraInfo = null,
            isAstro = true,
        )
    }
}
