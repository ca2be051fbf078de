package unnamed

import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.data.bean.ShootingTask

/** A copied schedule with its copied tasks, as made by [ScheduleRebaser.rebaseSchedule]. */
data class CopyResult(val schedule: ShootingSchedule, val tasks: List<ShootingTask>)
