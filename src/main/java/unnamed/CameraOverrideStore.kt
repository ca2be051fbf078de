/*
 * Keeps per-camera snapshots of auto-set-related parameters while a camera is in automatic DSO
 * stacking, and returns copies of those snapshots in place of live parameters. activeSet holds the
 * cameras that qualify, pausedCameras holds cameras whose raw capture is under way, and
 * overrideParams holds each camera's snapshot keyed by paramType. updateDsoState,
 * refreshStackingParams and cacheParams build snapshots; onCaptureStateChanged, removeCamera and
 * clearAll drop them; getOverriddenParam reads them. Every public method is synchronized on the
 * instance, so the three collections change together.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.capture.BaseParam
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.ExposureParam
import com.belrorel.dwarflab.data.bean.capture.GainParam
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.capture.GeneralFloatParam
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.ParamAndSettingData
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech

/**
 * 自动堆栈覆盖参数存储
 *
 */
class CameraOverrideStore {

    /**
     * 自动堆栈覆盖配置：当满足条件（拍摄模式 DSO + 拍摄技术 STACKING + 自动）时，部分相机参数会使用覆盖值替换原始值。
     */
    private val activeSet = mutableSetOf<CameraType>()
    /**
     * A camera in this set gets no new snapshot from updateDsoState or refreshStackingParams;
     * cacheParams and the GoLive/None capture states remove it again.
     */
    private val pausedCameras = mutableSetOf<CameraType>()
    /**
     * Keys are paramType values and each inner map comes from buildOverrides, so it holds copies
     * made at build time rather than the objects inside the source ParamAndSettingData.
     */
    private val overrideParams = mutableMapOf<CameraType, MutableMap<Any, BaseParam>>()

    @Synchronized
    fun cacheParams(camera: CameraType, params: ParamAndSettingData) {
        // The pause is cleared first, so an active camera that lost its snapshot gets one rebuilt
        // from these params; an existing snapshot is kept, not refreshed.
        pausedCameras.remove(camera)
        if (activeSet.contains(camera) && !overrideParams.containsKey(camera)) {
            overrideParams[camera] = buildOverrides(camera, params)
        }
    }

    @Synchronized
    fun removeCamera(camera: CameraType): Boolean = overrideParams.remove(camera) != null

    @Synchronized
    fun clearAll(): Boolean {
        // Read before clearing so the caller learns whether any override was in effect.
        val hadOverrides = overrideParams.isNotEmpty()
        activeSet.clear()
        pausedCameras.clear()
        overrideParams.clear()
        return hadOverrides
    }

    /**
     * Uses the data-class copy for the six known param types, so changes to the returned object do
     * not reach the stored override; any other BaseParam subtype is returned as the same instance.
     */
    private fun copyParam(param: BaseParam): BaseParam =
        when (param) {
            is ExposureParam -> param.copy()
            is GainParam -> param.copy()
            is GeneralIntParam -> param.copy()
            is GeneralFloatParam -> param.copy()
            is GeneralBooleanParam -> param.copy()
            is EnumParam<*> -> param.copy()
            else -> param
        }

    @Synchronized
    fun getOverriddenParam(param: BaseParam?, camera: CameraType): BaseParam? {
        if (param == null) return null
        // A null param gives null; with no snapshot for the camera, or no entry for this
        // paramType, the original param comes back unchanged.
        val cameraOverrides = overrideParams[camera] ?: return param
        val override = cameraOverrides[param.paramType] ?: return param
        return copyParam(override)
    }

