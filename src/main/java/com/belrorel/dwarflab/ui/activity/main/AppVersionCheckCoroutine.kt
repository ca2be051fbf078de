/*
 * Asks the cloud whether a newer app build exists and returns its answer to the caller. The
 * installed version name and code are logged, and the name is sent along with the language label.
 * A usable upgrade offer is also posted to appUpgradeLive for observers. Any exception is logged
 * and turned into a null result.
 */
package com.belrorel.dwarflab.ui.activity.main

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.AppUpgradeBean
import com.belrorel.dwarflab.net.NetApi
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.utils.LanguageUtils
import unnamed.AppInfo
import unnamed.ServiceLocator
import unnamed.AppLog
internal class AppVersionCheckCoroutine {
    /** The cloud's answer (no data or updateType 0: no newer version; else the one it posted), or null when the check failed. */
    suspend fun run(): ApiResponse<AppUpgradeBean>? {
        try {
            val versionName = AppInfo.versionName(App.Companion.context)
            val versionCode = AppInfo.versionCode(App.Companion.context)
            AppLog.log("MainViewModel", "checkAppVersion versionName: $versionName, versionCode: $versionCode")

            val requestFirmVersionResult: ApiResponse<AppUpgradeBean>? =
                ServiceLocator.service(NetApi::class.java).getAppUpgrade(
                    LanguageUtils.getLanguageLabel(),
                    0,
                    versionName
                )
            // A null response makes the !! throw, and the catch below absorbs it, so run returns
            // null instead of propagating the error.
            AppLog.log("MainViewModel", "checkAppVersion code:" + requestFirmVersionResult!!.code)
            if (requestFirmVersionResult.code == 0) {
                val data = requestFirmVersionResult.data
                // Only code 0 with updateType other than 0 reaches observers; for example, code 0
                // with updateType 0 is still returned, but nothing is posted.
                if ((null != data) && (data.updateType != 0) ) {
                    App.Companion.appViewModel.appUpgradeLive.postValue(data)
                }
            }
            return requestFirmVersionResult
        } catch (e: Exception) {
            try {
                AppLog.log("MainViewModel", "checkAppVersion Exception:" + e.message)
            } catch (e: Exception) {
                e.printStackTrace()
                AppLog.log("MainViewModel", "getFirmVersion Exception:" + e.message)
            }
        }
        return null
    }
}
