package com.belrorel.dwarflab.data.bean.schedule

import com.belrorel.dwarflab.proto.ScheduleProto
import com.belrorel.lib_base.data.bean.ShootingSchedule

/**
 * [ScheduleProto.ShootingScheduleMsg] 与本地 [ShootingSchedule] 的统一转换。
 */
object ShootingScheduleProtoMapper {

    /**
     * The result, state and syncState enums are stored as their wire numbers.
     */
    fun toLocalSchedule(
        message: ScheduleProto.ShootingScheduleMsg,
        existingHardwareVersion: Int? = null,
    ): ShootingSchedule = ShootingSchedule(
        scheduleName = message.scheduleName,
        scheduleTime = message.scheduleTime,
        params = message.params,
        scheduleId = message.scheduleId,
        deviceId = message.deviceId,
        macAddress = message.macAddress,
        startTime = message.startTime,
        endTime = message.endTime,
        result = message.result.number,
        createdTime = message.createdTime,
        updatedTime = message.updatedTime,
        state = message.state.number,
        lock = message.lock,
        password = message.password,
        paramMode = message.paramMode,
        paramVersion = message.paramVersion,
        syncState = message.syncState.number,
        hardwareVersion = when {
            // The presence check tells an absent field apart from 0, so a message without it keeps
            // the local value; with neither, 0 is stored.
            message.hasHardwareVersion() -> message.hardwareVersion
            else -> existingHardwareVersion ?: 0
        },
    )

    fun applyHardwareVersion(
        builder: ScheduleProto.ShootingScheduleMsg.Builder,
        hardwareVersion: Int?,
    ): ScheduleProto.ShootingScheduleMsg.Builder = builder.apply {
        // Null leaves the field unset instead of writing 0.
        hardwareVersion?.let { setHardwareVersion(it) }
    }
}
