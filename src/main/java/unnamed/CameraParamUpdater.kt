/*
 * Keeps one shared snapshot of camera and shooting settings, applies device notifications to it,
 * and tells listeners which settings changed. The notify handlers parse each message's parameter
 * id into a camera and parameter type. They then build an updated copy of the snapshot and hand it
 * to setCurrentData. setCurrentData passes the old and new snapshots to ShootingModeCoordinator,
 * stores the new one, and runs dispatchParamChanges. That method compares the two snapshots group
 * by group and publishes the changed values to TaggedLiveDataRegistry under numeric tags. The
 * getters return copies of single parameters from the stored snapshot, with exposure and gain
 * choices trimmed to the range allowed for a shooting technique.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.WBSceneType
import com.belrorel.dwarflab.data.bean.capture.BaseParam
import com.belrorel.dwarflab.data.bean.capture.CameraParam
import com.belrorel.dwarflab.data.bean.capture.CameraSpecialParams
import com.belrorel.dwarflab.data.bean.capture.CropRatio
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.EnumRouter
import com.belrorel.dwarflab.data.bean.capture.ExposureMode
import com.belrorel.dwarflab.data.bean.capture.ExposureParam
import com.belrorel.dwarflab.data.bean.capture.FrameRateType
import com.belrorel.dwarflab.data.bean.capture.GainMode
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.capture.GeneralFloatParam
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.GeneralParam
import com.belrorel.dwarflab.data.bean.capture.GridLineParam
import com.belrorel.dwarflab.data.bean.capture.NamedEnum
import com.belrorel.dwarflab.data.bean.capture.NamedValue
import com.belrorel.dwarflab.data.bean.capture.ParamAndSettingData
import com.belrorel.dwarflab.data.bean.capture.ParamIdUtils
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.capture.ShootingTechSetting
import com.belrorel.dwarflab.data.bean.capture.TechRange
import com.belrorel.dwarflab.data.bean.capture.WBMode
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.ParamProto
import java.util.Locale

/**
 * Process-wide singleton, so every caller reads and replaces the same snapshot, and the notify
 * helpers and getters all see whatever setCurrentData stored last.
 */
object CameraParamUpdater {

    /**
     * Null until the first setCurrentData call; while it is null, every update handler returns
     * without doing anything and every getter returns null.
     */
    private var currentData: ParamAndSettingData? = null

    // ═══════════════════════════════════════════════════════════════
    // Current Data
    // ═══════════════════════════════════════════════════════════════

    fun getCurrentData(): ParamAndSettingData? = currentData

    /**
     * The coordinator is called while currentData still holds the previous snapshot. Dispatch runs
     * only after the assignment, because buildCameraStatus, called from the notify helpers, reads
     * currentData and must see the new values.
     */
    fun setCurrentData(newData: ParamAndSettingData?) {
        val previous = currentData
        ShootingModeCoordinator.onParamDataChanged(previous, newData)
        currentData = newData
        dispatchParamChanges(previous, newData)
    }

