/*
 * Parcelable bundle of device, target, exposure, gain, filter, location, time, annotation text and
 * media type values; nullable fields may be absent.
 */
package com.belrorel.dwarflab.data.bean.watermark

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WatermarkParam(
    val deviceId: Int,
    val target:String,
    val totalExp:Double?,
    val modificationTime:Long,
    val longitude:Double?,
    val latitude:Double?,
    val exp:String?,
    val gain:String?,
    val filter:String?,
    val annoInfo:String?,
    val mediaType: Int,
    var astroSubType:Int?,
):Parcelable
