/*
 * Switches to the given shooting mode and, only when the device reports back that exact mode,
 * restarts the sky target finder with the given scene.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType
import com.belrorel.dwarflab.data.bean.ws.request.wsSwitchShootingMode

fun CaptureViewModel.restartAfterModeSwitchTask(
    modeId: Int,
    sceneType: SkyFinderSceneType,
    forceRestart: Boolean
) = restartAfterModeSwitchDelayJob.invokeWithState(null) {
    // 切换模式
    val realType = wsSwitchShootingMode(modeId)
    if (realType == modeId) {
        // 重新启动SkyTargetFinder
        startSkyFinder(forceRestart, sceneType)
    }
}