    /**
     * Unlike the other handlers, this one changes the auto entries in place instead of building a
     * copy. It skips dispatchParamChanges and publishes only the auto list. Exceptions are caught
     * and printed, so a bad response leaves currentData as it was.
     */
    fun onAutoParamResponse(resp: ParamProto.ResSetAutoParam) {
        try {
            val previous = currentData
            // With updateAll, every auto entry of the response's shooting mode gets the flag, for
            // any camera and technique.
            if (resp.updateAll) {
                currentData?.autoParams?.forEach {
                    if (ShootingModeType.fromInt(resp.shootingMode) == it.shootingMode) {
                        it.isAuto = resp.isAuto
                    }
                }
            } else {
                // Otherwise only the first entry matching shooting mode, camera and technique is
                // changed; if none matches, nothing happens.
                currentData?.autoParams?.find {
                    it.shootingMode == ShootingModeType.fromInt(resp.shootingMode) &&
                    it.cameraType == CameraType.fromInt(resp.cameraType) &&
                    it.shootingTech == ShootingTech.fromInt(resp.shootingTech)
                }?.isAuto = resp.isAuto
            }
            ShootingModeCoordinator.onParamDataChanged(previous, currentData)
            // An empty list is published when there is no snapshot or no auto list, so observers
            // of tag 230 always receive a list.
            TaggedLiveDataRegistry.publish(230, currentData?.autoParams ?: emptyList<Any>())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onCropRatioSwitched(data: NotifyProto.SwitchCropRatioState) {
        // Only the Tele camera's crop ratio is updated, in place, and tag 209 receives the single
        // param here, not the Tele/Wide pair that notifyCropRatioChange publishes on the same tag.
        val current = currentData ?: return
        current.cameraParams?.forEach { camera ->
            if (camera.cameraId != CameraType.Tele) return@forEach
            // The loop runs over a copy of the list; each CROP_RATIO enum entry gets the new value
            // and is published at once.
            camera.generalParams?.toList()?.forEach { param ->
                if (param.paramType == ParamType.CROP_RATIO && param is EnumParam<*>) {
                    @Suppress("UNCHECKED_CAST")
                    (param as? EnumParam<NamedEnum>)?.currentValue = CropRatio.fromInt(data.cropRatio)
                    TaggedLiveDataRegistry.publish(209, param)
                }
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // Parameter Parsing
    // ═══════════════════════════════════════════════════════════════

    fun onGeneralBoolParam(param: NotifyProto.GeneralBoolParams) {
        // The parameter id carries both the camera and the parameter type; the update is then
        // looked up by type in every settings group for that camera.
        val tree = ParamIdUtils.parse(param.paramId)
        val cameraType = tree.cameraType
        val paramType = tree.paramType
        applyBooleanParam(cameraType, paramType, param)
    }

    fun onGeneralFloatParam(param: NotifyProto.GeneralFloatParam) {
        val tree = ParamIdUtils.parse(param.paramId)
        val cameraType = tree.cameraType
        val paramType = tree.paramType
        applyFloatParam(cameraType, paramType, param)
    }

    fun onExposureParamChanged(cameraType: CameraType, param: NotifyProto.GeneralIntParam) {
        // Only the exposure entry's value and mode change; the range and the list of choices stay
        // as they were. The method returns silently when there is no snapshot, no matching camera,
        // or no existing exposure entry.
        val mode = ExposureMode.fromInt(param.mode)
        val value = param.value
        val data = currentData ?: return
        val cameraParams = data.cameraParams ?: return
        // Only the first camera with this id is updated.
        val cameraIndex = cameraParams.indexOfFirst { it.cameraId == cameraType }
        if (cameraIndex == -1) return
        val cameraParam = cameraParams[cameraIndex]
        val specialParams = cameraParam.specialParams ?: return
        val currentExp = specialParams.exp ?: return
        val updatedExp = currentExp.copy(currentValue = value, currentMode = mode)
        val updatedSpecialParams = (cameraParam.specialParams ?: CameraSpecialParams()).copy(exp = updatedExp)
        val updatedCameraParams = cameraParams.toMutableList().also {
            it[cameraIndex] = cameraParam.copy(specialParams = updatedSpecialParams)
        }
        // Goes through setCurrentData, so a changed exposure reaches tags 201 and 234 through
        // dispatchParamChanges.
        setCurrentData(data.copy(cameraParams = updatedCameraParams))
    }

    fun onGainParamChanged(cameraType: CameraType, param: NotifyProto.GeneralIntParam) {
        // Same steps as onExposureParamChanged, applied to the gain entry with a GainMode.
        val mode = GainMode.fromInt(param.mode)
        val value = param.value
        val data = currentData ?: return
        val cameraParams = data.cameraParams ?: return
        val cameraIndex = cameraParams.indexOfFirst { it.cameraId == cameraType }
        if (cameraIndex == -1) return
        val cameraParam = cameraParams[cameraIndex]
        val specialParams = cameraParam.specialParams ?: return
        val currentGain = specialParams.gain ?: return
        val updatedGain = currentGain.copy(currentValue = value, currentMode = mode)
        val updatedSpecialParams = (cameraParam.specialParams ?: CameraSpecialParams()).copy(gain = updatedGain)
        val updatedCameraParams = cameraParams.toMutableList().also {
            it[cameraIndex] = cameraParam.copy(specialParams = updatedSpecialParams)
        }
        setCurrentData(data.copy(cameraParams = updatedCameraParams))
    }

    fun onGeneralIntParam(param: NotifyProto.GeneralIntParam) {
        val tree = ParamIdUtils.parse(param.paramId)
        val cameraType = tree.cameraType
        val paramType = tree.paramType
        // Exposure and gain live in the camera's special params, not in its general list, so they
        // need their own handlers; every other int type goes to the generic list update.
        when (paramType) {
            ParamType.EXP -> onExposureParamChanged(cameraType, param)
            ParamType.GAIN -> onGainParamChanged(cameraType, param)
            else -> applyIntParam(cameraType, paramType, param)
        }
    }

    /**
     * Replaces the resolution choices and, together with them, the frame rate choices of the
     * camera named by the parameter id; other cameras are passed through unchanged.
     */
    fun onResolutionChanged(notify: NotifyProto.ResolutionParam) {
        val data = currentData ?: return
        val tree = ParamIdUtils.parse(notify.paramId)
        val cameraType = tree.cameraType
        val paramType = tree.paramType
        // Stays false unless a matching camera has a resolution enum entry, so a notification that
        // matches nothing does not republish the snapshot.
        var updated = false
        val updatedCameraParams = data.cameraParams?.map { param ->
            if (param.cameraId != cameraType) return@map param
            // A camera with no general list counts as having no resolution entry.
            val resIndex = param.generalParams?.indexOfFirst { it.pidTree.paramType == ParamType.RESOLUTION } ?: -1
            if (resIndex == -1) return@map param
            @Suppress("UNCHECKED_CAST")
            val resParam = param.generalParams!![resIndex] as? EnumParam<NamedEnum> ?: return@map param
            // An int the router cannot map keeps the current value instead of clearing it.
            val currentRes = EnumRouter.fromInt(paramType, notify.currentResValue) ?: resParam.currentValue
            // Unmappable ids are dropped; if the device sends an empty list or none map, the old
            // choices are kept. For example, [1, 99] with 99 unknown becomes a one-item list.
            val supportedResList = notify.supportedResolutionListList.mapNotNull { EnumRouter.fromInt(paramType, it) }
                .ifEmpty { resParam.values }
            val updatedResParam = resParam.copy(currentValue = currentRes as NamedEnum, values = supportedResList)
            val updatedGeneralParams = param.generalParams!!.toMutableList().also { it[resIndex] = updatedResParam }

            // The frame rate list depends on the resolution, so it is refreshed together with it
            val fpsIndex = updatedGeneralParams.indexOfFirst { it.pidTree.paramType == ParamType.FRAMERATE }
            // A camera with no frame rate entry gets only its resolution updated.
            if (fpsIndex != -1) {
                @Suppress("UNCHECKED_CAST")
                val fpsParam = updatedGeneralParams[fpsIndex] as? EnumParam<NamedEnum>
                if (fpsParam != null) {
                    // The current frame rate goes through EnumRouter, but the supported list below
                    // goes through FrameRateType.fromInt, so unknown ids in that list are not
                    // dropped.
                    val currentFps = EnumRouter.fromInt(ParamType.FRAMERATE, notify.currentFpsValue) ?: fpsParam.currentValue
                    val supportedFpsList: List<NamedEnum> = notify.supportedFpsListList.map { FrameRateType.fromInt(it) }
                        .ifEmpty { fpsParam.values }
                    val updatedFpsParam = fpsParam.copy(currentValue = currentFps as NamedEnum, values = supportedFpsList)
                    updatedGeneralParams[fpsIndex] = updatedFpsParam
                }
            }

            // Set even when the values are equal to the old ones, so setCurrentData always runs
            // for a matching camera.
            updated = true
            param.copy(generalParams = updatedGeneralParams)
        }?.toMutableList()
        // When no camera matched, currentData is left as it was and nothing is published.
        if (updated) {
            setCurrentData(data.copy(cameraParams = updatedCameraParams))
        }
    }

    /**
     * Sets scene, colour temperature and mode together on the camera named in the message; returns
     * early when the snapshot, camera or existing white balance entry is missing.
     */
    fun onWhiteBalanceChanged(param: NotifyProto.Wb) {
        val cameraType = CameraType.fromInt(param.cameraType)
        val ct = param.ct
        val sceneType = WBSceneType.getType(param.scene)
        // The proto mode is converted to Int before the WBMode lookup.
        val mode = WBMode.fromInt(param.mode.toInt())
        val data = currentData ?: return
        val cameraParams = data.cameraParams ?: return
        val cameraIndex = cameraParams.indexOfFirst { it.cameraId == cameraType }
        if (cameraIndex == -1) return
        val cameraParam = cameraParams[cameraIndex]
        val specialParams = cameraParam.specialParams ?: return
        val wb = specialParams.wb ?: return
        val updatedWb = wb.copy(sceneValue = sceneType, currentValue = ct, currentMode = mode)
        val updatedCameraParams = cameraParams.toMutableList().also {
            it[cameraIndex] = cameraParam.copy(
                specialParams = (cameraParam.specialParams ?: CameraSpecialParams()).copy(wb = updatedWb)
            )
        }
        setCurrentData(data.copy(cameraParams = updatedCameraParams))
    }

    fun applyBooleanParam(cameraType: CameraType, paramType: ParamType, param: NotifyProto.GeneralBoolParams) {
        val value = param.value
        // Works on data.copy() and reassigns currentData only when some group held an entry of
        // this type.
        val data = currentData?.copy() ?: return
        var cameraParamsChanged = false
        var shootingTechChanged = false
        var deviceParamsChanged = false
        var shootingModeChanged = false
        // Only cameras with this id are updated; the flag ends up holding the result for the last
        // matching camera.
        val updatedCameraParams = data.cameraParams?.map { camera ->
            if (camera.cameraId != cameraType) return@map camera
            val result = updateBoolParamInList(camera.generalParams, paramType, value)
            // The same type is looked up in all four groups, so one notification can update
            // several groups at once.
            cameraParamsChanged = result.first
            camera.copy(generalParams = result.second)
        }?.toMutableList()
        val updatedShootingTechSettings = data.shootingTechSettings?.map { tech ->
            if (tech.cameraId != cameraType) return@map tech
            val result = updateBoolParamInList(tech.generalParams, paramType, value)
            shootingTechChanged = result.first
            tech.copy(generalParams = result.second)
        }?.toMutableList()
        // Device and shooting-mode params are not tied to a camera, so they are updated whatever
        // cameraType the id names.
        val updatedDeviceParams = data.deviceParams?.let { deviceParams ->
            val result = updateBoolParamInList(deviceParams.generalParams, paramType, value)
            deviceParamsChanged = result.first
            deviceParams.copy(generalParams = result.second)
        }
        val updatedShootingModeParams = data.shootingModeParams?.let { modeParams ->
            val result = updateBoolParamInList(modeParams.generalParams, paramType, value)
            shootingModeChanged = result.first
            modeParams.copy(generalParams = result.second)
        }
        // If no group holds an entry of this type, setCurrentData is skipped and listeners are not
        // told anything.
        if (cameraParamsChanged || shootingTechChanged || deviceParamsChanged || shootingModeChanged) {
            setCurrentData(
                data.copy(
                    cameraParams = updatedCameraParams,
                    shootingTechSettings = updatedShootingTechSettings,
                    deviceParams = updatedDeviceParams,
                    shootingModeParams = updatedShootingModeParams
                )
            )
        }
    }

    /**
     * Same flow as applyBooleanParam, but the value is a Float and is stored as a Double.
     */
    fun applyFloatParam(cameraType: CameraType, paramType: ParamType, param: NotifyProto.GeneralFloatParam) {
        val value = param.value
        val data = currentData?.copy() ?: return
        var cameraParamsChanged = false
        var shootingTechChanged = false
        var deviceParamsChanged = false
        var shootingModeChanged = false
        val updatedCameraParams = data.cameraParams?.map { camera ->
            if (camera.cameraId != cameraType) return@map camera
            val result = updateFloatParamInList(camera.generalParams, paramType, value)
            cameraParamsChanged = result.first
            camera.copy(generalParams = result.second)
        }?.toMutableList()
        val updatedShootingTechSettings = data.shootingTechSettings?.map { tech ->
            if (tech.cameraId != cameraType) return@map tech
            val result = updateFloatParamInList(tech.generalParams, paramType, value)
            shootingTechChanged = result.first
            tech.copy(generalParams = result.second)
        }?.toMutableList()
        val updatedDeviceParams = data.deviceParams?.let { deviceParams ->
            val result = updateFloatParamInList(deviceParams.generalParams, paramType, value)
            deviceParamsChanged = result.first
            deviceParams.copy(generalParams = result.second)
        }
        val updatedShootingModeParams = data.shootingModeParams?.let { modeParams ->
            val result = updateFloatParamInList(modeParams.generalParams, paramType, value)
            shootingModeChanged = result.first
            modeParams.copy(generalParams = result.second)
        }
        if (cameraParamsChanged || shootingTechChanged || deviceParamsChanged || shootingModeChanged) {
            setCurrentData(
                data.copy(
                    cameraParams = updatedCameraParams,
                    shootingTechSettings = updatedShootingTechSettings,
                    deviceParams = updatedDeviceParams,
                    shootingModeParams = updatedShootingModeParams
                )
            )
        }
    }

    /**
     * Same flow as applyBooleanParam; int values can also set enum params through EnumRouter.
     */
    fun applyIntParam(cameraType: CameraType, paramType: ParamType, param: NotifyProto.GeneralIntParam) {
        val value = param.value
        val data = currentData?.copy() ?: return
        var cameraParamsChanged = false
        var shootingTechChanged = false
        var deviceParamsChanged = false
        var shootingModeChanged = false
        val updatedCameraParams = data.cameraParams?.map { camera ->
            if (camera.cameraId != cameraType) return@map camera
            val result = updateIntParamInList(camera.generalParams, paramType, value)
            cameraParamsChanged = result.first
            camera.copy(generalParams = result.second)
        }?.toMutableList()
        val updatedShootingTechSettings = data.shootingTechSettings?.map { tech ->
            if (tech.cameraId != cameraType) return@map tech
            val result = updateIntParamInList(tech.generalParams, paramType, value)
            shootingTechChanged = result.first
            tech.copy(generalParams = result.second)
        }?.toMutableList()
        val updatedDeviceParams = data.deviceParams?.let { deviceParams ->
            val result = updateIntParamInList(deviceParams.generalParams, paramType, value)
            deviceParamsChanged = result.first
            deviceParams.copy(generalParams = result.second)
        }
        val updatedShootingModeParams = data.shootingModeParams?.let { modeParams ->
            val result = updateIntParamInList(modeParams.generalParams, paramType, value)
            shootingModeChanged = result.first
            modeParams.copy(generalParams = result.second)
        }
        if (cameraParamsChanged || shootingTechChanged || deviceParamsChanged || shootingModeChanged) {
            setCurrentData(
                data.copy(
                    cameraParams = updatedCameraParams,
                    shootingTechSettings = updatedShootingTechSettings,
                    deviceParams = updatedDeviceParams,
                    shootingModeParams = updatedShootingModeParams
                )
            )
        }
    }

    /**
     * Returns whether an entry of the type was found, together with the list to store. A changed
     * entry is written into a new list, and the list passed in is left as it was.
     */
    fun updateIntParamInList(
        params: List<GeneralParam>?,
        paramType: ParamType,
        value: Int
    ): Pair<Boolean, List<GeneralParam>?> {
        val index = params?.indexOfFirst { it.pidTree.paramType == paramType } ?: -1
        // A null list or a missing type returns false with the list unchanged.
        if (index == -1) return Pair(false, params)
        val param = params!![index]
        val updatedParam: GeneralParam = when (param) {
            is GeneralIntParam -> param.copy(currentValue = value)
            is EnumParam<*> -> {
                // An int with no enum mapping keeps the current value; for example, an unknown
                // resolution id leaves the resolution as it was.
                val newValue = EnumRouter.fromInt(paramType, value) ?: param.currentValue
                @Suppress("UNCHECKED_CAST")
                (param as EnumParam<NamedEnum>).copy(currentValue = newValue as NamedEnum)
            }
            else -> return Pair(true, params)
        }
        // The found entry is replaced at its own index, so list order is kept.
        val updatedParams = params.toMutableList().also { it[index] = updatedParam }
        return Pair(true, updatedParams)
    }

    fun updateBoolParamInList(
        params: List<GeneralParam>?,
        paramType: ParamType,
        value: Boolean
    ): Pair<Boolean, List<GeneralParam>?> {
        // Only the first entry of the type is considered. If it is not a GeneralBooleanParam, the
        // result is true but the list is returned as it was.
        val index = params?.indexOfFirst { it.pidTree.paramType == paramType } ?: -1
        if (index == -1) return Pair(false, params)
        val param = params!![index]
        return if (param is GeneralBooleanParam) {
            val updatedParam = param.copy(currentValue = value)
            val updatedParams = params.toMutableList().also { it[index] = updatedParam }
            Pair(true, updatedParams)
        } else {
            Pair(true, params)
        }
    }

    fun updateFloatParamInList(
        params: List<GeneralParam>?,
        paramType: ParamType,
        value: Float
    ): Pair<Boolean, List<GeneralParam>?> {
        val index = params?.indexOfFirst { it.pidTree.paramType == paramType } ?: -1
        if (index == -1) return Pair(false, params)
        val param = params!![index]
        return if (param is GeneralFloatParam) {
            // The float is widened to Double for storage.
            val updatedParam = param.copy(currentValue = value.toDouble())
            val updatedParams = params.toMutableList().also { it[index] = updatedParam }
            Pair(true, updatedParams)
        } else {
            Pair(true, params)
        }
    }

    /**
     * Another entry point for the same white balance update.
     */
    fun onWhiteBalanceNotify(param: NotifyProto.Wb) {
        onWhiteBalanceChanged(param)
    }

    // ═══════════════════════════════════════════════════════════════
    // Change Detection
    // ═══════════════════════════════════════════════════════════════

    fun findGeneralParamByType(params: List<GeneralParam>, type: ParamType): GeneralParam? {
        // Matches on the entry's paramType property, while the update helpers match on
        // pidTree.paramType.
        return params.firstOrNull { it.paramType == type }
    }

    fun hasCameraParamChanged(
        oldCameraParams: List<CameraParam>,
        newData: ParamAndSettingData,
        type: ParamType
    ): Boolean {
        // An empty old list gives false, so nothing is reported when there were no cameras before.
        if (oldCameraParams.isEmpty()) return false
        // Only cameras in the old snapshot are checked; a camera present only in the new data is
        // never compared. A camera that has lost the entry compares as changed, because the old
        // entry is not equal to null.
        return oldCameraParams.any { old ->
            val oldParam = old.generalParams?.let { findGeneralParamByType(it, type) }
            val newParam = newData.cameraParams?.firstOrNull { it.cameraId == old.cameraId }
                ?.generalParams?.let { findGeneralParamByType(it, type) }
            // Uses equality, so a new copy holding the same values does not count as a change.
            oldParam != newParam
        }
    }

    fun findCropRatioParam(params: List<GeneralParam>): EnumParam<*>? {
        // The entry must be an enum param to count as the crop ratio; an entry of another class
        // under that type is ignored.
        return params.firstOrNull { it is EnumParam<*> && it.pidTree.paramType == ParamType.CROP_RATIO } as? EnumParam<*>
    }

    fun hasCropRatioChanged(
        oldCameraParams: List<CameraParam>,
        newData: ParamAndSettingData
    ): Boolean {
        if (oldCameraParams.isEmpty()) return false
        return oldCameraParams.any { old ->
            val oldParam = old.generalParams?.let { findCropRatioParam(it) }
            val newParam = newData.cameraParams?.firstOrNull { it.cameraId == old.cameraId }
                ?.generalParams?.let { findCropRatioParam(it) }
            oldParam != newParam
        }
    }

    /**
     * Compares each old camera's exposure entry with the one on the same camera id in the new
     * data.
     */
    fun hasExposureChanged(oldCameraParams: List<CameraParam>, newData: ParamAndSettingData): Boolean {
        if (oldCameraParams.isEmpty()) return false
        return oldCameraParams.any { old ->
            val oldExp = old.specialParams?.exp
            val newExp = newData.cameraParams?.firstOrNull { it.cameraId == old.cameraId }?.specialParams?.exp
            oldExp != newExp
        }
    }

    fun findFilterTypeParam(params: List<GeneralParam>): EnumParam<*>? {
        // As with the crop ratio, only an enum entry counts as the filter type.
        return params.firstOrNull { it is EnumParam<*> && it.pidTree.paramType == ParamType.FILTER_TYPE } as? EnumParam<*>
    }

    fun hasFilterTypeChanged(
        oldCameraParams: List<CameraParam>,
        newData: ParamAndSettingData
    ): Boolean {
        if (oldCameraParams.isEmpty()) return false
        return oldCameraParams.any { old ->
            val oldFilter = old.generalParams?.let { findFilterTypeParam(it) }
            val newFilter = newData.cameraParams?.firstOrNull { it.cameraId == old.cameraId }
                ?.generalParams?.let { findFilterTypeParam(it) }
            oldFilter != newFilter
        }
    }

    /**
     * Same comparison as hasExposureChanged, applied to the gain entry.
     */
    fun hasGainChanged(oldCameraParams: List<CameraParam>, newData: ParamAndSettingData): Boolean {
        if (oldCameraParams.isEmpty()) return false
        return oldCameraParams.any { old ->
            val oldGain = old.specialParams?.gain
            val newGain = newData.cameraParams?.firstOrNull { it.cameraId == old.cameraId }?.specialParams?.gain
            oldGain != newGain
        }
    }

    fun hasShootingModeParamChanged(
        modeParams: List<GeneralParam>,
        newData: ParamAndSettingData,
        type: ParamType
    ): Boolean {
        // There is no empty-list shortcut here. If the type is missing in both snapshots, null
        // equals null and nothing is reported.
        val oldParam = findGeneralParamByType(modeParams, type)
        val newParam = newData.shootingModeParams?.generalParams?.let { findGeneralParamByType(it, type) }
        return oldParam != newParam
    }

    fun hasShootingTechParamChanged(
        oldShootingTechParams: List<ShootingTechSetting>,
        newData: ParamAndSettingData,
        type: ParamType
    ): Boolean {
        // Shooting-technique settings are matched by camera id, so each technique group is
        // compared with its counterpart.
        if (oldShootingTechParams.isEmpty()) return false
        return oldShootingTechParams.any { tech ->
            val oldParam = tech.generalParams?.let { findGeneralParamByType(it, type) }
            val newParam = newData.shootingTechSettings?.firstOrNull { it.cameraId == tech.cameraId }
                ?.generalParams?.let { findGeneralParamByType(it, type) }
            oldParam != newParam
        }
    }

    /**
     * Same comparison as hasExposureChanged, applied to the white balance entry.
     */
    fun hasWhiteBalanceChanged(oldCameraParams: List<CameraParam>, newData: ParamAndSettingData): Boolean {
        if (oldCameraParams.isEmpty()) return false
        return oldCameraParams.any { old ->
            val oldWb = old.specialParams?.wb
            val newWb = newData.cameraParams?.firstOrNull { it.cameraId == old.cameraId }?.specialParams?.wb
            oldWb != newWb
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // Change Notifications
    // ═══════════════════════════════════════════════════════════════

    // The numbers passed to publish are the tags of the channels that listeners observe
    fun dispatchParamChanges(oldData: ParamAndSettingData?, newData: ParamAndSettingData?) {
        // Clearing the snapshot publishes Unit on tag 200 and nothing else.
        val data = newData ?: run {
            TaggedLiveDataRegistry.publish(200, Unit)
            return
        }
        // Tag 200 always receives the full new snapshot, even on the first load.
        TaggedLiveDataRegistry.publish(200, data)

        // With no previous snapshot there is nothing to compare, so only tag 200 is published.
        val old = oldData ?: return
        // Tag 236 also receives the full snapshot whenever an old one existed, whether or not
        // anything changed.
        TaggedLiveDataRegistry.publish(236, data)

        // Each helper compares old and new data itself and publishes only when its own value
        // changed.
        notifyExposureChange(old, data)
        notifyGainChange(old, data)
        notifyWhiteBalanceChange(old, data)

        // Each pair maps a camera parameter type to the tag that receives its Tele/Wide pair when
        // it changes.
        listOf(
            ParamType.BRIGHTNESS to 204,
            ParamType.CONTRAST to 205,
            ParamType.SATURATION to 206,
            ParamType.HUE to 207,
            ParamType.SHARPNESS to 208,
            ParamType.PREVIEW_QUALITY to 211,
            ParamType.RESOLUTION to 231,
            ParamType.FRAMERATE to 232,
            ParamType.TL_FRAMERATE to 233
        ).forEach { (type, tag) -> notifyIntParamChange(old, data, type, tag) }

        notifyCropRatioChange(old, data)
        notifyFilterTypeChange(old, data)

        // The flag picks the source. True means the General entry of the shooting-technique
        // settings, published alone; false means a Tele/Wide pair taken from the camera params.
        listOf(
            Triple(ParamType.PHOTO_FORMAT, 214, true),
            Triple(ParamType.STACK_FORMAT, 215, true),
            Triple(ParamType.STACK_COUNT, 216, false),
            Triple(ParamType.STACK_MOSAIC_COUNT, 217, false),
            Triple(ParamType.PHOTO_DISPLAY_SOURCE, 218, true),
            Triple(ParamType.BURST_PHOTO_FORMAT, 220, true),
            Triple(ParamType.BURST_COUNT, 221, true),
            Triple(ParamType.BURST_INTERVAL_TIME, 222, true),
            Triple(ParamType.VIDEO_FORMAT, 223, true),
            Triple(ParamType.TIMELAPSE_VIDEO_FORMAT, 224, true),
            Triple(ParamType.TIMELAPSE_INTERVAL_TIME, 225, true),
            Triple(ParamType.TIMELAPSE_TOTAL_TIME, 226, true),
            Triple(ParamType.PANO_PHOTO_FORMAT, 227, true),
            Triple(ParamType.PANO_ROW, 228, true),
            Triple(ParamType.PANO_COL, 229, true),
            Triple(ParamType.STARTRAIL_VIDEO_MODE, 237, true),
            Triple(ParamType.STARTRAIL_TOTAL_TIME, 238, true),
            Triple(ParamType.SAVE_SINGLE_IMAGE, 239, true)
        ).forEach { (type, tag, isSameCamera) ->
            notifyShootingTechParamChange(old, data, type, tag, isSameCamera)
        }

        // Shooting-mode params are compared on their own group and published as a single param.
        listOf(
            ParamType.AUTO_CALIBRATION to 235
        ).forEach { (type, tag) -> notifyShootingModeParamChange(old, data, type, tag) }
    }

    private fun notifyExposureChange(old: ParamAndSettingData, data: ParamAndSettingData) {
        // Both cameras are read before the check, but they are published only if some camera's
        // exposure changed.
        val tele = data.cameraParams?.firstOrNull { it.cameraId == CameraType.Tele }?.specialParams?.exp
        val wide = data.cameraParams?.firstOrNull { it.cameraId == CameraType.Wide }?.specialParams?.exp
        if (hasExposureChanged(old.cameraParams ?: emptyList(), data)) {
            // With no current technique set, the single-shot range is used for filtering.
            val currentTech = CameraStateManager.getShootingTechLiveData().value ?: ShootingTech.SINGLE_SHOT
            val filteredTeleValue = tele?.let {
                it.copy(values = filterValuesByTechRange(currentTech, it.range, it.values))
            }
            val filteredWideValue = wide?.let {
                it.copy(values = filterValuesByTechRange(currentTech, it.range, it.values))
            }
            val pair = Pair(filteredTeleValue, filteredWideValue)
            // The published values keep only the exposure choices allowed by the current
            // technique's range; a camera without exposure appears as null in the pair.
            TaggedLiveDataRegistry.publish(201, pair)
            // A new exposure can change the status text, so it is rebuilt from the already stored
            // snapshot.
            TaggedLiveDataRegistry.publish(234, buildCameraStatus())
        }
    }

    private fun notifyWhiteBalanceChange(old: ParamAndSettingData, data: ParamAndSettingData) {
        val tele = data.cameraParams?.find { it.cameraId == CameraType.Tele }?.specialParams?.wb
        val wide = data.cameraParams?.find { it.cameraId == CameraType.Wide }?.specialParams?.wb
        if (hasWhiteBalanceChanged(old.cameraParams ?: emptyList(), data)) {
            // The pair is Tele first, then Wide.
            TaggedLiveDataRegistry.publish(203, Pair(tele?.copy(), wide?.copy()))
        }
    }

    private fun notifyCropRatioChange(old: ParamAndSettingData?, data: ParamAndSettingData) {
        val teleCrop = data.cameraParams?.find { it.cameraId == CameraType.Tele }
            ?.generalParams?.let { findCropRatioParam(it) }
        val wideCrop = data.cameraParams?.find { it.cameraId == CameraType.Wide }
            ?.generalParams?.let { findCropRatioParam(it) }
        // Tag 209 receives a Tele/Wide pair here, while onCropRatioSwitched sends a single param
        // on the same tag.
        if (hasCropRatioChanged(old?.cameraParams ?: emptyList(), data)) {
            TaggedLiveDataRegistry.publish(209,
                Pair(teleCrop?.copy(), wideCrop?.copy())
            )
        }
    }

    private fun notifyFilterTypeChange(old: ParamAndSettingData?, data: ParamAndSettingData) {
        val teleFilter = data.cameraParams?.find { it.cameraId == CameraType.Tele }
            ?.generalParams?.let { findFilterTypeParam(it) }
        val wideFilter = data.cameraParams?.find { it.cameraId == CameraType.Wide }
            ?.generalParams?.let { findFilterTypeParam(it) }
        if (hasFilterTypeChanged(old?.cameraParams ?: emptyList(), data)) {
            TaggedLiveDataRegistry.publish(213,
                Pair(teleFilter?.copy(), wideFilter?.copy())
            )
        }
    }

    /**
     * Gain choices are filtered by the current technique's range, the same way as exposure, before
     * the Tele/Wide pair goes to tag 202.
     */
    private fun notifyGainChange(old: ParamAndSettingData?, data: ParamAndSettingData) {
        val tele = data.cameraParams?.find { it.cameraId == CameraType.Tele }?.specialParams?.gain
        val wide = data.cameraParams?.find { it.cameraId == CameraType.Wide }?.specialParams?.gain
        if (hasGainChanged(old?.cameraParams ?: emptyList(), data)) {
            val currentTech = CameraStateManager.getShootingTechLiveData().value ?: ShootingTech.SINGLE_SHOT
            TaggedLiveDataRegistry.publish(202, Pair(
                tele?.let { it.copy(values = filterValuesByTechRange(currentTech, it.range, it.values)) },
                wide?.let { it.copy(values = filterValuesByTechRange(currentTech, it.range, it.values)) }
            ))
        }
    }

    /**
     * Nothing is published without an old camera list.
     */
    private fun notifyIntParamChange(old: ParamAndSettingData?, data: ParamAndSettingData, type: ParamType, tag: Int) {
        val tele = data.cameraParams?.find { it.cameraId == CameraType.Tele }?.generalParams?.let { findGeneralParamByType(it, type) }
        val wide = data.cameraParams?.find { it.cameraId == CameraType.Wide }?.generalParams?.let { findGeneralParamByType(it, type) }
        val oldCameraParams = old?.cameraParams
        if (oldCameraParams != null) {
            if (hasCameraParamChanged(oldCameraParams, data, type)) {
                // Both missing still publishes a pair of nulls, so listeners learn the entry is
                // gone.
                if (tele == null && wide == null) {
                    TaggedLiveDataRegistry.publish(tag, Pair(tele, wide))
                } else if (wide == null) {
                    if (tele is EnumParam<*>) TaggedLiveDataRegistry.publish(tag, Pair(tele.copy(), wide))
                    else if (tele is GeneralIntParam) TaggedLiveDataRegistry.publish(tag, Pair(tele.copy(), wide))
                } else if (tele == null) {
                    if (wide is EnumParam<*>) TaggedLiveDataRegistry.publish(tag, Pair(tele, wide.copy()))
                    else if (wide is GeneralIntParam) TaggedLiveDataRegistry.publish(tag, Pair(tele, wide.copy()))
                } else if (tele is GeneralIntParam && wide is GeneralIntParam) {
                    TaggedLiveDataRegistry.publish(tag, Pair(tele.copy(), wide.copy()))
                } else if (tele is EnumParam<*> && wide is EnumParam<*>) {
                    TaggedLiveDataRegistry.publish(tag, Pair(tele.copy(), wide.copy()))
                }
                // Runs whenever the timelapse frame rate changed, even if no pair was published.
                if (type == ParamType.TL_FRAMERATE) {
                    TaggedLiveDataRegistry.publish(234, buildCameraStatus())
                }
            }
        }
    }

    private fun notifyShootingTechParamChange(
        old: ParamAndSettingData?, data: ParamAndSettingData, type: ParamType, tag: Int, isSameCamera: Boolean
    ) {
        val oldTechSettings = old?.shootingTechSettings
        // Change detection for both branches looks at the shooting-technique settings, not at the
        // camera params.
        if (isSameCamera) {
            // Only the General technique group is read for these types.
            val newParam = data.shootingTechSettings?.find { it.cameraId == CameraType.General }
                ?.generalParams?.let { findGeneralParamByType(it, type) }
            // A missing new entry falls to the else branch and null is published.
            if (oldTechSettings != null && hasShootingTechParamChanged(oldTechSettings, data, type)) {
                when (newParam) {
                    is GeneralIntParam -> TaggedLiveDataRegistry.publish(tag, newParam.copy())
                    is EnumParam<*> -> TaggedLiveDataRegistry.publish(tag, newParam.copy())
                    is GeneralBooleanParam -> TaggedLiveDataRegistry.publish(tag, newParam.copy())
                    else -> TaggedLiveDataRegistry.publish(tag, newParam)
                }
                // Timelapse total time and interval feed the status text, so it is rebuilt when
                // they change.
                if (type == ParamType.TIMELAPSE_TOTAL_TIME || type == ParamType.TIMELAPSE_INTERVAL_TIME) {
                    TaggedLiveDataRegistry.publish(234, buildCameraStatus())
                }
            }
        } else {
            // These types are read from the Tele and Wide camera params, while the change check
            // compares the technique settings.
            val tele = data.cameraParams?.find { it.cameraId == CameraType.Tele }
                ?.generalParams?.let { findGeneralParamByType(it, type) }
            val wide = data.cameraParams?.find { it.cameraId == CameraType.Wide }
                ?.generalParams?.let { findGeneralParamByType(it, type) }
            // The rules for publishing the pair are the same as in notifyIntParamChange.
            if (oldTechSettings != null && hasShootingTechParamChanged(oldTechSettings, data, type)) {
                if (tele == null && wide == null) {
                    TaggedLiveDataRegistry.publish(tag, Pair(tele, wide))
                } else if (wide == null) {
                    if (tele is EnumParam<*>) TaggedLiveDataRegistry.publish(tag, Pair(tele.copy(), wide))
                    else if (tele is GeneralIntParam) TaggedLiveDataRegistry.publish(tag, Pair(tele.copy(), wide))
                } else if (tele == null) {
                    if (wide is EnumParam<*>) TaggedLiveDataRegistry.publish(tag, Pair(tele, wide.copy()))
                    else if (wide is GeneralIntParam) TaggedLiveDataRegistry.publish(tag, Pair(tele, wide.copy()))
                } else {
                    if (tele is GeneralIntParam && wide is GeneralIntParam) {
                        TaggedLiveDataRegistry.publish(tag, Pair(tele.copy(), wide.copy()))
                    } else if (tele is EnumParam<*> && wide is EnumParam<*>) {
                        TaggedLiveDataRegistry.publish(tag, Pair(tele.copy(), wide.copy()))
                    }
                }
            }
        }
    }

    private fun notifyShootingModeParamChange(old: ParamAndSettingData?, data: ParamAndSettingData, type: ParamType, tag: Int) {
        val newParam = data.shootingModeParams?.generalParams?.let { findGeneralParamByType(it, type) }
        // Without an old shooting-mode list nothing is published, even on a first value.
        val oldModeParams = old?.shootingModeParams?.generalParams
        if (oldModeParams != null) {
            if (hasShootingModeParamChanged(oldModeParams, data, type)) {
                when (newParam) {
                    is GeneralIntParam -> TaggedLiveDataRegistry.publish(tag, newParam.copy())
                    is EnumParam<*> -> TaggedLiveDataRegistry.publish(tag, newParam.copy())
                    is GeneralBooleanParam -> TaggedLiveDataRegistry.publish(tag, newParam.copy())
                    else -> TaggedLiveDataRegistry.publish(tag, newParam)
                }
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // Param Copies
    // ═══════════════════════════════════════════════════════════════

    fun getAutoCalibrationWideRectParam(): BaseParam? {
        // The wide-rect flag is in the device params, so camera and technique play no part in the
        // lookup.
        return getParamCopy(ParamType.AUTO_CALIBRATION_WIDE_RECT, CameraType.General, ShootingTech.UNKNOWN)
    }

    fun getParam(type: ParamType, cameraType: CameraType, tech: ShootingTech): BaseParam? =
        getParamCopy(type, cameraType, tech)

    /**
     * Each type is read from the group that holds it, and a copy is returned so callers cannot
     * change the stored snapshot. Types not listed return null, as does a missing snapshot or an
     * entry of the wrong class.
     */
    fun getParamCopy(type: ParamType, cameraType: CameraType, tech: ShootingTech): BaseParam? {
        val data = currentData
        return when (type) {
            // The choices are cut to the range for the given technique; for example, with a range
            // of 100 to 1000, the values 50 and 2000 are dropped.
            ParamType.EXP -> data?.cameraParams?.find { it.cameraId == cameraType }?.specialParams?.exp?.let {
                it.copy(values = filterValuesByTechRange(tech, it.range, it.values))
            }
            ParamType.GAIN -> data?.cameraParams?.find { it.cameraId == cameraType }?.specialParams?.gain?.let {
                it.copy(values = filterValuesByTechRange(tech, it.range, it.values))
            }
            ParamType.WB -> data?.cameraParams?.find { it.cameraId == cameraType }?.specialParams?.wb?.copy()
            ParamType.BRIGHTNESS, ParamType.CONTRAST, ParamType.SATURATION, ParamType.HUE, ParamType.SHARPNESS ->
                (data?.cameraParams?.find { it.cameraId == cameraType }?.generalParams
                    ?.find { it.pidTree.paramType == type } as? GeneralIntParam)?.copy()
            ParamType.REALTIME_AUTO_FOCUS, ParamType.ND_FILTER ->
                (data?.cameraParams?.find { it.cameraId == cameraType }?.generalParams
                    ?.find { it.pidTree.paramType == type } as? GeneralBooleanParam)?.copy()
            ParamType.FILTER_TYPE, ParamType.CROP_RATIO, ParamType.RESOLUTION, ParamType.FRAMERATE, ParamType.TL_FRAMERATE ->
                (data?.cameraParams?.find { it.cameraId == cameraType }?.generalParams
                    ?.find { it.pidTree.paramType == type } as? EnumParam<*>)?.copy()
            // These types are always read from the General technique group, whatever camera is
            // asked for.
            ParamType.PHOTO_FORMAT, ParamType.PHOTO_DISPLAY_SOURCE, ParamType.STACK_FORMAT, ParamType.PHOTO_BINNING,
            ParamType.BURST_PHOTO_FORMAT, ParamType.VIDEO_FORMAT, ParamType.TIMELAPSE_VIDEO_FORMAT, ParamType.PANO_PHOTO_FORMAT ->
                (data?.shootingTechSettings?.find { it.cameraId == CameraType.General }?.generalParams
                    ?.find { it.pidTree.paramType == type } as? EnumParam<*>)?.copy()
            // Stack counts and ratios are read from the technique group of the camera that is
            // asked for.
            ParamType.STACK_COUNT, ParamType.STACK_MOSAIC_COUNT, ParamType.STACK_HO_RATIO, ParamType.STACK_SO_RATIO ->
                (data?.shootingTechSettings?.find { it.cameraId == cameraType }?.generalParams
                    ?.find { it.pidTree.paramType == type } as? GeneralIntParam)?.copy()
            ParamType.BURST_COUNT, ParamType.BURST_INTERVAL_TIME, ParamType.TIMELAPSE_INTERVAL_TIME,
            ParamType.TIMELAPSE_TOTAL_TIME, ParamType.PANO_ROW, ParamType.PANO_COL ->
                (data?.shootingTechSettings?.find { it.cameraId == CameraType.General }?.generalParams
                    ?.find { it.pidTree.paramType == type } as? GeneralIntParam)?.copy()
            ParamType.STARTRAIL_VIDEO_MODE ->
                (data?.shootingTechSettings?.find { it.cameraId == CameraType.General }?.generalParams
                    ?.find { it.pidTree.paramType == type } as? EnumParam<*>)?.copy()
            ParamType.STARTRAIL_TOTAL_TIME ->
                (data?.shootingTechSettings?.find { it.cameraId == CameraType.General }?.generalParams
                    ?.find { it.pidTree.paramType == type } as? GeneralIntParam)?.copy()
            ParamType.SAVE_SINGLE_IMAGE -> {
                val param = data?.shootingTechSettings?.find { it.cameraId == CameraType.General }
                    ?.generalParams?.find { it.pidTree.paramType == type }
                (param as? GeneralBooleanParam)?.copy()
            }
            ParamType.AUTO_CALIBRATION -> {
                val param = data?.shootingModeParams?.generalParams?.find { it.pidTree.paramType == type }
                (param as? GeneralBooleanParam)?.copy()
            }
            ParamType.AUTO_CALIBRATION_WIDE_RECT -> {
                val param = data?.deviceParams?.generalParams?.find { it.pidTree.paramType == type }
                (param as? GeneralBooleanParam)?.copy()
            }
            // Matches camera and technique but not shooting mode, so the first auto entry for that
            // camera and technique is returned.
            ParamType.AUTO_SET -> data?.autoParams?.find {
                it.cameraType == cameraType && it.shootingTech == tech
            }?.copy()
            // A new default GridLineParam is built each time; the snapshot is not read.
            ParamType.GRID_LINE -> GridLineParam()
            // HDR is read from the Tele technique group whatever camera is asked for.
            ParamType.HDR_SWITCH -> {
                val param = data?.shootingTechSettings?.find { it.cameraId == CameraType.Tele }
                    ?.generalParams?.find { it.pidTree.paramType == type }
                (param as? GeneralBooleanParam)?.copy()
            }
            else -> null
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // Status Helpers
    // ═══════════════════════════════════════════════════════════════

    fun buildCameraStatus(): String {
        // Gathers the timelapse and exposure inputs from the General technique group and the Wide
        // camera, then passes them to CameraStatusFormatter. Any missing input is passed on as
        // null.
        val data = currentData
        val generalParams = data?.shootingTechSettings?.find { it.cameraId == CameraType.General }?.generalParams
        // Falls back to NORMAL when no mode list has been received.
        val shootingType = ShootingModeWsResponseHandle.instance.modeList.value?.shootingType ?: ShootingModeType.NORMAL
        val wideCamera = data?.cameraParams?.find { it.cameraId == CameraType.Wide }
        val totalTime = generalParams?.let { findTimelapseTotalTimeParam(it)?.currentValue }
        val frameRate = wideCamera?.generalParams?.let { getTimelapseFrameRate(it) }
        // An interval of 0 is passed on as 0.5, so the formatter never gets a zero interval.
        val interval = generalParams?.let { findTimelapseIntervalParam(it) }?.let { toNonZeroDouble(it) }
        val exposureTime = wideCamera?.specialParams?.exp?.let { parseExposureSeconds(it) }
        // Without a Wide exposure entry, auto exposure is reported as false.
        val isAutoExposure = wideCamera?.specialParams?.exp?.isAuto ?: false
        return CameraStatusFormatter.format(shootingType, totalTime, frameRate, interval, exposureTime, isAutoExposure)
    }

    fun findTimelapseIntervalParam(params: List<GeneralParam>): GeneralIntParam? {
        return params.firstOrNull { it is GeneralIntParam && it.pidTree.paramType == ParamType.TIMELAPSE_INTERVAL_TIME } as? GeneralIntParam
    }

    fun findTimelapseTotalTimeParam(params: List<GeneralParam>): GeneralIntParam? {
        return params.firstOrNull { it is GeneralIntParam && it.pidTree.paramType == ParamType.TIMELAPSE_TOTAL_TIME } as? GeneralIntParam
    }

    fun getTimelapseFrameRate(params: List<GeneralParam>): Int? {
        val param = findGeneralParamByType(params, ParamType.TL_FRAMERATE)
        val enumParam = param as? EnumParam<*>
        // Null when there is no entry, it is not an enum, or its current value is null. A current
        // value of another class would fail this cast.
        val value = enumParam?.currentValue as FrameRateType? ?: return null
        return frameRateToInt(value)
    }

    // Turns a shutter label such as "1/250", "500ms", "2s" or "2" into seconds
    fun parseExposureSeconds(param: ExposureParam): Double? {
        // Looks up the label of the current value among the choices; returns null when the value
        // is not among them or has no name.
        val values = param.values ?: return null
        val found = values.find { it.value == param.currentValue } ?: return null
        val raw = found.name ?: return null
        // Case and spaces are ignored, so "1 / 250" and "2S" parse the same as "1/250" and "2s".
        val text = raw.lowercase(Locale.ROOT).replace(" ", "")
        val baseValue = when {
            // A fraction is handled first: "1/250" gives 0.004, while "1/0" and "1/2/3" give null.
            text.contains("/") -> {
                val parts = text.split("/")
                if (parts.size != 2) return null
                val numerator = parts[0].toDoubleOrNull() ?: return null
                val denominator = parts[1].toDoubleOrNull() ?: return null
                if (denominator == 0.0) return null
                numerator / denominator
            }
            // "ms" must be tested before "s", because "500ms" also ends in "s" and would otherwise
            // fail to parse; "500ms" gives 0.5.
            text.endsWith("ms") -> text.removeSuffix("ms").toDoubleOrNull()?.div(1000.0) ?: return null
            // "2s" gives 2.0, and a bare number such as "2" is read as seconds in the next branch.
            text.endsWith("s") -> text.removeSuffix("s").toDoubleOrNull() ?: return null
            else -> text.toDoubleOrNull() ?: return null
        }
        return baseValue
    }

    /**
     * The when has no else branch, so a new FrameRateType constant must be added here before the
     * code compiles. UNKNOWN returns null.
     */
    fun frameRateToInt(type: FrameRateType): Int? {
        return when (type) {
            FrameRateType.FRAME_RATE_30FPS -> 30
            FrameRateType.FRAME_RATE_25FPS -> 25
            FrameRateType.FRAME_RATE_60FPS -> 60
            FrameRateType.FRAME_RATE_90FPS -> 90
            FrameRateType.FRAME_RATE_120FPS -> 120
            FrameRateType.UNKNOWN -> null
        }
    }

    fun toNonZeroDouble(param: GeneralIntParam): Double {
        // For example, 0 gives 0.5 and 5 gives 5.0.
        return if (param.currentValue == 0) 0.5 else param.currentValue.toDouble()
    }

    // ═══════════════════════════════════════════════════════════════
    // Range Filtering
    // ═══════════════════════════════════════════════════════════════

    fun filterValuesByTechRange(
        currentTech: ShootingTech,
        ranges: List<TechRange>,
        values: List<NamedValue>?
    ): List<NamedValue>? {
        // A null list stays null.
        if (values == null) return null
        // If no range is defined for the technique, the list is returned unfiltered.
        val range = ranges.find { it.shootingTech == currentTech } ?: return values
        val min = range.minValue
        val max = range.maxValue
        // Both bounds are inclusive; for example, with a min of 100 and a max of 1000, both 100
        // and 1000 are kept. If min is above max, the result is empty.
        return values.filter { it.value in min..max }
    }
}

/** The current copy of a camera's param of a type for a technique (see CameraParamUpdater.getParamCopy). */
fun getParam(cameraType: CameraType, type: ParamType, tech: ShootingTech): BaseParam? =
    CameraParamUpdater.getParamCopy(type, cameraType, tech)

/**
 * On the JVM, the extension receiver becomes the first parameter, so without a separate JVM name
 * this function would clash with the top-level getParam(CameraType, ParamType, ShootingTech).
 */
@JvmName("getParamOf")
fun CameraType.getParam(type: ParamType, tech: ShootingTech): BaseParam? =
    CameraParamUpdater.getParamCopy(type, this, tech)
