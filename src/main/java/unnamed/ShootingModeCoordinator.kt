/*
 * Singleton that keeps a CameraOverrideStore of per-camera parameter overrides in step with app
 * state. When the store reports a change, it republishes the current parameter data. start wires
 * observers for shooting mode, shooting tech, a tracked value and device connection; each one
 * clears all overrides on leaving DSO, leaving stacking, a changed value or a disconnect. Callers
 * feed auto-set, capture-state, camera-switch and stacking events into the store, and resolveParam
 * reads overrides back. Publishing happens only when CameraParamUpdater has current data.
 */
package unnamed

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.capture.AutoSetParam
import com.belrorel.dwarflab.data.bean.capture.BaseParam
import com.belrorel.dwarflab.data.bean.capture.ParamAndSettingData
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Central coordinator for shooting parameter overrides.
 * Handles mode switches, auto-set, stacking, camera switch, and capture state changes.
 */
object ShootingModeCoordinator {

    /**
     * Guards start so that repeated calls do not register a second set of observers, since the
     * observeForever registrations are never removed here.
     */
    private var initialized = false

    private val overrideStore = CameraOverrideStore()

    fun start() {
        if (initialized) return
        initialized = true

        ShootingModeWsResponseHandle.instance.modeList.observeForever { mode ->
            onShootingModeChanged(mode)
        }

        CameraStateManager.getShootingTechLiveData().observeForever { tech ->
            onShootingTechChanged(tech)
        }

        // Refresh whenever the tracked value changes
        val observerState = ObjectBox<Any?>()// Holds the last seen value for comparison
        observerState.element = App.instance.trackedValue.value
        App.instance.trackedValue.observeForever { inputData ->
            onBoxedValueChanged(observerState, inputData)
        }

        // Reset overrides whenever the flag turns false
        CoroutineScope(Job() + AppDispatchers.mainDispatcher.immediate).launch {
            // Only a false status triggers the clear; a true status is ignored.
            App.instance.deviceConnected.collect { status ->
                if (!status) {
                    sendRefreshIfNeeded()
                }
            }
        }
    }

    private fun onShootingModeChanged(mode: ShootingMode?) {
        // A null mode also counts as not DSO, so it clears the overrides as well.
        if (mode?.shootingType != ShootingModeType.DSO) {
            sendRefreshIfNeeded()
        }
    }

    private fun onShootingTechChanged(tech: ShootingTech?) {
        // A null tech is treated like any non-stacking tech and clears the overrides.
        if (tech != ShootingTech.STACKING) {
            sendRefreshIfNeeded()
        }
    }

    private fun onBoxedValueChanged(box: ObjectBox<Any?>, newValue: Any?) {
        // Compares with equals against the previous value, then stores the new one, so each
        // emission is checked against the one before it.
        if (newValue != box.element) {
            sendRefreshIfNeeded()
        }
        box.element = newValue
    }

   fun onCameraTypeChanged(cameraType: CameraType) {
        // Publishes only when removeCamera reports that it changed something.
        if (overrideStore.removeCamera(cameraType)) {
            sendParamUpdate()
        }
    }

    // ─── Auto-set ───────────────────────────────────────────────────

    fun applyAutoSet(autoSet: AutoSetParam, enabled: Boolean) {
        // Records state only for Draco-family devices in DSO stacking auto-set; all other
        // combinations are ignored.
        if (DeviceManager.currentDeviceType().isDracoFamily &&
            autoSet.shootingMode == ShootingModeType.DSO &&
            autoSet.shootingTech == ShootingTech.STACKING
        ) {
            overrideStore.updateDsoState(autoSet.cameraType, enabled, CameraParamUpdater.getCurrentData())
        }
    }

    // ─── Capture state ──────────────────────────────────────────────

    fun onCaptureStateChanged(state: CaptureState, cameraType: CameraType) {
        if (overrideStore.onCaptureStateChanged(state, cameraType)) {
            sendParamUpdate()
        }
    }

    fun onParamDataChanged(newData: ParamAndSettingData?, data: ParamAndSettingData?) {
        // When no device is connected, DeviceType.Unknown is passed instead of asking
        // DeviceManager.
        val deviceType = if (App.instance.deviceConnected.value)
            DeviceManager.currentDeviceType() else DeviceType.Unknown
        overrideStore.refreshStackingParams(deviceType, newData, data)
    }

    // ─── Send updates ──────────────────────────────────────────────

    /** Publishes the current data when the store reports a change. */
    private fun sendRefreshIfNeeded() {
        // The boolean from clearAll decides whether anything is published; false sends nothing.
        if (overrideStore.clearAll()) {
            sendParamUpdate()
        }
    }

    /** Publishes the current parameter data, if any. */
    private fun sendParamUpdate() {
        // Returns without publishing when there is no current data.
        val data = CameraParamUpdater.getCurrentData() ?: return
        TaggedLiveDataRegistry.publish(
            200,
            data,
        )
    }

    // ─── Parameter resolution ──────────────────────────────────────

    fun resolveParam(param: BaseParam?, cameraType: CameraType): BaseParam? {
        return overrideStore.getOverriddenParam(param,cameraType)
    }

    // ─── External triggers ─────────────────────────────────────────

    fun onStackingApplied(cameraType: CameraType) {
        if (DeviceManager.currentDeviceType().isDracoFamily) {
            val data = CameraParamUpdater.getCurrentData() ?: return
            // Passes the same data as both arguments with DeviceType.DRACO fixed, then caches the
            // refreshed data for this camera; the refresh runs before the cache.
            overrideStore.refreshStackingParams(DeviceType.DRACO, data, data)
            overrideStore.cacheParams(cameraType, data)
        }
    }
}
