/*
 * Starts the device's sky target finder from the phone's last known location and moves the motor
 * state through finding and failure. Without a location it posts NoLocation and sets the scene's
 * failed state at once, returning before any request. Otherwise it sets the scene's finding state,
 * sends the start request with longitude and latitude, and hands a non-null reply to the view
 * model's sky calculation. Before the request, the AR Milky Way scene maps to the ArMilkyWay
 * states and every other scene to the SkyTarget ones.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType
import com.belrorel.dwarflab.data.bean.ws.request.wsStartSkyTargetFinder
import com.belrorel.dwarflab.manager.MotionMotorManager

suspend fun SkyTargetFinderTask(sceneType: SkyFinderSceneType, forceReStart: Boolean, viewModel: CaptureViewModel) {
    // 检查是否可以启动SkyTargetFinder（获取当前位置）
    val location = App.instance.locationLiveData.value
    if (location == null) {
        viewModel.locationStatusLiveData.postValue(CaptureViewModel.LocationStatus.NoLocation)
        // 更新位置无法获取状态
        if (sceneType == SkyFinderSceneType.ArFindMilkyWay) {
            MotionMotorManager.instance.setMotionState(MotionMotorState.ArMilkyWayFindFailed)
        } else {
            MotionMotorManager.instance.setMotionState(MotionMotorState.SkyTargetFindFailed)
        }
        return
    }
    // 更新状态：正在启动SkyTargetFinder
    if (sceneType == SkyFinderSceneType.ArFindMilkyWay) {
        MotionMotorManager.instance.setMotionState(MotionMotorState.ArMilkyWayFinding)
    } else {
        MotionMotorManager.instance.setMotionState(MotionMotorState.SkyTargetFinding)
    }
    val result = wsStartSkyTargetFinder(
        lon = location.longitude,
        lat = location.latitude,
        forceRestart = forceReStart,
        sceneType = sceneType
    )

    // A null reply marks failure only while the state is still a finding state, so a state changed
    // meanwhile is left alone; SkyTargetFinding is checked for any scene, but ArMilkyWayFinding
    // only for the AR scene.
    if (result == null) {
        // 启动失败
        // 启动失败时，如果当前状态是 SkyTargetFinding，才设置为失败状态
        if (MotionMotorManager.instance.motionStateView.value == MotionMotorState.SkyTargetFinding) {
            // 只有在当前状态是 SkyTargetFinding 时才设置为失败
            viewModel.locationStatusLiveData.postValue(CaptureViewModel.LocationStatus.SkyFinderCalibrateFailed)
            MotionMotorManager.instance.setMotionState(MotionMotorState.SkyTargetFindFailed)
        } else if (MotionMotorManager.instance.motionStateView.value == MotionMotorState.ArMilkyWayFinding && sceneType == SkyFinderSceneType.ArFindMilkyWay) {
            viewModel.locationStatusLiveData.postValue(CaptureViewModel.LocationStatus.SkyFinderCalibrateFailed)
            MotionMotorManager.instance.setMotionState(MotionMotorState.ArMilkyWayFindFailed)
        }
    } else {
        // The device's solve: its targets for the view, or the place for the AR Milky Way.
        viewModel.calculateSkyInfoBySdk(result)
    }
}
