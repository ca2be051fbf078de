/*
 * Holds one adjustable camera parameter: its id, display names, available modes (continuous, gear,
 * scene) and current value, as a data class implementing DeviceParam. Every override only forwards
 * to DeviceParam's default body, so all reading and updating behaviour lives in that interface,
 * working on the fields declared here. featureType turns the numeric id into a FeatureParamType.
 */
package com.belrorel.dwarflab.data.bean.camera

import com.belrorel.dwarflab.proto.BaseProto

data class FeatureParam(

    override var id: Int = 0, //标识该设置的id

    override var name: String = "",

    override var hasAuto: Boolean = false, //是否有auto模式

    override var defaultModeIndex: Int = 0, //默认模式

    override var supportMode: List<ParamMode> = emptyList(), //支持模式

    override var continueMode: ContinueMode? = null,

    override var gearMode: GearMode? = null,

    override var sceneMode: SceneMode? = null,

    override var currentInfo: ParamCurrentInfo = ParamCurrentInfo(), //参数当前数据信息

    override var subName: String = "",

    override var isCustom: Boolean = true
) : DeviceParam {

    /**
     * Forwards to DeviceParam's default implementation unchanged, like every other override below;
     * changing behaviour means editing these bodies or the interface.
     */
    override fun initCurrentInfo() {
        super.initCurrentInfo()
    }

    override val currentGearName: String
        get() = super.currentGearName

    override val commonParam: BaseProto.CommonParam
        get() {
            return super.commonParam
        }

    /**
     * Takes the value from the incoming CommonParam through the interface's default logic, which
     * acts on this instance's mutable fields.
     */
    override fun updateCurrentInfo(commonParam: BaseProto.CommonParam) {
        super.updateCurrentInfo(commonParam)
    }

    override fun updateContinueValue(value: Double) {
        super.updateContinueValue(value)
    }

    override fun updateAutoMode(mode: Int) {
        super.updateAutoMode(mode)
    }

    override fun updateModeIndex(index: Int) {
        super.updateModeIndex(index)
    }

    override fun updateGearIndex(index: Int, subIndex: Int) {
        super.updateGearIndex(index, subIndex)
    }

    override fun updateCurrentGearIndex(index: Int) {
        super.updateCurrentGearIndex(index)
    }

    override fun updateSceneIndex(index: Int, subIndex: Int) {
        super.updateSceneIndex(index, subIndex)
    }

    /**
     * Recomputed on each access from id; an id with no matching entry, such as 99, yields
     * FeatureParamType.Unknown rather than failing.
     */
    val featureType: FeatureParamType get() = FeatureParamType.getType(id)
}
