package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.http.response.ShootingMode
import kotlinx.coroutines.delay
import unnamed.CameraParamUpdater
import unnamed.AppLog
/**
 * 当检测到外部修改了模式时，重新拉取模式（externalModeRecheckJob）
 */
fun CaptureViewModel.modeChangeRecheckTask(mode: ShootingMode?) =
    externalModeRecheckJob.invokeWithState(listOf(mode)) {
        // Waits one second before comparing against the current device data.
        delay(1000)
        val newModeId = mode?.id
        // A null or zero mode id is ignored.
        if (newModeId?.takeIf { it != 0 } != null) {
            // 若检测到当前设备模式id变化则拉取新的
            val intModeId = CameraParamUpdater.getCurrentData()?.modeId
            // Parameters are fetched again only when neither the current data nor the view model's
            // mode id already matches.
            if (intModeId != newModeId && currentShootingModeId != newModeId) {
                AppLog.log(logTag, "外部模式变更，重拉模式参数 modeId:$newModeId")
                currentShootingModeId = newModeId
                getParamAndSetting(newModeId, true) {
                    // On failure the mode id resets to -1, but only if it still matches.
                    if (it != true && currentShootingModeId == newModeId) {
                        currentShootingModeId = -1
                    }
                }
            }
        }
    }
