/*
 * Backs a schedule detail screen. It reads a shooting schedule and its tasks through AppDataDB's
 * schedule DAO, sends sync, replace, cancel, lock, unlock and delete requests to the camera
 * through MyWsManager, and handles the camera's replies in a companion-object dispatcher that
 * loadData subscribes. Replies update the locally stored schedule and post their outcomes to
 * private LiveData fields, which the screen reads through the getter methods. Database work runs
 * in viewModelScope on Dispatchers.IO, so results are delivered with postValue. No reply reaches
 * handleScheduleResponse until loadData has registered the subscription.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsCancelShootingScheduleReq
import com.belrorel.dwarflab.data.bean.ws.request.WsDeleteShootingScheduleReq
import com.belrorel.dwarflab.data.bean.ws.request.WsLockShootingScheduleReq
import com.belrorel.dwarflab.data.bean.ws.request.WsUnlockShootingScheduleReq
import com.belrorel.dwarflab.data.bean.schedule.ShootingScheduleProtoMapper
import com.belrorel.dwarflab.data.bean.schedule.ScheduleReplaceBean
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.data.bean.ws.request.WsReplaceShootingScheduleReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSyncShootingScheduleReq
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.entity.enum_.SchedulePlanState
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.ScheduleProto
import com.belrorel.lib_base.data.bean.ScheduleWithTask
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.data.bean.ShootingTask
import com.belrorel.lib_base.data.db.AppDataDB
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.DeviceManager
import unnamed.DeviceSettings
import unnamed.DeviceTypeChecker
import unnamed.ScheduleRebaser
import unnamed.ScheduleTimeCalculator
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter
import unnamed.AppLog
/**
 * Extends ScheduleNotifyVM. The reply handlers call scheduleLiveData, updateScheduleFromES,
 * handleWsError and requestShootingSchedule on the vm they receive, and none of these is declared
 * in this class.
 */
class ScheduleDetailVM : ScheduleNotifyVM() {

    /**
     * Tag passed to AppLog for every log line of this VM, including lines written by the companion
     * handlers through vm.logTag.
     */
    private val logTag = "ScheduleDetailVM"

