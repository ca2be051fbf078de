/*
 * Parcelable record of one album image's capture details, with two derived getters:
 * deviceNameResId looks up deviceId through DeviceType to get a name resource, and annoInfoObj
 * parses the annoInfo JSON into an AnnoInfo.
 */
package com.belrorel.dwarflab.data.bean.album

import android.os.Parcelable
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.watermark.AnnoInfo
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize
import unnamed.decodeString

/**
 * 图片扩展Bean
 */
@Parcelize
data class ImageExtensionInfo(
    val deviceId: Int?,//设备id
    val target: String?,//拍摄目标
    val totalExp: Double?,//总曝光时长， 单位:s
    val modificationTime: Long,//拍摄时间
    val longitude: Double?,//经度
    val latitude: Double?,//纬度
    val exp: String?,//曝光
    val gain: String?,//增益
    val filter: String?,//滤镜
    val shotsStacked: Int?,//叠加数量
    val annoInfo: String?,//标注信息，json
    val exifInfo: String?,//exif信息，json
    val mediaType: Int,//图片类型
    var astroSubType: Int?
) : Parcelable {
    /**
     * A null deviceId is looked up as 0.
     */
    val deviceNameResId: Int
        get() = DeviceType.getType(deviceId ?: 0).nameResId

    /**
     * Parses again on every access with a new Gson, after passing the string through decodeString;
     * a null annoInfo gives null.
     */
    val annoInfoObj: AnnoInfo?
        get() = if (annoInfo == null) null else Gson().fromJson(
            annoInfo?.decodeString(),
            AnnoInfo::class.java
        )
}
