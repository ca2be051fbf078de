/*
 * Abstract base for schedule screens. It turns websocket results about shooting schedules into
 * LiveData updates and schedule DAO writes. handleWsError maps known error codes onto three
 * LiveData channels. requestShootingSchedule sends a get request and returns without waiting for a
 * reply. updateScheduleFromES converts a received schedule message, writes or deletes it and its
 * tasks, posts the schedule and runs an optional callback. toLocalSchedules is the shared
 * conversion step, and it carries over the hardware version already stored for each schedule.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.data.bean.schedule.ShootingScheduleProtoMapper
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsGetShootingScheduleReq
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.ScheduleProto
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.data.bean.ShootingTask
import com.belrorel.lib_base.data.db.AppDataDB
import unnamed.AlbumStringIds
import unnamed.AppLog
abstract class ScheduleNotifyVM: BaseViewModel() {
    val tag = "ScheduleNotifyVM"

    val scheduleLiveData = MutableLiveData<ShootingSchedule>()
    /**
     * Carries string resource ids for general schedule errors.
     */
    val errorMessageLiveData = MutableLiveData<Int>()
    /**
     * Carries the raw error code rather than a string id.
     */
    val databaseErrorLiveData = MutableLiveData<Int>()
    /**
     * Carries a string resource id for a wrong password.
     */
    val passwordErrorLiveData = MutableLiveData<Int>()

    /**
     * Only FailedWithUnknownCode is inspected; any other error type, or a code not listed below,
     * posts nothing. The two invalid-duration codes share one message.
     */
    fun handleWsError(error: WsRespError) {
        if (error is WsRespError.FailedWithUnknownCode) {
            if (error.code == WsRespCode.CODE_SHOOTING_SCHEDULE_PASSWORD_ERROR.code) {
                passwordErrorLiveData.postValue(AlbumStringIds.connect_ap_39)
            } else
                if (error.code == WsRespCode.CODE_SHOOTING_SCHEDULE_DATABASE_OPERATION_FAILED.code)
                    {
                        databaseErrorLiveData.postValue(error.code)
                    } else
                if (error.code == WsRespCode.CODE_SHOOTING_SCHEDULE_DEVICE_ID_NOT_MATCH.code)
                {
                    errorMessageLiveData.postValue(AlbumStringIds.camera_general_59)
                } else
                if (error.code == WsRespCode.CODE_SHOOTING_SCHEDULE_SHOOTING.code)
                {
                    errorMessageLiveData.postValue(AlbumStringIds.camera_general_57)
                }else
                if (error.code == WsRespCode.CODE_SHOOTING_SCHEDULE_START_TIME_TOO_FAR.code)
                {
                    errorMessageLiveData.postValue(AlbumStringIds.camera_general_118)
                }else
                if (error.code == WsRespCode.CODE_SHOOTING_SCHEDULE_INVALID_SHOOTING_DURATION.code || error.code == WsRespCode.CODE_SHOOTING_SCHEDULE_INVALID_TASK_DURATION.code){
                    errorMessageLiveData.postValue(AlbumStringIds.camera_general_121)
                }
        }
    }

    fun requestShootingSchedule(id: String) {
        val req = WsGetShootingScheduleReq(id)
        // If getInstance returns null nothing is sent, but the log line below still runs.
        MyWsManager.getInstance()?.sendBytes(req.wsPacketByteString)
        AppLog.log(tag, "发送获取指定拍摄任务请求,id:${id}")
    }


    fun toLocalSchedules(messages: List<ScheduleProto.ShootingScheduleMsg>) : List<ShootingSchedule> {
        // An empty input returns at once, without opening the database.
        if (messages.isEmpty()) return emptyList()
        val dao = AppDataDB.getInstance().getScheduleDao()
        val scheduleIds = messages.map { it.scheduleId }
        // One query covers all ids. A schedule not yet stored locally has no entry, so the mapper
        // receives null for its hardware version; with duplicate ids, associate keeps the last
        // row.
        val hardwareVersionMap = dao.getSchedulesByIds(scheduleIds)
            .associate { it.schedule_id to it.hardware_version }
        return messages.map {
            ShootingScheduleProtoMapper.toLocalSchedule(it, hardwareVersionMap[it.scheduleId])
        }
    }

    fun updateScheduleFromES(
        resultData: ScheduleProto.ShootingScheduleMsg,
        isReplace: Boolean = false,
        callback: ((resultSchedule: ShootingSchedule) -> Unit)? = null
    ) {
        AppLog.log(tag, "获取预约拍摄结果更新本地数据 isReplace:${isReplace}")

        // A one-element input gives a one-element list, so first() does not throw.
        val resultSchedule = toLocalSchedules(listOf(resultData)).first()
        // With isReplace true the schedule row is deleted; with false it is inserted.
        if (isReplace) {
            AppDataDB.getInstance().getScheduleDao().deleteSchedule(resultSchedule)
        } else {
            AppDataDB.getInstance().getScheduleDao().insertSchedule(resultSchedule)
        }

        // Each proto task is copied field by field, and its state enum is stored as its number.
        val resultTaskList = resultData.shootingTasksList.map { task ->
            ShootingTask(
                schedule_task_id = task.scheduleTaskId,
                params = task.params,
                schedule_id = task.scheduleId,
                state = task.state.number,
                param_mode = task.paramMode,
                param_version = task.paramVersion,
                createFrom = task.createFrom,
                code = task.code,
                updated_time = task.updatedTime
            )
        }
        // The same flag decides the task rows. Only the insert path posts to scheduleLiveData,
        // while the callback runs on both paths.
        if (isReplace) {
            AppDataDB.getInstance().getScheduleDao().deleteTasks(resultTaskList)
        } else {
            AppDataDB.getInstance().getScheduleDao().insertTasks(resultTaskList)
            scheduleLiveData.postValue(resultSchedule)
        }

        callback?.invoke(resultSchedule)
    }



}
