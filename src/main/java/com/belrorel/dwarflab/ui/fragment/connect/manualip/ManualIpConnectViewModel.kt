/*
 * Exposes the manual-IP connection state as LiveData by wrapping a ManualIpConnectController built
 * from the default recent-IP store, connect action and type preference. Each public method
 * forwards one call to the controller and then copies its state into the LiveData. The controller
 * can also push states through its callback. Connects run in viewModelScope.
 */
package com.belrorel.dwarflab.ui.fragment.connect.manualip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.belrorel.dwarflab.net.connection.manualip.ManualIpConnector
import com.belrorel.dwarflab.net.connection.manualip.ManualIpConnector2
import com.belrorel.dwarflab.net.connection.manualip.ManualIpDeviceInfoProber
import com.belrorel.lib_base.base.BaseViewModel

import kotlinx.coroutines.launch

import unnamed.ConnectStep
import unnamed.ConnectionHelper
import unnamed.DefaultManualIpConnectAction
import unnamed.DefaultManualIpConnectTypePreference
import unnamed.DefaultManualIpRecentIpStore
import unnamed.ManualIpConnectController
import unnamed.ManualIpConnectState

class ManualIpConnectViewModel : BaseViewModel() {
    /**
     * Written both by the controller callback and by refreshState; LiveData.setValue requires the
     * main thread, so both paths must run there.
     */
    private val _state = MutableLiveData<ManualIpConnectState>()
    val state: LiveData<ManualIpConnectState> = _state

    /**
     * Declared above init so the controller exists when init reads its state.
     */
    private val connectionManager = ManualIpConnectController(
        DefaultManualIpRecentIpStore,
        DefaultManualIpConnectAction(ManualIpConnector2(ManualIpConnector(), ManualIpDeviceInfoProber(), ConnectionHelper())),
        DefaultManualIpConnectTypePreference
    ) { newState ->
        _state.value = newState
    }

    init {
        refreshState()
    }

    override fun loadData() = Unit

    fun connectToIp(input: String) {
        connectionManager.updateInput(input)
        refreshState()
    }

    fun reconnect(isWifiConnected: Boolean) {
        // viewModelScope starts on the immediate main dispatcher, so the refresh after launch
        // publishes the state reached before connect first suspends; the inner refresh follows
        // completion.
        viewModelScope.launch {
            connectionManager.connect(viewModelScope, isWifiConnected)
            refreshState()
        }
        refreshState()
    }

    fun startConnect(isWifiConnected: Boolean) {
        viewModelScope.launch {
            connectionManager.connect(viewModelScope, isWifiConnected)
            refreshState()
        }
        refreshState()
    }

    fun cancelConnect() {
        connectionManager.clearError()
    }

    fun retryConnect() {
        connectionManager.clearSuccess()
    }

    fun disconnect() {
        connectionManager.cancelConnect()
        refreshState()
    }

    fun reset() {
        connectionManager.markSuccessHandled()
        refreshState()
    }

    fun refreshState() {
        _state.value = connectionManager.state
    }

    override fun onCleared() {
        // Only a connect still at the Connecting step is cancelled; other steps are left
        // unchanged.
        if (connectionManager.state.step == ConnectStep.Connecting) {
            connectionManager.cancelConnect()
        }
        super.onCleared()
    }
}
