package com.belrorel.dwarflab.data.bean.camera

import com.belrorel.dwarflab.proto.BaseProto
import unnamed.DeviceParamUtils

/**
 * Every default method hands this instance to DeviceParamUtils, so all state changes and lookups
 * happen there.
 */
interface DeviceParam {
    companion object {
        private const val TAG = "DeviceParam"
    }

    var id: Int


    var name: String


    var subName: String


    var supportMode: List<ParamMode>


    var defaultModeIndex: Int


    var currentInfo: ParamCurrentInfo


    var sceneMode: SceneMode?


    var gearMode: GearMode?


    var continueMode: ContinueMode?


    var hasAuto: Boolean


    var isCustom: Boolean


    /**
     * Recomputed through DeviceParamUtils on each read, never cached.
     */
    val currentGearName: String
        get() = DeviceParamUtils.getGearName(this)

    fun initCurrentInfo() {
        DeviceParamUtils.reset(this)
    }

    fun getCommonParam(): BaseProto.CommonParam {
        return DeviceParamUtils.getCommonParam(this)
    }

    /**
     * Counterpart of getCommonParam: writes a proto CommonParam back into this param.
     */
    fun updateCurrentInfo(commonParam: BaseProto.CommonParam) {
        DeviceParamUtils.setCommonParam(this,commonParam)
    }

    /**
     * Both the current and the requested scene index go to DeviceParamUtils unchanged.
     */
    fun updateSceneIndex(currentSceneIndex: Int, sceneIndex: Int) {
        DeviceParamUtils.setSceneMode(this, currentSceneIndex, sceneIndex)
    }

    fun updateGearIndex(currentGearIndex: Int, gearIndex: Int) {
        DeviceParamUtils.setGearMode(this, currentGearIndex, gearIndex)
    }


    fun updateCurrentGearIndex(index: Int) {
        DeviceParamUtils.setGearIndex2(this, index)
    }


    fun updateContinueValue(continueValue: Double) {
        DeviceParamUtils.setContinueValue3(this, continueValue)
    }


    fun updateAutoMode(autoMode: Int) {
        DeviceParamUtils.setAutoMode3(this, autoMode)
    }

    fun updateModeIndex(modeIndex: Int) {
        DeviceParamUtils.setModeIndex3(this, modeIndex)
    }
}
