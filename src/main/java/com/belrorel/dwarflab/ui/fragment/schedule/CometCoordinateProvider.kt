package com.belrorel.dwarflab.ui.fragment.schedule

import unnamed.CometPosition

/**
 * 彗星坐标提供者接口
 */
fun interface CometCoordinateProvider {
    /**
     * 查询彗星坐标
     *
     * @param scheduleTimeSeconds 计划时间（秒）
     * @param longitude 经度
     * @param latitude 纬度
     * @param cometQueryName 彗星查询名
     * @return CometPosition? 查询结果
     */
    fun queryComet(
        scheduleTimeSeconds: Long,
        longitude: Double,
        latitude: Double,
        cometQueryName: String?
    ): CometPosition?
}