    /**
     * The handlers sit in the companion object and take the VM as an explicit parameter. A
     * companion object may read the private members of its containing class, so the handlers can
     * post to the VM's private LiveData fields directly.
     */
    companion object {

        /**
         * 分发拍摄计划相关的 WebSocket 响应
         */
        private fun handleScheduleResponse(vm: ScheduleDetailVM, it: Any) {
            // Every event routed to this subscription is cast to WsResponseCenter.CameraResponse,
            // so any other payload type throws here.
            val event = it as WsResponseCenter.CameraResponse

            // Events not listed below fall through to the empty else branch without effect.
            when (event) {
                is WsResponseCenter.CameraResponse.DidReceiveSyncShootingScheduleResp -> {
                    handleSyncShootingScheduleResp(vm, event)
                }

                is WsResponseCenter.CameraResponse.DidReceiveReplaceShootingScheduleResp -> {
                    handleReplaceShootingScheduleResp(vm, event)
                }

                is WsResponseCenter.CameraResponse.DidReceiveCancelShootingScheduleResp -> {
                    handleCancelShootingScheduleResp(vm, event)
                }

                is WsResponseCenter.CameraResponse.DidReceiveUnlockShootingScheduleResp -> {
                    handleUnlockShootingScheduleResp(vm, event)
                }

                is WsResponseCenter.CameraResponse.DidReceiveLockShootingScheduleResp -> {
                    handleLockShootingScheduleResp(vm, event)
                }

                is WsResponseCenter.CameraResponse.DidReceiveNotifyShootingTaskState -> {
                    handleNotifyShootingTaskState(vm, event)
                }

                is WsResponseCenter.CameraResponse.DidReceiveResGetShootingScheduleByIdResp -> {
                    handleResGetShootingScheduleById(vm, event)
                }

                is WsResponseCenter.CameraResponse.DidReceiveDeleteShootingScheduleResp -> {
                    handleDeleteShootingScheduleResp(vm, event)
                }

                is WsResponseCenter.CameraResponse.DidReceiveNotifyShootingScheduleResultAndState -> {
                    handleNotifyShootingScheduleResultAndState(vm, event)
                }

                else -> {}
            }
        }

        /** 同步预约拍摄计划 */
        private fun handleSyncShootingScheduleResp(
            vm: ScheduleDetailVM, event: WsResponseCenter.CameraResponse.DidReceiveSyncShootingScheduleResp
        ) {
            // On success, the returned message is written into the local store through
            // updateScheduleFromES, and syncResult gets true only when that call invokes its
            // callback. On error, false is posted at once, before the error kind is inspected, so
            // the screen learns of the failure even for error kinds that have no further handling
            // here.
            when (val result = event.result) {
                is ApiResult.OutcomeValue -> {
                    AppLog.log(vm.logTag, "获取同步拍摄计划请求 结果size:${result.value}")
                    vm.updateScheduleFromES(
                        resultData = result.value as ScheduleProto.ShootingScheduleMsg,
                        callback = { vm.syncResult.postValue(true) }
                    )
                }

                is ApiResult.OutcomeError -> {
                    val errorResult = result.error
                    AppLog.log(vm.logTag, "同步预约拍摄计划请求失败: ${errorResult}")
                    vm.syncResult.postValue(false)
                    when (errorResult) {
                        is WsRespError.ScheduleTimeConflict<*> -> {
                            // Example: a conflict with can_replace = true posts camera_general_58,
                            // and can_replace = false posts camera_general_116. The screen
                            // receives the string resource id, not resolved text.
                            val messageId = if (errorResult.can_replace) {
                                StringResourceIds.camera_general_58
                            } else {
                                StringResourceIds.camera_general_116
                            }
                            vm.conflictMessage.postValue(messageId)
                        }

                        is WsRespError.FailedWithUnknownCode -> {
                            // Only unknown error codes reach the shared handleWsError. Any other
                            // error kind produces only the false syncResult posted above.
                            vm.handleWsError(errorResult)
                            AppLog.log(vm.logTag, "同步时区消息失败 code: ${errorResult.code}")
                        }

                        else -> {}
                    }
                }
            }
        }

        /** 替换预约拍摄计划 */
        private fun handleReplaceShootingScheduleResp(
            vm: ScheduleDetailVM, event: WsResponseCenter.CameraResponse.DidReceiveReplaceShootingScheduleResp
        ) {
            // Each schedule listed in replaceShootingSchedule is written with isReplace = true
            // first. The current schedule in shootingScheduleMsg is written last, so it is the
            // final update applied. replaceResult gets true after all of these updates have been
            // requested.
            when (val result = event.result) {
                is ApiResult.OutcomeValue -> {
                    AppLog.log(vm.logTag, "获取替换拍摄计划请求 结果size:${result.value}")
                    val bean = result.value as ScheduleReplaceBean
                    bean.replaceShootingSchedule.forEach {
                        vm.updateScheduleFromES(
                            resultData = it,
                            isReplace = true
                        )
                    }
                    // 最后更新当前这一份数据
                    vm.updateScheduleFromES(
                        resultData = bean.shootingScheduleMsg
                    )
                    vm.replaceResult.postValue(true)
                }

                is ApiResult.OutcomeError -> {
                    // A failed replace only posts false. The error itself is not passed to
                    // handleWsError here, unlike the other handlers.
                    vm.replaceResult.postValue(false)
                }
            }
        }

        /** 取消预约拍摄计划 */
        private fun handleCancelShootingScheduleResp(
            vm: ScheduleDetailVM, event: WsResponseCenter.CameraResponse.DidReceiveCancelShootingScheduleResp
        ) {
            // Only OutcomeError counts as failure. Any other result is treated as a successful
            // cancel, and no payload is read from it.
            val resultData = event.result
            AppLog.log(vm.logTag, "取消同步拍摄计划请求返回 resultData:$resultData")
            when (resultData) {
                is ApiResult.OutcomeError -> {
                    vm.handleWsError(resultData.error as WsRespError)
                }

                else -> {
                    // If scheduleLiveData holds no schedule, nothing happens, and cancelResult is
                    // not posted either. Otherwise the object already held in scheduleLiveData is
                    // changed in place: it is unlocked, and both state and syncState return to
                    // pending sync. Then updateSchedule persists it and posts it again.
                    vm.scheduleLiveData.value?.let {
                        it.lock = 0
                        it.state = SchedulePlanState.STATE_PENDING_SYNC.key
                        it.syncState =
                            ScheduleProto.ShootingScheduleSyncState.SHOOTING_SCHEDULE_SYNC_STATE_PENDING_SYNC.number
                        vm.updateSchedule(it)

                        // 刷新任务列表
                        if (AppDataDB.getInstance()
                                .getScheduleDao()
                                .deleteByIdWithTaskCount(
                                    it.schedule_id,
                                    ScheduleProto.ShootingTaskState.SHOOTING_TASK_STATUS_IDLE.number
                                ) != -1
                        ) {
                            // This runs only when deleteByIdWithTaskCount, called with the
                            // schedule id and the idle task status number, did not return -1.
                            // refreshTaskInfo then posts the schedule's tasks to taskList, because
                            // isCreateTasks defaults to false.
                            vm.refreshTaskInfo(it.schedule_id)
                        }

                        // Posted whenever a schedule was present, whether or not the task refresh
                        // above ran.
                        vm.cancelResult.postValue(true)
                    }
                }
            }
        }

        /** 解锁预约拍摄计划 */
        private fun handleUnlockShootingScheduleResp(
            vm: ScheduleDetailVM,
            event: WsResponseCenter.CameraResponse.DidReceiveUnlockShootingScheduleResp
        ) {
            // A successful unlock clears both the lock flag and the stored password locally. An
            // unlock error goes to handleWsError, and the local schedule is left unchanged.
            val resultData = event.result
            AppLog.log(vm.logTag, "解锁指定拍摄计划请求返回 resultData:$resultData")
            when (resultData) {
                is ApiResult.OutcomeError -> {
                    vm.handleWsError(resultData.error as WsRespError)
                }

                else -> {
                    vm.scheduleLiveData.value?.let {
                        it.lock = 0
                        it.password = ""
                        vm.updateSchedule(it)
                    }
                }
            }
        }

        /** 锁定预约拍摄计划 */
        private fun handleLockShootingScheduleResp(
            vm: ScheduleDetailVM, event: WsResponseCenter.CameraResponse.DidReceiveLockShootingScheduleResp
        ) {
            // A successful lock sets lock to 1 and leaves the stored password as it is. If
            // scheduleLiveData is empty, nothing is written.
            val resultData = event.result
            AppLog.log(vm.logTag, "锁定指定拍摄计划请求返回 resultData:$resultData")
            when (resultData) {
                is ApiResult.OutcomeError -> {
                    vm.handleWsError(resultData.error as WsRespError)
                }

                else -> {
                    vm.scheduleLiveData.value?.let {
                        it.lock = 1
                        vm.updateSchedule(it)
                    }
                }
            }
        }

        /** 获取指定预约拍摄计划 */
        private fun handleResGetShootingScheduleById(
            vm: ScheduleDetailVM,
            event: WsResponseCenter.CameraResponse.DidReceiveResGetShootingScheduleByIdResp
        ) {
            // A null payload is skipped silently. A non-null payload is written into the local
            // store the same way as a sync reply, but no result LiveData is posted.
            val resultData = event.result
            AppLog.log(vm.logTag, "获取获取指定拍摄计划返回 resultData:$resultData")
            when (resultData) {
                is ApiResult.OutcomeError -> {
                    vm.handleWsError(resultData.error as WsRespError)
                }

                is ApiResult.OutcomeValue -> {
                    (resultData.value as ScheduleProto.ShootingScheduleMsg?)?.let {
                        vm.updateScheduleFromES(
                            resultData = it
                        )
                    }
                }
            }
        }

        /** 获取预约拍摄任务状态通知返回 */
        private fun handleNotifyShootingTaskState(
            vm: ScheduleDetailVM, event: WsResponseCenter.CameraResponse.DidReceiveNotifyShootingTaskState
        ) {
            val resultData = event.result
            AppLog.log(vm.logTag, "获取预约拍摄任务状态通知返回 resultData:$resultData")
            when (resultData) {
                is ApiResult.OutcomeError -> {
                    // 不处理错误
                }

                is ApiResult.OutcomeValue -> {
                    (resultData.value as NotifyProto.ShootingTaskState?)?.let {
                        // Posts the pair (scheduleTaskId, state) so the screen can update the one
                        // task whose state changed. A null payload posts nothing.
                        vm.taskState.postValue(Pair(it.scheduleTaskId, it.state))
                    }
                }
            }
        }

        /** 删除指定计划的返回 */
        private fun handleDeleteShootingScheduleResp(vm: ScheduleDetailVM,
            event: WsResponseCenter.CameraResponse.DidReceiveDeleteShootingScheduleResp) {
            // The local row is deleted by the id the camera returns, not by the id that was sent.
            // deleteResult gets true only when deleteById does not return -1. Otherwise no result
            // is posted at all.
            val resultData = event.result
            AppLog.log(vm.logTag, "删除指定计划返回 resultData:$resultData")
            when (resultData) {
                is ApiResult.OutcomeError -> {
                    vm.handleWsError(resultData.error as WsRespError)
                }

                is ApiResult.OutcomeValue -> {
                    (resultData.value as ScheduleProto.ResDeleteShootingSchedule?)?.let { message ->
                        val res = AppDataDB.getInstance().getScheduleDao().deleteById(message.id)
                        if (res != -1) {
                            vm.deleteResult.postValue(true)
                        }
                    }
                }
            }
        }

        /** 获取预约拍摄计划结果和状态通知返回 */
        private fun handleNotifyShootingScheduleResultAndState(
            vm: ScheduleDetailVM,
            event: WsResponseCenter.CameraResponse.DidReceiveNotifyShootingScheduleResultAndState
        ) {
            // This notification is not applied directly. Its schedule id is passed to
            // requestShootingSchedule. When a by-id response later arrives,
            // handleResGetShootingScheduleById writes the returned message into the local store.
            val resultData = event.result
            AppLog.log(vm.logTag, "获取预约拍摄计划结果和状态通知返回 resultData:$resultData")
            when (resultData) {
                is ApiResult.OutcomeError -> {
                    vm.handleWsError(resultData.error as WsRespError)
                }

                is ApiResult.OutcomeValue -> {
                    (resultData.value as NotifyProto.ShootingScheduleResultAndState?)?.let {
                        vm.requestShootingSchedule(it.scheduleId)
                    }
                }
            }
        }
    }

