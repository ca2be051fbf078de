package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType
import com.belrorel.dwarflab.data.bean.ws.request.wsStartSkyTargetFinder
import com.belrorel.dwarflab.manager.MotionMotorManager

fun CaptureViewModel.skyTargetFinderTask(sceneType: SkyFinderSceneType, forceReStart: Boolean) =
    skyTargetFindJob.invokeWithState(Unit) {
        // 检查是否可以启动SkyTargetFinder（获取当前位置）
        val location = App.instance.locationLiveData.value
        // Without a location, report NoLocation, mark this scene's failed state, and never send
        // the request.
        if (location == null) {
            sharedEventLiveData.postValue(CaptureViewModel.LocationStatus.NoLocation)
            // 更新位置无法获取状态
            if (sceneType == SkyFinderSceneType.ArFindMilkyWay) {
                MotionMotorManager.instance.setMotionState(MotionMotorState.ArMilkyWayFindFailed)
            } else {
                MotionMotorManager.instance.setMotionState(MotionMotorState.SkyTargetFindFailed)
            }
            return@invokeWithState
        }
        // 更新状态：正在启动SkyTargetFinder
        if (sceneType == SkyFinderSceneType.ArFindMilkyWay) {
            MotionMotorManager.instance.setMotionState(MotionMotorState.ArMilkyWayFinding)
        } else {
            MotionMotorManager.instance.setMotionState(MotionMotorState.SkyTargetFinding)
        }
        val result = wsStartSkyTargetFinder(
            longitude = location.longitude,
            latitude = location.latitude,
            forceReStart = forceReStart,
            sceneType = sceneType
        )

        // A null result means the start failed. Failure is recorded only while the state still
        // shows this attempt's finding state, so a newer state is not overwritten.
        if (result == null) {
            // 启动失败
            // 启动失败时，如果当前状态是 SkyTargetFinding，才设置为失败状态
            if (MotionMotorManager.instance.motionStateView.value == MotionMotorState.SkyTargetFinding) {
                // 只有在当前状态是 SkyTargetFinding 时才设置为失败
                sharedEventLiveData.postValue(CaptureViewModel.LocationStatus.SkyFinderCalibrateFailed)
                MotionMotorManager.instance.setMotionState(MotionMotorState.SkyTargetFindFailed)
            } else if (MotionMotorManager.instance.motionStateView.value == MotionMotorState.ArMilkyWayFinding && sceneType == SkyFinderSceneType.ArFindMilkyWay) {
                sharedEventLiveData.postValue(CaptureViewModel.LocationStatus.SkyFinderCalibrateFailed)
                MotionMotorManager.instance.setMotionState(MotionMotorState.ArMilkyWayFindFailed)
            }
        }
    }
