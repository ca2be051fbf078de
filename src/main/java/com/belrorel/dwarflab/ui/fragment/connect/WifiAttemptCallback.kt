package com.belrorel.dwarflab.ui.fragment.connect

import android.net.Network
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.utils.WlanUtils
import unnamed.NetworkSession
import unnamed.RequestQueue

 class WifiAttemptCallback(private val model: DeviceConnectViewModel, private val attemptId: Long, private val block:()->Unit, private val response: RequestQueue.Request2, private val failBlock:()->Unit) : WlanUtils.CallBack {
    override fun onConnected() {
        // Every callback goes through runIfIdentified with the attempt id captured at
        // construction.
        model.attemptGuard.runIfIdentified(attemptId) { runIfCurrentAttempt(model, attemptId, block) }

    }

    override fun onFailed() {
        model.attemptGuard.runIfIdentified(attemptId) { runIfCurrentAttemptFailed(model, attemptId, response, failBlock) }
    }
     override fun onNetworkReady(network: Network) {
         model.attemptGuard.runIfIdentified(attemptId) { bindProcessToNetwork(network, attemptId) }
     }

    fun runIfCurrentAttemptFailed(model: DeviceConnectViewModel, attemptId: Long, response: RequestQueue.Request2, failBlock: () -> Unit) {
        // Cancelled before the id check, so a stale callback still stops the Wi-Fi job.
        model.wifiConnectJob?.cancel()
        if (!model.attemptGuard.isCurrent(attemptId)) {
            return
        }
        // The request is released only for the current attempt, and before failBlock runs.
        response.release()
        failBlock()
    }

    fun runIfCurrentAttempt(model: DeviceConnectViewModel, attemptId: Long, block: () -> Unit) {
        model.wifiConnectJob?.cancel()
        if (!model.attemptGuard.isCurrent(attemptId)) {
            return
        }
        block()
    }

    /**
     * Binds the process to the network that became available; the tag string carries the attempt
     * id.
     */
    fun bindProcessToNetwork(network: Network, attemptId: Long) {
        ProcessNetworkPolicy.bind(network, ConnectType.getPreferredConnectType(), NetworkSession.current(),
            "ap_specifier_onAvailable:attemptId=$attemptId")
    }
}
