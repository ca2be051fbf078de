/*
 * Adapts WlanUtils callbacks for one connect attempt, running each only while attemptId is
 * current. Connection success runs block, failure releases the request and then runs failBlock,
 * and network readiness binds the process to that network using the model's ip field. Success and
 * failure both cancel the model's networkTimeoutJob, while onNetworkReady leaves it running.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import android.net.Network
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.utils.WlanUtils
import unnamed.RequestQueue

 class WifiAttemptCallback(private val model: DeviceConnectViewModel, private val attemptId: Long, private val block:()->Unit, private val response: RequestQueue.Request2, private val failBlock:()->Unit) : WlanUtils.CallBack {
    override fun onConnected() {
        // Every callback goes through runIfCurrent with the attempt id captured at
        // construction.
        model.attemptManager.runIfCurrent(attemptId) { runIfCurrentAttempt(model, attemptId, block) }

    }

    override fun onFailed() {
        model.attemptManager.runIfCurrent(attemptId) { runIfCurrentAttemptFailed(model, attemptId, response, failBlock) }
    }
     override fun onNetworkReady(network: Network) {
         model.attemptManager.runIfCurrent(attemptId) { bindProcessToNetwork(network, attemptId) }
     }

    fun runIfCurrentAttemptFailed(model: DeviceConnectViewModel, attemptId: Long, response: RequestQueue.Request2, failBlock: () -> Unit) {
        // Cancelled before the recheck, so the network timeout stops even if the attempt is no
        // longer current.
        model.networkTimeoutJob?.cancel()
        if (!model.attemptManager.isCurrent(attemptId)) {
            return
        }
        response.release()
        failBlock()
    }

    fun runIfCurrentAttempt(model: DeviceConnectViewModel, attemptId: Long, block: () -> Unit) {
        // Same order as the failure path: the timeout is cancelled first, then block runs only for
        // the current attempt.
        model.networkTimeoutJob?.cancel()
        if (!model.attemptManager.isCurrent(attemptId)) {
            return
        }
        block()
    }

    fun bindProcessToNetwork(network: Network, attemptId: Long) {
        // The final argument is a label string that embeds attemptId alongside the preferred
        // connect type and ip.
        ProcessNetworkPolicy.bindToSpecificNetwork(network, ConnectType.getPreferredConnectType(), model.ipField.get(),
            "ap_specifier_onAvailable:attemptId=$attemptId")
    }
}
