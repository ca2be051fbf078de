/*
 * Decides for the given network whether the cloud is usable and resets the view model's HTTP setup
 * to match. On Wi-Fi, a server ping with a 3-second timeout picks the outcome in
 * onWifiCheckResult. Otherwise the network argument alone decides. Every path, including an
 * exception, ends in resetHttpNetwork.
 */
package com.belrorel.dwarflab.ui.activity.main

import android.net.Network
import com.belrorel.dwarflab.base.App
import java.util.concurrent.TimeUnit
import unnamed.NetworkChecker
import unnamed.checkConnection
import unnamed.serverApi
import unnamed.AppLog
internal class NetworkCheckCoroutine(
    private val network: Network?,
    private val model: MainViewModel,
) {
    suspend fun run() {
        try {
            if (NetworkChecker.getInstance().isWifiConnected(App.Companion.context)) {

                // Wi-Fi being up is not enough: reachability is checked asynchronously and handled
                // in onWifiCheckResult: the cloud server must answer within 3 s.
                serverApi().checkConnection().timeout(3L, TimeUnit.SECONDS)
                    .subscribe({ onWifiCheckResult(model, network, true) }, { onWifiCheckResult(model, network, false) })
            } else {
                // Without Wi-Fi, a null network posts 1 to taskDetailUpdate and skips initQiyuSdk,
                // while a non-null one initializes it.
                if (null == network) {
                    App.Companion.appViewModel.taskDetailUpdate.postValue(1)
                } else {

                    model.initQiyuSdk()
                }
                model.resetHttpNetwork(network)
            }
        } catch (e: Exception) {
            model.resetHttpNetwork(network)
        }
    }

    companion object {
        private fun onWifiCheckResult(
            model: MainViewModel,
            network: Network?,
            success: Boolean
        ) {
            if (success) {
                AppLog.log("MainViewModel", " checkWifiOnline Success!")
                model.initQiyuSdk()
                // When the server is reachable, the reset uses null rather than the given network,
                // unlike every other path here.
                model.resetHttpNetwork(null)
            } else {
                // A failed or timed-out ping posts 1 for a null network and 0 otherwise, then
                // resets with that network.
                if (null == network) {
                    App.Companion.appViewModel.taskDetailUpdate.postValue(1)
                } else {
                    App.Companion.appViewModel.taskDetailUpdate.postValue(0)
                }
                model.resetHttpNetwork(network)
            }
        }
    }
}
