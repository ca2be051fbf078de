package com.belrorel.dwarflab.ui.fragment.upgrade

import kotlinx.coroutines.coroutineScope
import unnamed.DataRepository
import unnamed.Logger2

internal class FetchDeviceConfig {

    suspend operator fun invoke() {
        try {
            val response = DataRepository.getDefaultParamsConfig()
            coroutineScope {
                storeDeviceConfig(response)
            }
        } catch (e: Exception) {
            Logger2.log("OTAUpgradeViewModel", "getDeviceConfig e: $e")
            e.printStackTrace()
        }
    }
}
