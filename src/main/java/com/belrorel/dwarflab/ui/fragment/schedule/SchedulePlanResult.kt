package com.belrorel.dwarflab.ui.fragment.schedule

import com.belrorel.dwarflab.data.bean.schedule.TaskParam

/**
 * 拍摄方案任务坐标解析结果。
 *
 * - [Skipped]：任务不需要刷新彗星坐标，保持原样；
 * - [Success]：彗星坐标查询成功，返回包含最新 ra/dec 的 [TaskParam]；
 * - [Failure]：彗星坐标查询失败，携带查询时使用的彗星名称。
 */
internal sealed class SchedulePlanResult {
    /**
     * 不需要根据彗星坐标刷新的任务。
     */
    data class Skipped(
        /**
         * 原始任务参数。
         */
        val taskParam: TaskParam,
    ) : SchedulePlanResult()

    /**
     * 彗星坐标解析成功。
     */
    data class Success(
        /**
         * 已经合并最新 ra/dec 后的任务参数。
         */
        val taskParam: TaskParam,
    ) : SchedulePlanResult()

    /**
     * 彗星坐标查询失败。
     */
    data class Failure(
        /**
         * 当前任务尝试查询的彗星名称。
         */
        val cometQueryName: String,
    ) : SchedulePlanResult()
}
