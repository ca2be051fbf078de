/*
 * Reads the default filter list from DefaultFilters/DefaultFilterInfo.json under the sky data
 * directory and pushes it into the app view model. A missing file leaves the current configs
 * unchanged, and any read or parse error is only logged.
 */
package com.belrorel.dwarflab.ui.activity.main

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.FilterConfig
import com.google.gson.Gson
import java.io.File
import unnamed.FileStorage
import unnamed.AppLog
class FilterConfigLoader {
    fun run() {
        try {
            val skyDataPath = FileStorage.instance()
                .resolvePath(
                    App.Companion.appViewModel.skyDataDir + "/DefaultFilters/DefaultFilterInfo.json"
                )
            val isExit = File(skyDataPath).exists()
            AppLog.log("MainViewModel", "loadFiterNamesFromLocal skyDataPath:$skyDataPath,isExit:$isExit")
            // Checking first keeps a missing file away from readText, which would throw on it.
            if (isExit) {
                val skyDataJsonText = File(skyDataPath).readText()
                // The JSON is parsed as an array, so its root must be a list of FilterConfig
                // objects.
                val deviceConfig =
                    Gson().fromJson(
                        skyDataJsonText,
                        Array<FilterConfig>::class.java
                    )
                AppLog.log("MainViewModel", "loadFiterNamesFromLocal deviceConfig_size:" + deviceConfig.size)
                App.Companion.appViewModel.updateFilterConfigs(deviceConfig)
            }
        } catch (e: Exception) {
            AppLog.log("MainViewModel", "loadFiterNamesFromLocal Exception:" + e.message)
        }
    }
}
