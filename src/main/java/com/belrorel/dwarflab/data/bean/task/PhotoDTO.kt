/*
 * Holds one photo as a Parcelable record: the original file's md5 and URLs, its processing chain,
 * and a watermark parameter kept as a JSON string. getImageExtensionInfo turns that string into an
 * ImageExtensionInfo on demand, parsing it again with a new Gson instance on each call.
 */
package com.belrorel.dwarflab.data.bean.task

import android.os.Parcelable
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoDTO(
    val id: Long? = null,

    val starName: String? = null,

    val status: Int? = null,
    /** 原始文件md5 */
    val origBucketMd5: String? = null,
    /** 原始照片压缩图 */
    val origBucketPrevUrl: String? = null,
    /** 原始照片缩略图 */
    val origBucketThumbUrl: String? = null,
    /** 原始照片url */
    val origBucketUrl: String? = null,
    val curUserCopyExist: Boolean? = null,
    val photoExist: Boolean? = null,
    /** 处理链 */
    val photoProcessList: List<PhotoProcessDTO>? = null,
    /**
     * 水印参数，解析成 ImageExtensionInfo
     */
    val watermarkParam: String? = null,
    val version: String? = null,
    /**
     * 源文件名称
     */
    val origFilename: String? = null,

    ) : Parcelable {

    /**
     * Returns null when watermarkParam is null or when parsing throws, so callers must handle a
     * missing result instead of catching an exception.
     */
    fun getImageExtensionInfo(): ImageExtensionInfo? {
        var imageExtensionInfo: ImageExtensionInfo? = null
        if (watermarkParam != null) {
            try {
                imageExtensionInfo = Gson().fromJson(
                    watermarkParam,
                    ImageExtensionInfo::class.java
                )
            } catch (e: Exception) {
                e.toString()
            }
        }
        return imageExtensionInfo
    }
}
