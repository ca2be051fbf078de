/*
 * Keeps the data for the shooting-schedule list: today's schedules and the schedules outside
 * today, read from the local database and posted to LiveData, and kept in step with the connected
 * device over the websocket. loadData must run first: it registers the showAll observer and the
 * listener for device replies, loads the stored lists, and asks the device for its schedules when
 * one is connected. Requests leave through MyWsManager as byte packets. The replies reach
 * handleWsMessage, which changes the database and then calls loadSchedules to post fresh lists.
 * Database work runs in viewModelScope coroutines on the IO dispatcher, which is why results are
 * sent with postValue.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsDeleteShootingScheduleReq
import com.belrorel.dwarflab.data.bean.ws.request.WsGetAllShootingScheduleReq
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.entity.enum_.SchedulePlanState
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.lib_base.data.bean.ScheduleWithTask
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.data.bean.ShootingTask
import com.belrorel.lib_base.data.db.AppDataDB
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.ScheduleProto
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.DateUtils
import unnamed.DeviceManager
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter
import unnamed.ApiResult
import unnamed.DeviceTypeChecker
import unnamed.AppLog
class ScheduleListVM: ScheduleNotifyVM(){
    private val logTag: String = "ScheduleListVM"
    /**
     * When true, the lists skip the device filter in filterByDeviceMac. Each change reloads both
     * lists through the observer registered in loadData.
     */
    val showAll = MutableLiveData<Boolean>(true)// 全部设备的预约拍摄计划
    /**
     * Filled by loadSchedules with every schedule whose time falls outside today's start and end
     * bounds.
     */
    var historySchedules = MutableLiveData<List<ScheduleWithTask>>()// 已过期的预约拍摄计划
    /**
     * Filled by loadSchedules with the schedules between the start and the end of today.
     */
    var currentSchedules = MutableLiveData<List<ScheduleWithTask>>()// 今日的预约拍摄计划
    var pendingSchedules = MutableLiveData<List<ScheduleWithTask>>()// 待处理的预约拍摄计划

    /**
     * showAll already holds a value, so observeForever delivers it at once. loadSchedules
     * therefore runs at registration as well as on the explicit call below.
     */
    override fun loadData() {
        showAll.observeForever {
            loadSchedules()
        }

        // Every value delivered here goes to handleWsMessage, which casts it to
        // WsResponseCenter.CameraResponse, so only values of that type may arrive on this channel.
        TaggedLiveDataRegistry.observe2<Any>(this,153) {
            handleWsMessage(it)
        }
        loadSchedules()

        //发起获取拍摄计划请求 - 本地已连接的设备所有拍摄计划
        if(App.appViewModel.isConnectedOfDevice.value as Boolean){
            requestAllSchedules()
        }

    }

    /**
     * Returns the data unchanged while showAll is true. Otherwise it keeps only schedules in a
     * device-sync state whose mac_address exactly equals the connected device's MAC. When
     * disconnected, the MAC is null, so the result is always empty.
     */
    private fun filterByDeviceMac(data: List<ScheduleWithTask>): List<ScheduleWithTask> {
        if (showAll.value == true) {
            return data
        }

        val macAddress = if (App.appViewModel.isConnectedOfDevice.value as Boolean)
            DeviceManager.getDeviceInfo()?.macAddress
        else
            null

        return data.filter { schedule ->
            val state = SchedulePlanState.findByKey(schedule.schedule.state)
            state.isDeviceSyncState() &&
                    macAddress != null &&
                    macAddress.isNotBlank() &&
                    macAddress == schedule.schedule.mac_address
        }
    }

    /**
     * Both bounds are converted from milliseconds to seconds before querying. Each result is
     * filtered and posted on its own, so observers can receive the today list before the other
     * one.
     */
    fun loadSchedules() {

        viewModelScope.launch(AppDispatchers.ioDispatcher) {

            //当日的
            val startTime = DateUtils.startOfDay(System.currentTimeMillis(), false) / 1000
            val endTime = DateUtils.endOfDay(System.currentTimeMillis(), false) / 1000
            val todayTasks = AppDataDB.getInstance().getScheduleDao().getSchedulesBetween(startTime, endTime)
            currentSchedules.postValue(filterByDeviceMac(todayTasks))

            //过期的
            val schedules = AppDataDB.getInstance().getScheduleDao().getSchedulesOutsideRange(
                startTime, endTime
            )
            historySchedules.postValue(filterByDeviceMac(schedules))
        }
    }

    /**
     * Only sends the request; stored rows stay until the device's
     * DidReceiveDeleteShootingScheduleResp arrives and handleWsMessage deletes the id it returns.
     * If getInstance returns null, nothing is sent, but the log line is still written.
     */
    fun deleteSchedule(id: String,psd:String) {
        val deleteShootingScheduleReq = WsDeleteShootingScheduleReq(id,psd)
        MyWsManager.getInstance()?.sendBytes(deleteShootingScheduleReq.wsPacketByteString)
        AppLog.log(logTag, "发送删除指定拍摄计划请求,id:$id,psd:<redacted>")
    }

    /** 发起获取拍摄计划请求 - 本地已连接的设备所有拍摄计划 */
    fun requestAllSchedules() {
        // The device's answer arrives as DidReceiveGetAllShootingScheduleResp and is merged into
        // the database by handleWsMessage.
        val wsGetAllSchedulePlansReq = WsGetAllShootingScheduleReq()
        MyWsManager.getInstance()?.sendBytes(wsGetAllSchedulePlansReq.wsPacketByteString)
    }

    /** Deletes stored schedules with their tasks. */
    fun deleteLocalSchedules(scheduleIds: List<String>) {
        // For each id, the tasks holding that schedule_id are deleted first, then the schedule
        // row. An empty list launches a coroutine that does nothing.
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            val dao = AppDataDB.getInstance().getScheduleDao()
            scheduleIds.forEach {
                dao.deleteTasksByScheduleId(it)
                dao.deleteById(it)
            }
        }
    }

    fun updateSchedule(schedule: ShootingSchedule) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            AppDataDB.getInstance().getScheduleDao().updateScheduleInfo(schedule)
        }
    }

    /** 新增拍摄计划 */
    fun insertSchedulePlan(schedule: ShootingSchedule) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            // async followed at once by await runs the insert in sequence inside this coroutine,
            // so the log line sees the finished result.
            val insertResult = async {
                AppDataDB.getInstance().getScheduleDao().insertSchedule(schedule)
            }.await()
            AppLog.log(logTag, "newSchedulePlan insertResult:$insertResult,schedule:$schedule")
        }
    }

    /**
     * 检查预约拍摄计划功能是否支持
     * 返回值为不支持的原因，如果为-1，则不限制支持
     */
    fun checkScheduleSupport(planDeviceId:Int,planHardwareVersion:Int?):Int{
        // 检查设备模式
        val hostSlaveInfo = ConnectionWsRespHandle.getHostSlaveObservable().value
        // The checks run in a fixed order: host mode, then a device-type match, then protocol
        // support. The first failure returns its string resource id, and -1 means every check
        // passed. Missing host/slave info counts as not being in host mode.
        if (hostSlaveInfo == null || !hostSlaveInfo.isHostMode()) {
            return StringResourceIds.template_32
        }

        val currentDeviceInfo = DeviceManager.getCurrentDevice()
        if(!DeviceTypeChecker.isMatch(planDeviceId,planHardwareVersion,currentDeviceInfo)){
            return StringResourceIds.camera_general_59
        }
        // parentMode 2 is checked with isSupportSchedule, and any other value, null included, with
        // isSupportScheduleOfD2. A null protocol version makes the safe call yield null, and null
        // == false is false, so that case is not rejected.
        val parentMode = App.appViewModel.parentMode.value as Int?
        if(parentMode == 2){
            if((App.appViewModel.pv.value as ProtocolVersion?)?.isSupportSchedule() == false){
                return StringResourceIds.camera_general_123
            }
        }else{
            if((App.appViewModel.pv.value as ProtocolVersion?)?.isSupportScheduleOfD2() == false){
                return StringResourceIds.camera_general_123
            }
        }
        return -1
    }

    /** 保存拍摄计划 */
    fun saveSchedules(schedules:List<ScheduleWithTask>){
        // Writes the schedules with their tasks through the same DAO call used for device replies.
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            AppDataDB.getInstance().getScheduleDao().insertAllSchedules(schedules)
        }
    }

    private fun handleWsMessage(it:Any) {

        // Only the four reply types below are acted on. Any other CameraResponse falls to the else
        // branch.
        when (val response = it as WsResponseCenter.CameraResponse) {
            is WsResponseCenter.CameraResponse.DidReceiveGetAllShootingScheduleResp->{
                val resultData = response.result
                AppLog.e(logTag, "获取所有预约拍摄计划请求返回 result:$resultData")
                when(resultData){
                    is ApiResult.OutcomeError->{
                        handleWsError(resultData.error as WsRespError)
                    }
                    is ApiResult.OutcomeValue->{
                        // 处理计划列表
                        viewModelScope.launch(AppDispatchers.ioDispatcher) {
                            try {
                                @Suppress("UNCHECKED_CAST")
                                val messages = resultData.value as List<ScheduleProto.ShootingScheduleMsg>
                                // The set of ids the device reported. The stored ids for this
                                // device are compared against it for pruning.
                                val scheduleIds = messages.map { it.scheduleId }.toSet()
                                // The MAC comes from deviceInfo, and an unknown device gives an
                                // empty string.
                                val currentDeviceId = App.appViewModel.deviceInfo.value?.macAddress ?: ""
                                // An unknown or empty MAC yields an empty set, so nothing is
                                // pruned. The query compares the stored address without colons.
                                val scheduleIds4Device = if(currentDeviceId.length > 0) AppDataDB.getInstance().getScheduleDao().findScheduleIdsByMacAddress(currentDeviceId.replace(":", "")).toSet() else emptySet<String>()
                                // Ids stored for this device but absent from the device's reply.
                                // Local {a, b, c} against reply {b, c} deletes a and its tasks.
                                val needDeletedSchedules = scheduleIds4Device - scheduleIds
                                // 删除 scheduleIds4Device 存在但 scheduleIds 不存在的schedule_id
                                if (needDeletedSchedules.isNotEmpty()) {
                                    needDeletedSchedules.forEach { scheduleId ->
                                        AppDataDB.getInstance().getScheduleDao().deleteTasksByScheduleId(scheduleId)
                                        AppDataDB.getInstance().getScheduleDao().deleteById(scheduleId)
                                    }
                                }


                                // An empty reply from a device with a known MAC has already pruned
                                // every stored schedule of that device above, and nothing is
                                // inserted.
                                if(messages.isNotEmpty()){

                                    val scheduleEntities = toLocalSchedules(messages)

                                    // One task list per message, in the order of the messages. zip
                                    // pairs these lists with scheduleEntities by position and
                                    // stops at the shorter list.
                                    val taskEntities = messages.map { schedule ->
                                        schedule.shootingTasksList.map { task ->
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
                                    }

                                    // Each schedule goes in with its own tasks.
                                    AppDataDB.getInstance().getScheduleDao().insertAllSchedules(scheduleEntities.zip(taskEntities, ::ScheduleWithTask))

                                }
                                // The lists are reloaded after the merge, whether or not anything
                                // was written.
                                withContext(AppDispatchers.mainDispatcher) {
                                    loadSchedules()  // 更新UI
                                }
                            } catch (e: Exception) {
                                // Any exception from the cast or the DAO ends the merge. Rows
                                // already deleted stay deleted, and the lists are still reloaded.
                                withContext(AppDispatchers.mainDispatcher) {
                                    loadSchedules()  // 更新UI
                                }
                            }
                        }
                    }
                }
            }
            is WsResponseCenter.CameraResponse.DidReceiveNotifyShootingScheduleResultAndState->{
                val resultData = response.result

                AppLog.log(logTag, "获取拍摄计划结果和状态通知返回 resultData:$resultData")
                when(resultData){
                    is ApiResult.OutcomeError->{
                        handleWsError(resultData.error as WsRespError)
                    }
                    is ApiResult.OutcomeValue->{
                        // A null value is ignored. The notification is used only for its schedule
                        // id.
                        val result = resultData.value as NotifyProto.ShootingScheduleResultAndState?
                        if(result != null){
                            val scheduleId = result.scheduleId
                            // The full schedule is fetched by id. Its reply comes back as
                            // DidReceiveResGetShootingScheduleByIdResp, handled below.
                            requestShootingSchedule(scheduleId)
                        }
                    }
                }
            }
            is WsResponseCenter.CameraResponse.DidReceiveResGetShootingScheduleByIdResp->{
                val resultData = response.result
                AppLog.log(logTag, "获取获取指定拍摄计划返回 resultData:$resultData")
                when (resultData) {
                    is ApiResult.OutcomeError -> {
                        handleWsError(resultData.error as WsRespError)
                    }

                    is ApiResult.OutcomeValue -> {
                        val scheduleMsg = resultData.value as ScheduleProto.ShootingScheduleMsg?
                        if (scheduleMsg != null) {
                            // A null message is skipped. Otherwise the message is passed to
                            // updateScheduleFromES.
                            updateScheduleFromES(scheduleMsg)
                        }
                    }
                }
            }
            // The device's answer to a delete sent from this list.
            is WsResponseCenter.CameraResponse.DidReceiveDeleteShootingScheduleResp -> {
                when (val resultData = response.result) {
                    is ApiResult.OutcomeError -> handleWsError(resultData.error as WsRespError)
                    is ApiResult.OutcomeValue -> (resultData.value as ScheduleProto.ResDeleteShootingSchedule?)?.let {
                        // Removes the stored tasks and the schedule row for the id the device
                        // confirmed, using the same order as deleteLocalSchedules.
                        deleteLocalSchedules(listOf(it.id))
                    }
                }
            }
            // Other replies on this channel belong to other screens.
            else -> Unit
        }
    }
}
