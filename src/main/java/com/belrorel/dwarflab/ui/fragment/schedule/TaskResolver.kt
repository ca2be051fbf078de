/*
 * Turns one task into a SchedulePlanResult. Tasks that CometTaskPolicy does not flag are returned
 * unchanged as Skipped. Comet tasks are queried at the plan's longitude and latitude for the
 * schedule time.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import com.belrorel.dwarflab.data.bean.schedule.PlanParam
import com.belrorel.dwarflab.data.bean.schedule.TaskParam
import unnamed.CometTaskPolicy

/**
 * 拍摄方案任务坐标解析器。
 *
 * - 根据任务判断是否需要刷新彗星的 ra/dec；
 * - 需要刷新时调用 [CometCoordinateProvider]，并把结果合并回 [TaskParam]；
 * - 将查询失败转换为 [SchedulePlanResult.Failure]。
 */
internal object TaskResolver {
    fun resolve(
        taskParam: TaskParam,
        timestampSeconds: Long,
        planParam: PlanParam,
        coordinateProvider: CometCoordinateProvider,
    ): SchedulePlanResult {
        if (!CometTaskPolicy.isCometTask(taskParam)) return SchedulePlanResult.Skipped(taskParam)
        val result = coordinateProvider.queryComet(
            scheduleTimeSeconds = timestampSeconds,
            longitude = planParam.longitude,
            latitude = planParam.latitude,
            cometQueryName = taskParam.cometQueryName,
        )
        // A null answer becomes Failure carrying the queried name.
        if (result == null) {
            return SchedulePlanResult.Failure(taskParam.cometQueryName)
        }
        // copy keeps every other field and replaces only ra and dec, so the input TaskParam is not
        // modified.
        return SchedulePlanResult.Success(
            taskParam.copy(
                ra = result.rightAscension(),
                dec = result.declination(),
            ),
        )
    }
}