    @Synchronized
    fun updateDsoState(
        camera: CameraType,
        isDso: Boolean,
        data: ParamAndSettingData?
    ): Boolean {
        // Null data or a non-DSO modeId makes this false, which takes the else branch and
        // deactivates the camera.
        val targetDso = isDso && data?.modeId == ShootingModeType.DSO.modeId
        if (targetDso && data != null) {
            val added = activeSet.add(camera)
            // The snapshot is built only on first activation; a repeat call for an already active
            // camera keeps the old one, and a paused camera is left for cacheParams to fill.
            if (added && !pausedCameras.contains(camera)) {
                overrideParams[camera] = buildOverrides(camera, data)
            }
            // The result only reports whether a snapshot was dropped, so the activating path
            // returns false.
            return false
        } else {
            activeSet.remove(camera)
            return overrideParams.remove(camera) != null
        }
    }

    @Synchronized
    fun onCaptureStateChanged(
        state: CaptureState?,
        camera: CameraType?
    ): Boolean {
        if (camera == null) return false
        return when (state) {
            // RawTaking pauses the camera and drops its snapshot; GoLive and None unpause it and
            // also drop it, so the next cacheParams rebuilds from fresh params. Any other state,
            // including null, changes nothing.
            CaptureState.RawTaking -> {
                pausedCameras.add(camera)
                overrideParams.remove(camera) != null
            }
            CaptureState.GoLive, CaptureState.None -> {
                pausedCameras.remove(camera)
                overrideParams.remove(camera) != null
            }
            else -> false
        }
    }

    @Synchronized
    fun refreshStackingParams(
        deviceType: DeviceType,
        defaultParams: ParamAndSettingData?,
        stackingParams: ParamAndSettingData?
    ) {
        // A non-Draco device, missing stacking params or a non-DSO mode wipes all state, paused
        // cameras included.
        if (!deviceType.isDracoFamily || stackingParams == null ||
            stackingParams.modeId != ShootingModeType.DSO.modeId
        ) {
            clearAll()
            return
        }

        val stackingAutoSets = stackingParams.autoParams.orEmpty().filter {
            it.shootingMode == ShootingModeType.DSO &&
                it.shootingTech == ShootingTech.STACKING &&
                it.isAuto
        }
        // A camera counts as active when any of its autoParams entries is DSO, STACKING and auto.
        val newActiveSet = stackingAutoSets.map { it.cameraType }.toSet()

        val toRemove = activeSet - newActiveSet
        toRemove.forEach { overrideParams.remove(it) }

        // Example: activeSet {A,B}, new set {B,C}, paused {C}: A's snapshot is dropped, B keeps
        // its existing one, C gets none yet, and activeSet ends as {B,C}.
        val toAdd = (newActiveSet - activeSet) - pausedCameras
        toAdd.forEach { camera ->
            val sourceParams = when {
                // defaultParams is used only when its mode equals the stacking mode, which is DSO
                // after the check above.
                defaultParams != null && defaultParams.modeId == stackingParams.modeId -> defaultParams
                else -> stackingParams
            }
            overrideParams[camera] = buildOverrides(camera, sourceParams)
        }

        activeSet.clear()
        activeSet.addAll(newActiveSet)
    }

    private fun buildOverrides(
        camera: CameraType,
        params: ParamAndSettingData
    ): MutableMap<Any, BaseParam> {
        // Camera params (general plus exp and gain) come first and tech params for this camera or
        // General after; when a paramType repeats, associate keeps the last, so tech settings win.
        val cameraParam = params.cameraParams?.find { it.cameraId == camera }
        // 先合并相机自身的参数
        val baseParams = cameraParam?.generalParams.orEmpty() + listOfNotNull(
            cameraParam?.specialParams?.exp,
            cameraParam?.specialParams?.gain
        )
        // 再合并 shooting tech 中与此相机相关的参数
        val techParams = params.shootingTechSettings.orEmpty()
            .filter { it.cameraId == camera || it.cameraId == CameraType.General }
            .flatMap { it.generalParams.orEmpty() }
        // 最后只保留与自动设置相关的参数
        val allParams = baseParams + techParams
        return allParams.filter { it.paramType.isAutoSetRelated() }
            .associate { it.paramType to copyParam(it) }
            .toMutableMap()
    }
}
