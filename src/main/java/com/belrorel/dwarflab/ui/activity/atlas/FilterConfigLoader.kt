/*
 * Reads the default filter list from a JSON file under the app's root path. If the file exists, it
 * parses it with Gson into FilterConfig objects stored app-wide.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.FilterConfig
import com.google.gson.Gson
import java.io.File
import unnamed.FileUtils
import unnamed.AppLog
import unnamed.FileStorage
internal class FilterConfigLoader {

    fun load() {
        try {
            val filterPath = App.appContext.getInstance().getRootPath() + "/DefaultFilters/DefaultFilterInfo.json"
            // Both the existence check and the read use the path resolved through FileStorage.
            val filterNameDataPath = FileStorage.getInstance().resolvePath(filterPath)
            val isExit = filterNameDataPath.let { File(it).exists() }
            AppLog.log("AtlasViewModel", "loadFiterNamesFromLocal skyDataPath:$filterNameDataPath,isExit:$isExit")
            if (isExit) {
                val jsondata = File(filterNameDataPath).readText()
                val gson = Gson()
                val deviceConfig = gson.fromJson<Array<FilterConfig>>(jsondata, Array<FilterConfig>::class.java)
                App.appContext.getInstance().setFilterConfigs(deviceConfig)
            }
        } catch (e: Exception) {
            AppLog.log("AtlasViewModel", "loadFiterNamesFromLocal Exception:" + e.message)
        }
    }
}
