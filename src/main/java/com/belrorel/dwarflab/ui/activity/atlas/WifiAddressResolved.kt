/*
 * Handles a successful DNS resolution by logging the address and posting true, paired with the
 * star file entity it was built with, to the view model's network check.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.entity.StarFileEntity
import io.reactivex.rxjava3.functions.Consumer
import java.net.InetAddress
import unnamed.ResultPair
import unnamed.AppLog
internal class WifiAddressResolved(
    private val viewModel: AtlasViewModel,
    private val entity: StarFileEntity
) : Consumer<InetAddress> {
    override fun accept(address: InetAddress) {
        val ip: String = address.toString()
        AppLog.log("AtlasViewModel", "isWifiInternetAvailable Domain resolved to: $ip")
        viewModel.networkCheckLive.postValue(ResultPair(true, entity))
    }
}
