/*
 * Backs a device settings screen. It reports phone-side connectivity to the device as pairs in
 * responseLiveData. It fetches device info and saves only responses that the device store accepts
 * as current. It runs a reset, then polls until it is confirmed, reporting progress as integer
 * codes in resetStateLiveData. Restart, shutdown, auto-shutdown and power-sound commands are sent
 * as websocket packets that go out only when MyWsManager has an instance.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Build
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.bean.ws.request.WsRestartReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetAutoShutdownReq
import com.belrorel.dwarflab.data.bean.ws.request.WsShutdownReq
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.BaseApp
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.local.ConnectionManager
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ConnectionStore

import unnamed.DataRepository
import unnamed.NetApiProvider
import unnamed.NetworkUtils
import unnamed.PowerSoundCommand
import unnamed.WsCodec
import unnamed.ResponseSubscriber
import unnamed.StringIds
import unnamed.checkNetworkAvailable
import unnamed.AppLog
class MyDeviceViewModel : BaseViewModel() {

    val connectionState = ConnectionStore.connectionState()
    val deviceInfoFlow = App.appViewModel.deviceStore().deviceInfoFlow()
    val titleLiveData = MutableLiveData<Int>(StringIds.settings_my_device_2)
    val resetStateLiveData = MutableLiveData(0)
    /**
     * The first value is true only while fetchDeviceStatus is waiting on its network check, and
     * the second carries the connection result; every path ends with a pair whose first value is
     * false.
     */
    var responseLiveData = NonStickyLiveData<Pair<Boolean, Boolean>>()

    override fun loadData() {}

    //加载连接状态
    fun loadConnectionStatus() {
        NetworkUtils.getInstance().isConnected()
        if (NetworkUtils.getInstance().isConnected()) {
            // A reachable device gives an immediate result through value on the calling thread,
            // while other cases move to Dispatchers.IO and must use postValue.
            val isReachable = NetworkUtils.getInstance().isDeviceReachable(App.context)
            if (isReachable) {
                responseLiveData.value = Pair(false, true)
            } else {
                viewModelScope.launch(Dispatchers.IO) {
                    // Below Android O, a network probe decides the result; on O and above, the
                    // Wi-Fi connection state alone is reported.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        fetchDeviceStatus()
                    } else {
                        val wifiConnected = NetworkUtils.getInstance().isWifiConnected(BaseApp.appContext)
                        responseLiveData.postValue(Pair(false, wifiConnected))
                    }
                }
            }
        } else {
            responseLiveData.value = Pair(false, false)
        }
    }

    private fun fetchDeviceStatus() {
        // Posted before subscribing, so observers see the pending state before any outcome.
        responseLiveData.postValue(Pair(true, false))
        // The 3-second timeout surfaces as an error, so both a timeout and a failed check post
        // (false, false), and success posts (false, true).
        ResponseSubscriber.subscribe(
            checkNetworkAvailable(NetApiProvider.instance).timeout(3,TimeUnit.SECONDS)
                .doOnError {
                    responseLiveData.postValue(Pair(false, false))
                }
                .subscribeOn(Schedulers.io())
        ) {
            responseLiveData.postValue(Pair(false, true))
        }
    }

    fun requestDeviceInfo(){
        // The generation is taken before the request, so isCurrent can reject a response that
        // belongs to an older request or does not match the device, and such data is never saved.
        val mGeneration= App.appViewModel.deviceStore().requestGeneration()
        AppLog.log("MyDeviceViewModel", "開始获取设备信息")
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = DataRepository.deviceInfo()
                coroutineScope {
                    AppLog.log("MyDeviceViewModel", "获取设备信息 response: $response")
                    // A non-zero code saves nothing and signals nothing to the UI.
                    if (response.code == 0){
                        if (!App.appViewModel.deviceStore().isCurrent(
                                mGeneration,
                                response.data
                            )
                        ){
                            AppLog.log("MyDeviceViewModel", "忽略过期或设备标识不匹配的设备信息 responseDeviceId:${response.data.deviceId}")
                            return@coroutineScope
                        }
                        App.appViewModel.saveDeviceInfo(response.data)
                    }
                }
            } catch (e: Exception) {

                // Failures are only logged, and no LiveData changes.
                AppLog.log("MyDeviceViewModel", "获取设备信息失败 e:$e")
            }


        }
    }

    fun pollResetState() {
        viewModelScope.launch(Dispatchers.IO) {
            // The loop makes at most 30 attempts, one second apart. Elapsed counts only the
            // delays, so request time makes the real duration longer than 30 seconds.
            var elapsed = 0L
            val interval = 1000L  // 请求间隔，单位ms
            val timeout = 30_000L // 最大轮询时间
            var isFirstSuccess = true
            
            // isFirstSuccess also stops the loop, because it is cleared on the first response with
            // isReseted true.
            while (elapsed < timeout && isFirstSuccess) {
                try {
                    val response = DataRepository.getResetState()
                    coroutineScope {
                        AppLog.log("MyDeviceViewModel", "获取重置状态response: $response")
                        if (response.code == 0) {
                            AppLog.log("MyDeviceViewModel", "重置成功: ")
                            if (response.data.isReseted) {
                                if (isFirstSuccess) {
                                    // 使用重置后返回的设备名和密码
                                    if (!(response.data.deviceName.isNullOrBlank() || response.data.devicePwd.isNullOrBlank())) {
                                        ConnectionManager.setBlePassword(response.data.deviceName!!, response.data.devicePwd!!)
                                    }
                                    resetStateLiveData.postValue(4)
                                    isFirstSuccess = false
                                    // This exits only the inner scope, so one more delay runs
                                    // before the loop condition ends the polling.
                                    return@coroutineScope
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLog.log("MyDeviceViewModel", "获取重置状态 e: $e")
                }
                
                delay(interval)
                elapsed += interval
            }

            // A flag that is still true means no confirmation arrived within the time limit.
            if (isFirstSuccess) {
                resetStateLiveData.postValue(5)
            }
        }
    }


    fun resetDevice(){
        // Code 1 is posted before the request starts.
        resetStateLiveData.postValue(1)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resetDeviceInfoResponse = DataRepository.resetDeviceInfo()
                coroutineScope {
                    AppLog.log("MyDeviceViewModel", "重置设备response: $resetDeviceInfoResponse")
                    // Code 3 and polling follow any returned response, whatever its code.
                    // pollResetState launches its own coroutine in viewModelScope, so this scope
                    // does not wait for polling to finish.
                    resetStateLiveData.postValue(3)
                    pollResetState()


                    if (resetDeviceInfoResponse.code == 0) {
                        Log.d("MyDeviceViewModel", "修改成功: ")                }
                }
            } catch (e: Exception) {

                AppLog.log("MyDeviceViewModel", "重置设备失败 e: $e")
                // Code 2 is posted only when the reset request throws.
                resetStateLiveData.postValue(2)

            }
        }
    }

    fun sendRestartRequest(){
        AppLog.log("MyDeviceViewModel", "发送重启请求")
        val wsRestartReq = WsRestartReq()
        // If getInstance returns null, the request is silently dropped.
        MyWsManager.getInstance()?.sendBytes(wsRestartReq.wsPacketByteString)
    }

    fun sendAutoShutdownRequest(enabled: Boolean){
        AppLog.log("MyDeviceViewModel", "发送自动关机请求 enabled:$enabled")
        WsSetAutoShutdownReq(enabled).send()

    }
    fun setAutoShutdown(enabled: Boolean){
        // This only updates ConnectionStore; the device is told through sendAutoShutdownRequest.
        ConnectionStore.setAutoShutdown(enabled)
    }

    /** Power sound on or off (PowerSoundCommand's payload); the device confirms by NotifyPowerSoundState. */
    fun sendPowerSoundRequest(enabled: Boolean) {
        AppLog.log("MyDeviceViewModel", "发送开机声音请求 enabled:$enabled")
        MyWsManager.getInstance()?.sendBytes(WsCodec.encode(WsCmd.CMD_DEVICE_SET_POWER_SOUND, PowerSoundCommand.INSTANCE.encodePowerSound(enabled)))
    }

    /** Asks the device for its power-sound state, which it reports by NotifyPowerSoundState. */
    fun requestPowerSound() {
        // The get request has an empty payload, and the state comes back asynchronously rather
        // than as a return value.
        MyWsManager.getInstance()?.sendBytes(WsCodec.encode(WsCmd.CMD_DEVICE_GET_POWER_SOUND, ByteArray(0)))
    }

    fun sendShutdownRequest(){
        AppLog.log("MyDeviceViewModel", "发送关机请求")
        val wsShutdownReq = WsShutdownReq()
        // As with restart, nothing is sent when no websocket manager instance exists.
        MyWsManager.getInstance()?.sendBytes(wsShutdownReq.wsPacketByteString)
    }

    companion object
}
