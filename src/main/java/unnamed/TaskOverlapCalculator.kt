package unnamed

import com.belrorel.dwarflab.data.bean.schedule.PlanParam
import com.belrorel.dwarflab.data.bean.schedule.TaskParam
import com.belrorel.lib_base.data.bean.ShootingTask

/** Flags each task whose time range overlaps another task of the same plan. */
object TaskOverlapCalculator {
    /** [params] is index-aligned with [tasks]; tasks without params are never flagged. */
    fun calculate(tasks: List<ShootingTask>, params: List<TaskParam>, plan: PlanParam): Map<String, Boolean> {
        val result = LinkedHashMap<String, Boolean>()
        tasks.forEachIndexed { index, task ->
            val own = params.getOrNull(index)
            result[task.schedule_task_id] = own != null && params.indices.any { other ->
                other != index && other < tasks.size &&
                    params[other].startTime < own.endTime && own.startTime < params[other].endTime
            }
        }
        return result
    }
}