    //拍摄计划详情
    private val scheduleDetail = MutableLiveData<ScheduleWithTask>()

    //任务列表
    private val taskList = MutableLiveData<List<ShootingTask>>()
    /**
     * Filled instead of taskList when refreshTaskInfo is called with isCreateTasks = true. Both
     * fields hold the same DAO query result, so the flag only chooses which observers are
     * notified.
     */
    private val createdTasks = MutableLiveData<List<ShootingTask>>()

    private val currentSchedule = MutableLiveData<ShootingSchedule>()

    private val syncResult = MutableLiveData<Boolean>()
    private val conflictMessage = MutableLiveData<Int>()  // 存储资源ID
    private val replaceResult = MutableLiveData<Boolean>()
    private val cancelResult = MutableLiveData<Boolean>()
    /**
     * Holds a pair of schedule task id and task state number, taken from task state notifications.
     */
    private val taskState = MutableLiveData<Pair<String, Int>>()
    private val deleteResult = MutableLiveData<Boolean>()
    /**
     * Receives the rebased copy made by duplicateSchedule, posted after the copy and its tasks
     * have been inserted.
     */
    private val duplicateResult = MutableLiveData<ShootingSchedule>()
    /**
     * Holds a string resource id. isScheduleSupported posts it when a request is refused.
     */
    private val tipMessage = MutableLiveData<Int>()

