package com.belrorel.dwarflab.data.bean.camera

import com.belrorel.dwarflab.proto.BaseProto
import unnamed.commonParam as defaultCommonParam
import unnamed.getGearName
import unnamed.reset
import unnamed.setAutoMode
import unnamed.setCommonParam
import unnamed.setContinueValue
import unnamed.setGearIndex
import unnamed.setGearMode
import unnamed.setModeIndex
import unnamed.setSceneMode

/**
 * Every default method hands this instance to the DeviceParam functions in unnamed, so all state
 * changes and lookups happen there.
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
     * Recomputed on each read, never cached.
     */
    val currentGearName: String
        get() = getGearName()

    fun initCurrentInfo() {
        reset()
    }

    val commonParam: BaseProto.CommonParam
        get() = defaultCommonParam

    /**
     * Counterpart of getCommonParam: writes a proto CommonParam back into this param.
     */
    fun updateCurrentInfo(commonParam: BaseProto.CommonParam) {
        setCommonParam(commonParam)
    }

    /**
     * Both the current and the requested scene index are passed on unchanged.
     */
    fun updateSceneIndex(currentSceneIndex: Int, sceneIndex: Int) {
        setSceneMode(currentSceneIndex, sceneIndex)
    }

    fun updateGearIndex(currentGearIndex: Int, gearIndex: Int) {
        setGearMode(currentGearIndex, gearIndex)
    }


    fun updateCurrentGearIndex(index: Int) {
        setGearIndex(index)
    }


    fun updateContinueValue(continueValue: Double) {
        setContinueValue(continueValue)
    }


    fun updateAutoMode(autoMode: Int) {
        setAutoMode(autoMode)
    }

    fun updateModeIndex(modeIndex: Int) {
        setModeIndex(modeIndex)
    }
}
