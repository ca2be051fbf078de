package com.belrorel.dwarflab.base

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import unnamed.OverlayPermissionChecker

/**
 * 跨进程同步设备连接状态。
 *
 * The link state is a StateFlow in AppViewModel. The main process copies it into [live], which
 * is what gets broadcast; a child process applies what it receives back to its own AppViewModel.
 */
object DeviceConnectSyncEvent : ProcessSyncLiveData<Boolean>() {

    private val live = MutableLiveData<Boolean>()

    override fun getLiveData(): MutableLiveData<Boolean> = live

    override fun readValue(key: String, bundle: Bundle): Boolean? {
        return if (bundle.get(key) is Boolean) bundle.getBoolean(key) else null
    }

    override fun convertValue(value: Boolean?): Any? = value

    override fun register() {
        val viewModel = App.appViewModelInstance
        if (OverlayPermissionChecker.isMainProcess(App.context)) {
            viewModel.connectedState.asLiveData().observeForever { live.value = it }
        } else {
            live.observeForever { connected ->
                if (connected != null && connected != viewModel.connectedState.value) {
                    viewModel.setDeviceConnected(connected)
                }
            }
        }
        super.register()
    }
}
