/*
 * Converts a ScheduleProto.ShootingScheduleMsg into a local ShootingSchedule, and copies an
 * optional hardware version onto a message builder. Proto enum fields are stored locally by their
 * numeric value. Hardware version is optional on both sides, so an unset proto value does not
 * overwrite a version already known locally.
 */
package com.belrorel.dwarflab.data.bean.schedule

import com.belrorel.dwarflab.proto.ScheduleProto
import com.belrorel.lib_base.data.bean.ShootingSchedule

/**
 * [ScheduleProto.ShootingScheduleMsg] 与本地 [ShootingSchedule] 的统一转换。
 */
object ShootingScheduleProtoMapper {

    /**
     * Callers pass the locally stored hardware version as existingHardwareVersion so it survives
     * when the message does not carry one.
     */
    fun toLocalSchedule(
        message: ScheduleProto.ShootingScheduleMsg,
        existingHardwareVersion: Int? = null,
    ): ShootingSchedule = ShootingSchedule(
        schedule_name = message.scheduleName,
        scheduleTime = message.scheduleTime,
        params = message.params,
        schedule_id = message.scheduleId,
        device_id = message.deviceId,
        mac_address = message.macAddress,
        start_time = message.startTime,
        end_time = message.endTime,
        result = message.result.number,
        created_time = message.createdTime,
        updated_time = message.updatedTime,
        state = message.state.number,
        lock = message.lock,
        password = message.password,
        param_mode = message.paramMode,
        param_version = message.paramVersion,
        syncState = message.syncState.number,
        hardware_version = when {
            // hasHardwareVersion tells an unset field apart from an explicit 0. The message wins,
            // then the existing value, then 0. For example, a message without the field and an
            // existing value of 3 gives 3, and with neither the result is 0.
            message.hasHardwareVersion() -> message.hardwareVersion
            else -> existingHardwareVersion ?: 0
        },
    )

    fun applyHardwareVersion(
        builder: ScheduleProto.ShootingScheduleMsg.Builder,
        hardwareVersion: Int?,
    ): ScheduleProto.ShootingScheduleMsg.Builder = builder.apply {
        // A null version leaves the field unset, so a later toLocalSchedule falls back to the
        // existing value; the same builder is returned for chaining.
        hardwareVersion?.let { setHardwareVersion(it) }
    }
}
