package com.belrorel.dwarflab.ui.fragment.schedule

/**
 * 高度曲线序列计算接口
 */
interface ScheduleAltitudeSeriesProvider {
    /**
     * 计算高度角序列
     *
     * @param ra 赤经
     * @param dec 赤纬
     * @param longitude 经度
     * @param latitude 纬度
     * @param startTimeSeconds 起始时间（秒）
     * @param intervalMinutes 采样间隔（分钟）
     * @param count 采样点数
     * @return FloatArray 高度角序列
     */
    fun computeAltitudeSeries(
        ra: Double,
        dec: Double,
        longitude: Double,
        latitude: Double,
        startTimeSeconds: Long,
        intervalMinutes: Int,
        count: Int
    ): FloatArray
}
