/*
 * Calls switchNdFilters with the planet type's goto index; on success it updates the wait-track
 * preference and refreshes the sky finder layout.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.starmap.PlanetType
import unnamed.DevicePrefs

/**
 * 天体定位逻辑任务封装。
 */
class GotoPlanetJob(
    private val activity: CaptureActivity,
    private val planetType: PlanetType
) {
    suspend fun execute() {
        val vm = activity.viewModel

        // 执行滤色镜切换
        val isSwitchSuccess = vm.switchNdFilters(planetType.gotoIndex)

        if (isSwitchSuccess) {
            // The current sunMoonWaitTrack value is passed back together with false.
            DevicePrefs.INSTANCE.setSunMoonWaitTrack(DevicePrefs.INSTANCE.sunMoonWaitTrack, false)

            // 刷新天象追踪面板
            activity.refreshSkyFinderLayout()
        }
    }
}