    /** True while the schedule detail is read from the database. */
    val loadingState = MutableStateFlow(false)

    /**
     * Exposes the mutable LiveData itself, which isScheduleSupported also uses to post tips.
     */
    fun tipMessage(): MutableLiveData<Int> = tipMessage

    /**
     * Concatenates DeviceSettings.defaultClientId with a random UUID string. Every call therefore
     * gives a new id with the same client prefix. duplicateSchedule uses it for every task id of a
     * copy.
     */
    private fun createScheduleId(): String {
        return DeviceSettings.defaultClientId + UUID.randomUUID()
    }

    /**
     * 复刻拍摄计划及其子任务，并保存到本地。
     */
    fun duplicateSchedule(originSchedule: ShootingSchedule, newSchedule: ShootingSchedule) {
        // Reads the source schedule with its tasks by id, rebases them onto newSchedule, inserts
        // the new schedule and then its tasks, and posts the copy. originSchedule is used only for
        // its id.
        viewModelScope.launch(Dispatchers.IO) {
            val queryScheduleResult =
                AppDataDB.getInstance().getScheduleDao().queryScheduleByKeyword(originSchedule.schedule_id)
            // The copy keeps the picked date (the current time only stamps updated_time), and
            // every new id comes from createScheduleId.
            val customSchedule = ScheduleRebaser.rebaseSchedule(
                sourceSchedule = queryScheduleResult.schedule,
                sourceTasks = queryScheduleResult.tasks,
                targetSchedule = newSchedule,
                currentTimeMillis = System.currentTimeMillis(),
                taskIdProvider = { createScheduleId() }
            )
            val db = AppDataDB.getInstance()
            // The schedule row is inserted before its tasks. Both insert results are used only in
            // the log line below.
            val insertScheduleResult = db.getScheduleDao().insertSchedule(customSchedule.schedule)
            val insertTaskCount = db.getScheduleDao().insertTasks(customSchedule.tasks)
            AppLog.log(logTag, "duplicateSchedule custom insertScheduleResult:${insertScheduleResult},insertTaskCount:${insertTaskCount.size},newSchedule:${customSchedule.schedule}")

            // Posted only after both inserts have returned, so an observer that reloads by the new
            // id finds the copy already stored.
            duplicateResult.postValue(customSchedule.schedule)

        }
    }

