/*
 * Handles a failed DNS check. It logs the error and posts the current Wi-Fi online flag, paired
 * with the star file entity it was built with, to the view model's network check.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.StarFileEntity
import io.reactivex.rxjava3.functions.Consumer
import unnamed.ResultPair
import unnamed.AppLog
internal class WifiAddressFailed(
    private val viewModel: AtlasViewModel,
    private val entity: StarFileEntity
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // A null online state counts as offline.
        val isWifiOnline = App.appContext.getInstance().getWifiOnlineLive().value == true
        AppLog.log("AtlasViewModel", "isWifiInternetAvailable Error: ${throwable.message},isWifiOnline:${isWifiOnline}")
        viewModel.networkCheckLive.postValue(ResultPair(isWifiOnline, entity))
    }
}
