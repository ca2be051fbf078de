package com.belrorel.dwarflab.ui.fragment.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.BuildConfig
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.firmware.UpgradePlan
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsClosePowerIndicatorReq
import com.belrorel.dwarflab.data.bean.ws.request.WsCloseRgbReq
import com.belrorel.dwarflab.data.bean.ws.request.WsOpenPowerIndicatorReq
import com.belrorel.dwarflab.data.bean.ws.request.WsOpenRgbReq
import com.belrorel.dwarflab.data.bean.ws.request.WsReq
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.ScheduleProto
import com.belrorel.dwarflab.ui.fragment.schedule.ScheduleNotifyVM
import com.belrorel.lib_base.data.bean.ScheduleWithTask
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.data.db.AppDataDB
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.belrorel.dwarflab.data.http.response.FirmVersionResp
import com.belrorel.dwarflab.ui.fragment.upgrade.multi.MultiUpgradeCoordinator
import com.belrorel.lib_base.data.bean.ApiResponse
import unnamed.AppInfo
import unnamed.ApiResult
import unnamed.AppEventBus
import unnamed.AppLog
import unnamed.NetworkManagerHolder
import unnamed.WsResponseCenter

/**
 * The device tab's own state. What the tab shows of the connected device (name, battery, storage,
 * firmware, host or secondary, running task) comes from App.appViewModel and the WebSocket
 * handlers; this model adds the device picture, today's shooting schedules with the one the device
 * last reported on, the legacy light switches, and the firmware check against the cloud.
 */
class HomeViewModel : ScheduleNotifyVM() {

    private val scheduleListLive = MutableLiveData<List<ScheduleWithTask>>(emptyList())

    /** The firmware upgrade plan of the connected device, from the multi-device plan check. */
    private val pendingStatusLive = MutableLiveData<UpgradePlan>()

    fun getPendingStatusLive(): MutableLiveData<UpgradePlan> = pendingStatusLive

    private val deviceTypeLive: LiveData<DeviceType> =
        App.appViewModel.productType().map { DeviceType.getType(it) }

    init {
        // Schedule notifications and replies come on the device response channel; the registration
        // ends with the model (BaseViewModel.onCleared).
        AppEventBus.observe(this, SCHEDULE_RESPONSE_TAG) { handleScheduleResponse(it) }
        viewModelScope.launch {
            MyWsManager.getInstance()?.readyFlow?.collect(BooleanCollector(this@HomeViewModel))
        }
    }

    /** Whether a device is connected; the tab's connected and disconnected views follow it. */
    fun deviceConnected(): StateFlow<Boolean> = App.appViewModel.connectionState()

    /** Asks the connected device for its running state. */
    fun refreshDeviceState() = App.appViewModel.requestDeviceStateInfo()

    /** The connected device's firmware plan from the cloud. */
    fun refreshDeviceInfo() = getFirmwareVersionInfo()

    /** Once the device's link is ready, its shooting modes are fetched over its HTTP API. */
    fun onWsConnectionChanged(ready: Boolean) {
        if (ready) viewModelScope.launch(Dispatchers.IO) { ShootingModeFetcher().fetch() }
    }

