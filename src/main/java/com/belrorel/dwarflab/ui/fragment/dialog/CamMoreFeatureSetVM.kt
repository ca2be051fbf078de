/*
 * Merges six LiveData sources into one list of FeatureSetting for the panel. Each source callback
 * stores its latest value in a private field and calls refreshFeatures, which rebuilds the whole
 * list from those fields. With no shooting mode the list is empty. Otherwise DeviceStateResolver
 * filters the mode's candidate types by environment and device type, and each remaining type is
 * marked enabled by its evaluator. publishFeatures emits only when the result differs from the
 * current value.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.FeatureSetting
import com.belrorel.dwarflab.data.bean.camera.FeatureSettingType
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.manager.AppConfigManager
import unnamed.DeviceManager
import unnamed.DeviceStateResolver

class CamMoreFeatureSetVM : ViewModel() {

    private var shootingMode: ShootingModeType? = null
    private var captureState: CaptureState? = null
    private var motionMotorState: MotionMotorState? = null
    private var focusRunningState: FocusRunningType? = null
    /**
     * Seeded from the current values so that a refresh triggered by another source before this
     * source reports can still resolve the device type.
     */
    private var stateCode: Int? =
        App.appViewModel.stateCode.value
    private var deviceId: Int? =
        DeviceManager.getDeviceInfo()?.deviceId

    /**
     * Candidate features for each mode. Any mode not listed here passes an empty candidate list to
     * resolveFeatures.
     */
    private val modeFeatures: Map<ShootingModeType, List<FeatureSettingType>> = mapOf(
        ShootingModeType.DSO to listOf(
            FeatureSettingType.SkyFinder,
            FeatureSettingType.EQMode,
            FeatureSettingType.Curve,
            FeatureSettingType.Darks
        ),
        ShootingModeType.MILKY_WAY to listOf(
            FeatureSettingType.ArFindMilkyWay,
            FeatureSettingType.EQMode,
            FeatureSettingType.Curve,
            FeatureSettingType.Darks
        ),
        ShootingModeType.STAR_TRAIL to listOf(
            FeatureSettingType.Curve,
            FeatureSettingType.Darks
        )
    )

    /**
     * PolarAlignment and GuideDebug have evaluators here although no mode list names them. Any
     * type that has no entry here is shown as disabled.
     */
    private val featureEvaluators: Map<FeatureSettingType, (CaptureState, MotionMotorState, FocusRunningType) -> Boolean> =
        mapOf(
            FeatureSettingType.SkyFinder to ::isSkyFinderEnabled,
            FeatureSettingType.ArFindMilkyWay to ::isArMilkyWayEnabled,
            FeatureSettingType.EQMode to ::isEqEnabled,
            FeatureSettingType.Curve to ::isCurveEnabled,
            FeatureSettingType.Darks to ::isDarkEnabled,
            FeatureSettingType.PolarAlignment to ::isPolarAlignmentEnabled,
            FeatureSettingType.GuideDebug to ::isGuideDebugEnabled
        )

    /**
     * Starts as an empty list so observers receive a non-null value before any source reports. The
     * sources are observed only while featureSettings has an active observer.
     */
    private val featureSettingsSource = MediatorLiveData<List<FeatureSetting>>().apply {
        value = emptyList()
        addSource(ShootingModeWsResponseHandle.modeList) { onShootingModeChanged(it) }
        addSource(CameraStateManager.getCaptureStateLiveData()) { onCaptureStateChanged(it) }
        addSource(MotionMotorManager.motionStateView) { onMotionMotorStateChanged(it) }
        addSource(FocusWsResponseHandle.getFocusRunningType()) { onFocusRunningChanged(it) }
        addSource(App.appViewModel.stateCode) { onStateCodeChanged(it) }
        addSource(DeviceManager.deviceInfoLiveData()) { onDeviceInfoChanged(it) }
    }

    val featureSettings: LiveData<List<FeatureSetting>> = featureSettingsSource

    private fun onShootingModeChanged(mode: ShootingMode?) {
        // A null mode clears shootingMode, which makes the next refresh publish an empty list.
        shootingMode = mode?.shootingType
        refreshFeatures()
    }

    private fun onCaptureStateChanged(state: CaptureState?) {
        captureState = state
        refreshFeatures()
    }

    private fun onMotionMotorStateChanged(state: MotionMotorState?) {
        motionMotorState = state
        refreshFeatures()
    }

    private fun onFocusRunningChanged(type: FocusRunningType?) {
        focusRunningState = type
        refreshFeatures()
    }

    private fun onStateCodeChanged(code: Int?) {
        stateCode = code
        refreshFeatures()
    }

    private fun onDeviceInfoChanged(resp: DeviceInfoResp?) {
        deviceId = resp?.deviceId
        refreshFeatures()
    }

    private fun isSkyFinderEnabled(
        captureState: CaptureState,
        motionMotorState: MotionMotorState,
        focusRunningType: FocusRunningType
    ): Boolean {
        // Enabled only when all three states allow the feature; the same AND of three checks is
        // used for ArMilkyWay, EQ, Darks and PolarAlignment.
        return captureState.isSkyFinderEnabled &&
            motionMotorState.isSkyFinderEnabled() &&
            focusRunningType.isSkyFinderEnabled()
    }

    private fun isArMilkyWayEnabled(
        captureState: CaptureState,
        motionMotorState: MotionMotorState,
        focusRunningType: FocusRunningType
    ): Boolean {
        return captureState.isARMilkyWayEnabled &&
            motionMotorState.isARMilkyWayEnabled() &&
            focusRunningType.isARMilkyWayEnabled()
    }

    private fun isEqEnabled(
        captureState: CaptureState,
        motionMotorState: MotionMotorState,
        focusRunningType: FocusRunningType
    ): Boolean {
        return captureState.isEQEnabled &&
            motionMotorState.isEQEnabled() &&
            focusRunningType.isEQEnabled()
    }

    private fun isCurveEnabled(
        captureState: CaptureState,
        motionMotorState: MotionMotorState,
        focusRunningType: FocusRunningType
    ): Boolean {
        // Depends on the capture state alone; the motor and focus states are ignored.
        return captureState.isEnableCurves
    }

    private fun isDarkEnabled(
        captureState: CaptureState,
        motionMotorState: MotionMotorState,
        focusRunningType: FocusRunningType
    ): Boolean {
        return captureState.isDarkEnabled &&
            motionMotorState.isDarkEnabled() &&
            focusRunningType.isDarkEnabled()
    }

    private fun isPolarAlignmentEnabled(
        captureState: CaptureState,
        motionMotorState: MotionMotorState,
        focusRunningType: FocusRunningType
    ): Boolean {
        return captureState.isPolarAlignmentEnabled &&
            motionMotorState.isPolarAlignmentEnabled() &&
            focusRunningType.isPolarAlignmentEnabled()
    }

    private fun isGuideDebugEnabled(
        captureState: CaptureState,
        motionMotorState: MotionMotorState,
        focusRunningType: FocusRunningType
    ): Boolean {
        // Ignores all three states and depends only on device support.
        return DeviceStateResolver.isGuideDebugSupported()
    }

    private fun refreshFeatures() {
        val mode = shootingMode
        if (mode == null) {
            publishFeatures(emptyList())
            return
        }

        // The environment and device type are read fresh on every refresh rather than cached in
        // fields.
        val environment = AppConfigManager.getEnvironment()
        val deviceType = DeviceStateResolver.resolveDeviceType(stateCode, deviceId)
        val availableTypes = DeviceStateResolver.resolveFeatures(mode, environment, deviceType, modeFeatures[mode] ?: emptyList())
        // Returning early here skips the evaluator pass when nothing is available for this device.
        if (availableTypes.isEmpty()) {
            publishFeatures(emptyList())
            return
        }

        // Missing states fall back to None, so the evaluators always receive non-null values.
        val currentCaptureState = captureState ?: CaptureState.None
        val currentMotionMotorState = motionMotorState ?: MotionMotorState.None
        val currentFocusRunningState = focusRunningState ?: FocusRunningType.None

        val settings = availableTypes.map { typeOrProperty ->
            val setType = typeOrProperty as FeatureSettingType
            val enabled = featureEvaluators[setType]?.invoke(
                currentCaptureState,
                currentMotionMotorState,
                currentFocusRunningState
            ) ?: false
            FeatureSetting(setType, enabled)
        }
        publishFeatures(settings)
    }

    private fun publishFeatures(newList: List<FeatureSetting>) {
        // The new list is compared with the current value using List.equals, element by element,
        // so a rebuilt list equal to the last one does not notify observers again.
        if (newList != featureSettingsSource.value) {
            featureSettingsSource.value = newList
        }
    }
}
