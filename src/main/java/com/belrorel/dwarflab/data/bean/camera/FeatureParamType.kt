/*
 * Lists the kinds of camera feature parameter, each keyed by the numeric id carried in
 * FeatureParam.id. getType looks up a kind by that id, and getNameResId gives the string resource
 * used as its label. Unknown (-1) is the fallback both for ids not listed and, through
 * getNameResId, for kinds without a label.
 */
package com.belrorel.dwarflab.data.bean.camera

import unnamed.StringResourceIds

enum class FeatureParamType(val id: Int) {
    Unknown(-1),

    AstroBinning(0),  // 合并像素
    AstroImgToTake(1), // 拍照数量
    AstroFormat(2), // 格式：RAW、jpg 、 RAW + JPEG

    BurstCount(3),  // 连拍数量

    TimeLapseInterval(4), // 间隔
    TimeLapseTotalTime(5), // 总时常

    PanoramaRow(6), // 全景拍摄 纬度 上下 个数
    PanoramaCol(7), // 经度 左右 个数

    AstroDisplaySource(8), // 显示源
    BurstInterval(9), // 间隔

    TeleResolution(10), // 长焦分辨率
    TeleFps(11), // 长焦帧率
    WideResolution(12), // 广角分辨率
    WideFps(13), // 广角帧率
    AIEnhance(14), // AI增强
    MosaicCount(15) // 马赛克
    ;

    /**
     * Only eight kinds have a label; every other kind, including Unknown, returns -1, so callers
     * must check for it. BurstInterval and TimeLapseInterval share the same string resource.
     */
    fun getNameResId(): Int{
        return when (this) {
            BurstCount -> StringResourceIds.camera_burst_2
            TimeLapseInterval -> StringResourceIds.camera_timelapse_1
            TimeLapseTotalTime -> StringResourceIds.camera_timelapse_2
            PanoramaRow -> StringResourceIds.camera_pano_3
            PanoramaCol -> StringResourceIds.camera_pano_2
            BurstInterval -> StringResourceIds.camera_timelapse_1
            AstroImgToTake -> StringResourceIds.camera_astro_57
            MosaicCount -> StringResourceIds.camera_astro_246
            else -> -1
        }
    }

    companion object{

        fun getType(index: Int): FeatureParamType{
            // Linear scan over all entries; ids are unique, so at most one matches. Example:
            // getType(15) returns MosaicCount, while getType(16) or getType(-5) returns Unknown.
            return entries.firstOrNull { it.id == index } ?: Unknown
        }
    }
}
