/*
 * Holds the advanced page's title and availability flag, and sends the setting commands over the
 * websocket. availability is a MediatorLiveData fed by device state and display mode; every
 * emission from either source runs refreshAvailability. That method asks DeviceSettingsChecker
 * whether the settings apply and writes the result on the main thread, but only when it changed.
 * MTP and CPU commands send request bytes through MyWsManager, while lens defog and auto cooling
 * call send on their request objects.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ws.request.WsSetAutoCoolingReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetCPUModeReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetLensDefogReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetMTPModeReq
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.DeviceSettingsChecker
import unnamed.StringResourceIds
import unnamed.AppLog
class AdvancedViewModel : BaseViewModel() {
    val titleResId: MutableLiveData<Int> = MutableLiveData(StringResourceIds.settings_advanced_1)
    override fun loadData() {
        //nothing to do...
    }

    //高级设置是否可用，由设备状态和显示模式共同决定
    val availability: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Starts as false, so the page is unavailable until a source emits and the check says
        // otherwise.
        value = false
    }

    private fun refreshAvailability() {
        val available = DeviceSettingsChecker.instance.isAdvancedSettingsSupported(
            App.appViewModel.deviceState.value, App.appViewModel.getDisplayMode().value
        )
        // LiveData.value may only be set on the main thread. From other threads the result is
        // computed here and then posted, and the comparison runs again when the post executes.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (availability.value != available) availability.value = available
        } else {
            getMainHandler().post {
                if (availability.value != available) availability.value = available
            }
        }
    }


    // ================== 发送命令区 ==================

    /**
     * 发送设置 MTP 模式的 WebSocket 消息
     */
    fun enableMtpMode() {
        AppLog.log("AdvancedViewModel", "发送设置MTP模式请求")
        val request = WsSetMTPModeReq()
        // If getInstance returns null, the request is dropped without an error.
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    /**
     * 发送关闭 CPU 模式的 WebSocket 消息
     */
    fun disableCpuMode() {
        AppLog.log("AdvancedViewModel", "发送关闭CPU模式请求")
        val request = WsSetCPUModeReq(false)
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    /**
     * 发送打开 CPU 模式的 WebSocket 消息
     */
    fun enableCpuMode() {
        AppLog.log("AdvancedViewModel", "发送打开CPU模式请求")
        val request = WsSetCPUModeReq(true)
        MyWsManager.getInstance()?.sendBytes(request.wsPacketByteString)
    }

    fun sendLensDefogRequest(checked: Boolean) {
        AppLog.log("AdvancedViewModel", "发送镜头除雾请求 enabled:$checked")
        WsSetLensDefogReq(checked).send()
    }

    fun sendAutoCoolingRequest(checked: Boolean) {
        AppLog.log("AdvancedViewModel", "发送自动散热请求 enabled:$checked")
        WsSetAutoCoolingReq(checked).send()
    }

    //==================观测设备状态和显示模式的变化来设置可用状态==================
    init {
        // This init block must stay below the availability declaration, because Kotlin runs
        // property initializers and init blocks in source order; otherwise addSource would run on
        // an uninitialized property.
        availability.addSource(App.appViewModel.deviceState.asLiveData()) { refreshAvailability() }
        availability.addSource(App.appViewModel.getDisplayMode()) { refreshAvailability() }
    }

    companion object
}