    /**
     * Asks the cloud for the upgrade plan of the device the multi-device upgrade would start from;
     * FirmwarePlanHandler keeps the plan, the forced flag and the red dot. Without such a device,
     * or while an upgrade round runs, nothing is asked.
     */
    fun getFirmwareVersionInfo() {
        val coordinator = MultiUpgradeCoordinator.getInstance() ?: return
        val device = coordinator.snapshotEntryDevice() ?: return
        val request = coordinator.requestPlan(device) ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val (cpu, mcuStart) = device.version.requestIndexes()
                val appName = AppInfo.getAppName(App.getContext()).replace(" ", "")
                val response = NetworkManagerHolder.tryAllEntry(true) { api ->
                    api.getDracoFirmwareUpdateInfo(appName, device.deviceId, device.firmwareVersion, cpu, mcuStart)
                }
                withContext(Dispatchers.Main) {
                    FirmwarePlanHandler(coordinator, request, response as ApiResponse<FirmVersionResp?>, this@HomeViewModel).handle()
                }
            } catch (e: Exception) {
                AppLog.log(TAG, "getFirmwareVersionInfo failed: ${e.message}")
            }
        }
    }

    fun deviceType(): LiveData<DeviceType> = deviceTypeLive

    fun scheduleList(): LiveData<List<ScheduleWithTask>> = scheduleListLive

    /** The schedule the device last reported on, to refresh its row in the list. */
    fun scheduleChanged(): LiveData<ShootingSchedule> = scheduleLiveData

    /** Nothing to load with the view: the schedules load on every resume. */
    override fun loadData() {
    }

    fun onPageResume() {
        loadSchedules()
    }

    /** Today's schedules from the local store, in schedule time order. */
    fun loadSchedules() {
        viewModelScope.launch(Dispatchers.IO) {
            val day = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val start = day.timeInMillis / 1000
            val end = start + 24 * 60 * 60 - 1
            scheduleListLive.postValue(AppDataDB.getInstance().getScheduleDao().getSchedulesBetween(start, end))
        }
    }

    fun turnOnRingLight() = send(WsOpenRgbReq())

    fun turnOffRingLight() = send(WsCloseRgbReq())

    fun turnOnBatteryLight() = send(WsOpenPowerIndicatorReq())

    fun turnOffBatteryLight() = send(WsClosePowerIndicatorReq())

    private fun send(request: WsReq) {
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    /**
     * Asks the cloud for the newest firmware of the connected device and stores it with its update
     * type (1 forces the update), from which App.appViewModel decides whether the forced upgrade
     * dialog shows. Without a firmware version nothing is asked; a failed request changes nothing.
     */
    fun checkFirmwareVersion() {
        val fwVersion = App.appViewModel.fwVersion().value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val latest = NetworkManagerHolder.tryAllEntry(true) { api ->
                    api.getFirmwareUpdateInfo(
                        BuildConfig.VERSION_NAME,
                        fwVersion.deviceId,
                        fwVersion.getVersionString(fwVersion.deviceId == 1)
                    )
                }
                App.appViewModel.latestFwVersionLive.postValue(latest.toFwVersion())
                App.appViewModel.updateType.postValue(latest.updateType)
            } catch (e: Exception) {
                AppLog.log(TAG, "checkFirmwareVersion failed: ${e.message}")
            }
        }
    }

    private fun handleScheduleResponse(message: Any?) {
        when (message) {
            is WsResponseCenter.CameraResponse.DidReceiveNotifyShootingScheduleResultAndState -> {
                when (val result = message.result) {
                    is ApiResult.OutcomeError -> handleWsError(result.error as WsRespError)
                    // The notification names the schedule only, so the whole schedule is asked for.
                    is ApiResult.OutcomeValue ->
                        (result.value as NotifyProto.ShootingScheduleResultAndState?)?.let { requestShootingSchedule(it.scheduleId) }
                }
            }

            is WsResponseCenter.CameraResponse.DidReceiveResGetShootingScheduleByIdResp -> {
                when (val result = message.result) {
                    is ApiResult.OutcomeError -> handleWsError(result.error as WsRespError)
                    is ApiResult.OutcomeValue -> (result.value as ScheduleProto.ShootingScheduleMsg?)?.let { schedule ->
                        viewModelScope.launch(Dispatchers.IO) { updateScheduleFromES(schedule) }
                    }
                }
            }

            else -> {}
        }
    }

    companion object {
        private const val TAG = "HomeViewModel"

        /** The tag under which WsResponseCenter dispatches device responses. */
        private const val SCHEDULE_RESPONSE_TAG = 153
    }
}
