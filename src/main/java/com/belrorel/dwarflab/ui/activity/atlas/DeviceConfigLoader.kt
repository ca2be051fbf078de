/*
 * Applies a device-config API response. On failure it clears the view model's config; on success
 * it publishes the config, stores it app-wide, and posts firmware and protocol versions built from
 * its fields.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceConfig
import com.belrorel.dwarflab.data.bean.camera.FwVersion
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion
import com.belrorel.lib_base.data.bean.ApiResponse
import unnamed.AppLog
internal class DeviceConfigLoader(
    private val response: ApiResponse<DeviceConfig>,
    private val viewModel: AtlasViewModel
) {

    fun load() {
        AppLog.log("AtlasViewModel", "getDeviceConfig response:$response")
        // Any non-zero code counts as failure. Observers then receive null, and the app-wide
        // config and version values are left untouched.
        if (response.code != 0) {
            viewModel.devicesConfig.postValue(null)
            return
        }
        val config = response.data
        viewModel.devicesConfig.postValue(config)
        App.appContext.getInstance().setDeviceConfig(config)
        App.appContext.getInstance().getFwVersionLive().postValue(
            FwVersion(
                config.fwMajorVersion,
                config.fwMinorVersion,
                config.fwPatchVersion,
                config.id,
                config.fwBuildVersion
            )
        )
        App.appContext.getInstance().getProtocolVersionLive().postValue(
            ProtocolVersion(
                config.majorVersion,
                config.minorVersion
            )
        )
    }
}