    // 在 loadData 中监听通知
    override fun loadData() {
        // Every value delivered under tag 153 is routed to handleScheduleResponse with this VM.
        // Each reply handler below depends on this subscription.
        TaggedLiveDataRegistry.observe2<Any>(this, 153) { handleScheduleResponse(this, it) }
    }

    fun getScheduleDetail(): MutableLiveData<ScheduleWithTask> = scheduleDetail

    fun getCreatedTasks(): MutableLiveData<List<ShootingTask>> = createdTasks

    fun getTaskState(): MutableLiveData<Pair<String, Int>> = taskState

    fun getTaskList(): MutableLiveData<List<ShootingTask>> = taskList

    fun getConflictMessage(): MutableLiveData<Int> = conflictMessage
    fun getSyncResult(): MutableLiveData<Boolean> = syncResult

    fun getReplaceResult(): MutableLiveData<Boolean> = replaceResult

    fun getCancelResult(): MutableLiveData<Boolean> = cancelResult

    fun getDeleteResult(): MutableLiveData<Boolean> = deleteResult

    fun getDuplicateResult(): MutableLiveData<ShootingSchedule> = duplicateResult

    /**
     * loadingState turns true on the calling thread before the coroutine starts. It turns false on
     * the IO thread right after the query, before the result is posted to scheduleDetail.
     */
    fun loadScheduleDetail(id: String) {
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val result = AppDataDB.getInstance().getScheduleDao().queryScheduleByKeyword(id)
            loadingState.value = false
            scheduleDetail.postValue(result)
            AppLog.log(logTag, "getScheduleDetailById id:${id},result:${result}")
        }
    }

    /**
     * The schedule is written first and then posted to scheduleLiveData, so observers see it only
     * after the database call has returned. The update result is only logged. The handlers for
     * cancel, lock and unlock replies persist their changes through this method.
     */
    fun updateSchedule(schedule: ShootingSchedule) {
        viewModelScope.launch(Dispatchers.IO) {
            val insertResult = AppDataDB.getInstance().getScheduleDao().updateSchedule(schedule)
            scheduleLiveData.postValue(schedule)
            AppLog.log(logTag, "updateSchedule schedule;${schedule},insertResult:${insertResult}")
        }
    }

    /**
     * Runs in the background and posts no result, so callers get no confirmation of the insert.
     */
    fun saveScheduleToDb(schedule: ShootingSchedule) {
        viewModelScope.launch(Dispatchers.IO) {
            AppDataDB.getInstance().getScheduleDao().insertSchedule(schedule)
        }
    }

    /**
     * Removes every task of the schedule. taskList is not refreshed here.
     */
    fun clearTasks(scheduleId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            AppDataDB.getInstance().getScheduleDao().deleteTasksByScheduleId(scheduleId)
        }
    }

    /**
     * Only the name column changes through the DAO. scheduleLiveData and scheduleDetail are not
     * updated.
     */
    fun renameSchedule(id: String, name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            AppDataDB.getInstance().getScheduleDao().updateScheduleName(id, name)
        }
    }

    fun deleteTask(taskId: String, scheduleId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The task is deleted before the refresh runs, so the posted taskList no longer
            // contains it.
            AppDataDB.getInstance().getScheduleDao().deleteTaskById(taskId)
            refreshTaskInfo(scheduleId)
        }
    }

    fun deleteSchedule(schdeuleId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // After the schedule is removed, its tasks are queried again and posted to taskList,
            // so the screen sees whatever the DAO still returns for that id.
            AppDataDB.getInstance().getScheduleDao().deleteById(schdeuleId)
            refreshTaskInfo(schdeuleId)
        }
    }

    //刷新拍摄任务
    fun refreshTaskInfo(scheduleId: String, isCreateTasks: Boolean = false) {
        // Each call launches its own IO coroutine, even when it is called from one already
        // running, as in deleteTask. The result goes to createdTasks or taskList depending on
        // isCreateTasks.
        viewModelScope.launch(Dispatchers.IO) {
            val result = AppDataDB.getInstance().getScheduleDao().getTasksBySchedule(scheduleId)
            if (isCreateTasks) {
                createdTasks.postValue(result)
            } else {
                taskList.postValue(result)
            }
            AppLog.log(logTag, "refreshTaskInfo isCreateTasks:${isCreateTasks}, scheduleId:${scheduleId},result_size:${result.size}")
        }
    }

    /**
     * The checks run in a fixed order: host mode, then device match, then protocol version. The
     * first check that fails posts its tip to tipMessage and returns false. true is returned only
     * when all three checks pass.
     */
    fun isScheduleSupported(planDeviceId: Int, planHardwareVersion: Int?): Boolean {
        // 处于非联机状态
        val isHostMode = ConnectionWsRespHandle.getHostSlaveObservable().value?.isHostMode()
        if (isHostMode != true) {
            tipMessage().postValue(StringResourceIds.template_32)
            return false
        }

        // 与相机已连接，但是不匹配
        if (!DeviceTypeChecker.isMatch(
                planDeviceId, planHardwareVersion, DeviceManager.currentDeviceType()
            )
        ) {
            // Reached when the plan's device id and hardware version do not match
            // DeviceManager.currentDeviceType().
            tipMessage().postValue(StringResourceIds.camera_general_59)
            return false
        }

        //判断版本支持
        val cameraModel = App.appViewModelInstance.cameraModelData().value
        // A camera model value of 2 is checked with isSupportSchedule. Any other value, including
        // null, is checked with isSupportScheduleOfD2. In both branches an unknown (null) protocol
        // version lets the request through.
        if (cameraModel == 2) {
            val protocolVersion = App.appViewModelInstance.protocolVersionData().value
            if (protocolVersion != null && !protocolVersion.isSupportSchedule()) {
                tipMessage().postValue(StringResourceIds.camera_general_123)
                return false
            }
        } else {
            val protocolVersion = App.appViewModelInstance.protocolVersionData().value
            if (protocolVersion != null && !protocolVersion.isSupportScheduleOfD2()) {
                tipMessage().postValue(StringResourceIds.camera_general_123)
                return false
            }
        }

        return true
    }

    /**
     * 同步指定拍摄计划
     */
    fun sendSyncRequest(id: String) {
        // Nothing is sent, and no result is posted, when the query finds no row or the row has no
        // schedule. The support check runs on the IO thread, which is why isScheduleSupported
        // posts its tips with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val queryScheduleResult =
                AppDataDB.getInstance().getScheduleDao().queryScheduleByKeyword(id)
            queryScheduleResult?.let {
                val schedule = it.schedule
                schedule?.let { localSchedule ->
                    if (!isScheduleSupported(
                            localSchedule.device_id, localSchedule.hardware_version
                        )
                    ) {
                        // Leaves the whole coroutine. The tip explaining the refusal has already
                        // been posted by isScheduleSupported.
                        return@launch
                    }
                    // Each stored task is turned into a ShootingTaskMsg. The stored Int state is
                    // mapped to a proto enum by its number.
                    val tasksProto = mutableListOf<ScheduleProto.ShootingTaskMsg>().apply {
                        it.tasks.forEach { task ->
                            add(ScheduleProto.ShootingTaskMsg.newBuilder().apply {
                                scheduleId = task.schedule_id
                                params = task.params
                                state =
                                    ScheduleProto.ShootingTaskState.valueOf(task.state)
                                paramMode = task.param_mode
                                paramVersion = task.param_version
                                createFrom = task.createFrom
                                scheduleTaskId = task.schedule_task_id
                            }.build())
                        }
                    }

                    // 计划状态转同步
                    val scheduleStateToUse =
                        if (localSchedule.state == SchedulePlanState.STATE_PENDING_SYNC.key) SchedulePlanState.STATE_PENDING_SHOOT.key else localSchedule.state
                    // The line above sends a pending-sync schedule as pending-shoot and leaves any
                    // other state as stored. The start and end times sent are computed by
                    // ScheduleTimeCalculator from the stored bounds and the task list, not copied
                    // directly.
                    val times = ScheduleTimeCalculator.calculate(
                        scheduleStart = localSchedule.start_time,
                        scheduleEnd = localSchedule.end_time,
                        tasks = it.tasks
                    )
                    val scheduleMsgBuilder =
                        ScheduleProto.ShootingScheduleMsg.newBuilder().apply {
                            scheduleId = localSchedule.schedule_id
                            startTime = times.startTime
                            endTime = times.endTime
                            scheduleName = localSchedule.schedule_name
                            createdTime = localSchedule.created_time
                            updatedTime = localSchedule.updated_time
                            deviceId = localSchedule.device_id
                            state =
                                ScheduleProto.ShootingScheduleState.valueOf(
                                    scheduleStateToUse
                                )
                            // Lock flag and password are sent as stored, alongside the stored sync
                            // state.
                            lock = localSchedule.lock
                            password = localSchedule.password
                            paramMode = localSchedule.param_mode
                            paramVersion = localSchedule.param_version
                            scheduleTime = localSchedule.scheduleTime
                            syncState = ScheduleProto.ShootingScheduleSyncState.valueOf(
                                localSchedule.syncState
                            )
                            params = localSchedule.params
                            addAllShootingTasks(tasksProto)
                        }

                    // The hardware version is applied to the builder by
                    // ShootingScheduleProtoMapper before build, so the message is complete only
                    // after this call.
                    val scheduleMsg = ShootingScheduleProtoMapper.applyHardwareVersion(
                        builder = scheduleMsgBuilder,
                        hardwareVersion = localSchedule.hardware_version
                    ).build()
                    val manager = MyWsManager.getInstance()
                    // If getInstance returns null, the request is dropped and no failure is
                    // posted. The reply, when one arrives, goes to handleSyncShootingScheduleResp.
                    manager?.sendBytes(WsSyncShootingScheduleReq(scheduleMsg).wsPacketByteString)
                    // The password is cleared on a copy built for the log, so the message actually
                    // sent still carries it.
                    AppLog.log(logTag, "发送同步拍摄计划请求,scheduleMsg:${scheduleMsg.toBuilder().clearPassword().build()}")
                }
            }
        }
    }

    /**
     * 替换指定拍摄计划
     */
    fun replaceSchedule(id: String) {
        // Builds exactly the same message as sendSyncRequest but wraps it in
        // WsReplaceShootingScheduleReq. Its reply is handled by handleReplaceShootingScheduleResp,
        // which also writes the displaced schedules.
        viewModelScope.launch(Dispatchers.IO) {
            val queryScheduleResult =
                AppDataDB.getInstance().getScheduleDao().queryScheduleByKeyword(id)
            queryScheduleResult?.let {
                val schedule = it.schedule
                schedule?.let { localSchedule ->
                    if (!isScheduleSupported(
                            localSchedule.device_id, localSchedule.hardware_version
                        )
                    ) {
                        return@launch
                    }
                    val tasksProto = mutableListOf<ScheduleProto.ShootingTaskMsg>().apply {
                        it.tasks.forEach { task ->
                            add(ScheduleProto.ShootingTaskMsg.newBuilder().apply {
                                scheduleId = task.schedule_id
                                params = task.params
                                state =
                                    ScheduleProto.ShootingTaskState.valueOf(task.state)
                                paramMode = task.param_mode
                                paramVersion = task.param_version
                                createFrom = task.createFrom
                                scheduleTaskId = task.schedule_task_id
                            }.build())
                        }
                    }

                    // 计划状态转同步
                    val scheduleStateToUse =
                        if (localSchedule.state == SchedulePlanState.STATE_PENDING_SYNC.key) SchedulePlanState.STATE_PENDING_SHOOT.key else localSchedule.state
                    val times = ScheduleTimeCalculator.calculate(
                        scheduleStart = localSchedule.start_time,
                        scheduleEnd = localSchedule.end_time,
                        tasks = it.tasks
                    )
                    val scheduleMsgBuilder =
                        ScheduleProto.ShootingScheduleMsg.newBuilder().apply {
                            scheduleId = localSchedule.schedule_id
                            startTime = times.startTime
                            endTime = times.endTime
                            scheduleName = localSchedule.schedule_name
                            createdTime = localSchedule.created_time
                            updatedTime = localSchedule.updated_time
                            deviceId = localSchedule.device_id
                            state =
                                ScheduleProto.ShootingScheduleState.valueOf(
                                    scheduleStateToUse
                                )
                            lock = localSchedule.lock
                            password = localSchedule.password
                            paramMode = localSchedule.param_mode
                            paramVersion = localSchedule.param_version
                            scheduleTime = localSchedule.scheduleTime
                            syncState = ScheduleProto.ShootingScheduleSyncState.valueOf(
                                localSchedule.syncState
                            )
                            params = localSchedule.params
                            addAllShootingTasks(tasksProto)
                        }

                    val scheduleMsg = ShootingScheduleProtoMapper.applyHardwareVersion(
                        builder = scheduleMsgBuilder,
                        hardwareVersion = localSchedule.hardware_version
                    ).build()
                    val manager = MyWsManager.getInstance()
                    manager?.sendBytes(
                        WsReplaceShootingScheduleReq(scheduleMsg).wsPacketByteString
                    )
                    AppLog.log(logTag, "发送替换拍摄计划请求,scheduleMsg:${scheduleMsg.toBuilder().clearPassword().build()}")
                }
            }
        }
    }

    /**
     * 取消同步指定拍摄计划
     */
    fun sendCancelRequest(id: String, psd: String, planDeviceId: Int, planHardwareVersion: Int?) {
        // The support check runs on the caller's thread with the plan values passed in, with no
        // database read. The id and password are sent together.
        if (!isScheduleSupported(planDeviceId, planHardwareVersion)) {
            return
        }
        val manager = MyWsManager.getInstance()
        manager?.sendBytes(
            WsCancelShootingScheduleReq(id, psd).wsPacketByteString
        )
        // The password is kept out of the log. Success is reported later through
        // handleCancelShootingScheduleResp and cancelResult.
        AppLog.log(logTag, "发送取消同步拍摄计划请求,id:${id},psd:<redacted>")
    }

    /**
     * Same guard as cancel. A successful reply sets the lock flag to 1 in
     * handleLockShootingScheduleResp.
     */
    fun sendLockRequest(id: String, psd: String, planDeviceId: Int, planHardwareVersion: Int?) {
        if (!isScheduleSupported(planDeviceId, planHardwareVersion)) {
            return
        }
        val manager = MyWsManager.getInstance()
        manager?.sendBytes(
            WsLockShootingScheduleReq(id, psd).wsPacketByteString
        )
        AppLog.log(logTag, "发送锁定指定拍摄计划请求,id:${id},psd:<redacted>")
    }

    /**
     * Same guard as cancel. A successful reply clears both lock and password locally in
     * handleUnlockShootingScheduleResp.
     */
    fun sendUnlockRequest(id: String, psd: String, planDeviceId: Int, planHardwareVersion: Int?) {
        if (!isScheduleSupported(planDeviceId, planHardwareVersion)) {
            return
        }
        val manager = MyWsManager.getInstance()
        manager?.sendBytes(
            WsUnlockShootingScheduleReq(id, psd).wsPacketByteString
        )
        AppLog.log(logTag, "发送解锁指定拍摄计划请求,id:${id},psd:<redacted>")
    }

    /**
     * Same guard as cancel. The local row is removed only when the reply handled by
     * handleDeleteShootingScheduleResp returns an id.
     */
    fun sendDeleteRequest(id: String, psd: String, planDeviceId: Int, planHardwareVersion: Int?) {
        if (!isScheduleSupported(planDeviceId, planHardwareVersion)) {
            return
        }
        val manager = MyWsManager.getInstance()
        manager?.sendBytes(
            WsDeleteShootingScheduleReq(id, psd).wsPacketByteString
        )
        AppLog.log(logTag, "发送删除指定拍摄计划请求,id:${id},psd:<redacted>")
    }
}
