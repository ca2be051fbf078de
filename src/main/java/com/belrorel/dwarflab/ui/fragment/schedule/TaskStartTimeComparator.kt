/*
 * Orders tasks by startTime, latest first: times 20 and 10 sort as 20, then 10.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import com.belrorel.dwarflab.data.bean.schedule.TaskParam

class TaskStartTimeComparator : Comparator<TaskParam> {
    override fun compare(
        p0: TaskParam,
        p1: TaskParam
    ): Int {
        return compareValues(p1.startTime, p0.startTime)
    }
}
