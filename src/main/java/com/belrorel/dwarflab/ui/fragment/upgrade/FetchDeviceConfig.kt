/*
 * Fetches the device's default parameter config and applies it. FetchDeviceConfig calls the
 * repository, and ApplyConfig stores the returned config in the app view model. ApplyConfig then
 * builds a firmware version from the config and, when it matches the pending forced-update
 * version, posts updateType 0. An exception from either the fetch or the apply step is logged and
 * swallowed, so the caller never sees a failure.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import kotlinx.coroutines.coroutineScope
import unnamed.DataRepository
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceConfig
import com.belrorel.dwarflab.data.bean.camera.FwVersion
import com.belrorel.lib_base.data.bean.ApiDeviceResponse
import unnamed.AppLog
internal class FetchDeviceConfig {

    suspend operator fun invoke() {
        try {
            val response = DataRepository.getDefaultParamsConfig()
            coroutineScope {
                ApplyConfig(response).applyConfig()
            }
        } catch (e: Exception) {
            AppLog.log("OTAUpgradeViewModel", "getDeviceConfig e: $e")
            e.printStackTrace()
        }
    }

    internal class ApplyConfig(private val response: ApiDeviceResponse<DeviceConfig>) {
        /**
         * Returns null only when no forced-update version is set. In every other case it returns
         * Unit, and by then the config has already been saved.
         */
        fun applyConfig(): Unit? {
            AppLog.debug("OTAUpgradeViewModel", "getDeviceConfig response:$response")
            // A nonzero code returns Unit without saving anything.
            if (response.code != 0) return Unit

            val config = response.data
            val appViewModel = App.appViewModel

            // 保存设备配置
            appViewModel.saveDeviceConfig(config)

            // 创建固件版本对象并保存
            val newVersion = FwVersion(
                fwMajorVersion = config.fwMajorVersion,
                fwMinorVersion = config.fwMinorVersion,
                fwPatchVersion = config.fwPatchVersion,
                deviceId = config.id,
                fwBuildVersion = config.fwBuildVersion,
                fwUpdateId = config.fwUpdateId
            )
            // The view model gets the whole config. newVersion is used only for the forced-update
            // comparison below.
            appViewModel.updateFwVersionFromConfig(config)

            // 检查版本更新状态
            val currentVersion = appViewModel.forceUpdateFwVersion.value ?: return null

            // updateType is set to 0 only when the forced version has the same deviceId and an
            // equal version.
            if ((currentVersion.deviceId == newVersion.deviceId) && currentVersion.isEqualTo(newVersion)) {
                appViewModel.updateType.postValue(0)
                AppLog.debug("OTAUpgradeViewModel", "isNeedForceUpdate OTA updateType！")
            }
            return Unit
        }
    }
}
