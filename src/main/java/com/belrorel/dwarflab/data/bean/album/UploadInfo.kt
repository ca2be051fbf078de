/*
 * Parcelable holder for a stacked FITS file's name, storage path, MD5 and size, so it can be
 * passed between Android components.
 */
package com.belrorel.dwarflab.data.bean.album

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UploadInfo(
    //合成后的FITS文件名
    var stackedFitsName: String,
    //合成后的FITS文件存放位置
    var stackedFitsPath: String,
    //合成后的FITS文件md5
    var stackedFitsMd5: String,
    //合成后的FITS文件大小
    var stackedFitsSize: Int
): Parcelable
