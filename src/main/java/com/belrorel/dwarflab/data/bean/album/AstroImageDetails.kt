/*
 * Holds one astro image's details as a Parcelable record that Gson can also fill from JSON. The
 * hoShotsStacked and soShotsStacked fields accept any of four JSON key spellings, so differently
 * named sources map onto the same field. The annotation data stays a raw JSON string and is parsed
 * only when asked for. The Fahrenheit getters treat the stored temperatures as Celsius and apply
 * 32 + t × 1.8 on every read; for example, maxTemp 20.0 gives 68.0.
 */
package com.belrorel.dwarflab.data.bean.album

import android.os.Parcelable
import com.belrorel.dwarflab.data.bean.watermark.AnnoInfo
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 天文图像详情实体类
 * 用于表示天文图像的详细信息，包括图像参数、拍摄信息、环境数据等
 * 
 * 支持从不同数据源的JSON字段映射到统一的实体字段
 */
@Parcelize
data class AstroImageDetails(
    // 图像参数信息
    val params: MediaItemBasicParam?,
    
    // 目标信息
    val target: String,                    // 拍摄目标名称
    val imageType: Int = 0,                // 图像类型
    
    // 坐标信息
    val floatHourRa: Double,               // 赤经 (浮点小时)
    val floatDegreeDec: Double,            // 赤纬 (浮点度)
    
    // 拍摄统计信息
    val shotsToTake: Int,                  // 计划拍摄数量
    val shotsTaken: Int,                   // 已拍摄数量
    val shotsStacked: Int,                 // 已叠加数量
    
    // 环境信息
    val minTemp: Double,                   // 最低温度
    val maxTemp: Double,                   // 最高温度
    val longitude: Double,                 // 经度
    val latitude: Double,                  // 纬度
    
    // 文件信息
    val srcDir: String,                    // 源目录路径
    val totalExp: Double?,                 // 总曝光时间
    val annoInfo: String?,                 // 注释信息 (JSON字符串)
    val exifInfo: String?,                 // EXIF信息
    val folderSize: Long?,                 // 文件夹大小

    @SerializedName(
        value = "hoShotsStacked",
        alternate = ["ho_shots_stacked", "hoStackedCount", "ho_stacked_count"]
    )
    val hoShotsStacked: Int? = null,       // ho 堆栈数量
    @SerializedName(
        value = "soShotsStacked",
        alternate = ["so_shots_stacked", "soStackedCount", "so_stacked_count"]
    )
    val soShotsStacked: Int? = null        // so 堆栈数量
                                      
) : Parcelable {
    
    /**
     * 获取注释信息对象
     * @return 解析后的注释信息对象，如果为空则返回null
     */
    fun getAnnoInfoObj(): AnnoInfo? {
        // A null annoInfo returns null without parsing. Otherwise a new Gson instance parses the
        // string on each call with no caching, so callers should keep the result rather than call
        // repeatedly. Malformed JSON makes Gson throw instead of returning null.
        return annoInfo?.let { Gson().fromJson(it, AnnoInfo::class.java) }
    }
    
    /**
     * 获取最高温度的华氏度
     */
    val maxTempInFahrenheit: Double
        get() = 32 + maxTemp * 1.8
    
    /**
     * 获取最低温度的华氏度
     */
    val minTempInFahrenheit: Double
        get() = 32 + minTemp * 1.8
}
