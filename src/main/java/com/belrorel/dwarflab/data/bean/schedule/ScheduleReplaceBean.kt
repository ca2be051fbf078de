package com.belrorel.dwarflab.data.bean.schedule

import com.belrorel.dwarflab.proto.ScheduleProto

/**
 * 定时拍摄信息
 */
data class ScheduleReplaceBean(
    val shootingScheduleMsg:ScheduleProto.ShootingScheduleMsg,
    val replaceShootingSchedule:List<ScheduleProto.ShootingScheduleMsg>
)
