/*
 * CameraParam describes one camera parameter and implements DeviceParam: its modes (continuous,
 * gear and scene), whether it can be automatic, and its mutable current state in currentInfo. The
 * update and init overrides each pass their arguments straight to an extension function imported
 * from unnamed. The class itself derives two things from id and the mode fields: the parameter
 * type and the settings layout. The subTitle overloads read currentInfo to build the short text
 * shown for the current value.
 */
package com.belrorel.dwarflab.data.bean.camera

import android.content.Context
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.proto.BaseProto
import unnamed.getGearName
import unnamed.reset
import unnamed.setAutoMode
import unnamed.setCommonParam
import unnamed.setContinueValue
import unnamed.setGearIndex
import unnamed.setGearMode
import unnamed.setModeIndex
import unnamed.setSceneMode
import unnamed.StringResourceIds
import unnamed.ResourceHelper

data class CameraParam(
    override var id: Int = 0,
    override var name: String = "",
    override var hasAuto: Boolean = false,
    override var defaultModeIndex: Int = 0,
    override var supportMode: List<ParamMode> = emptyList(),
    override var continueMode: ContinueMode? = null,
    override var gearMode: GearMode? = null,
    override var sceneMode: SceneMode? = null,
    override var currentInfo: ParamCurrentInfo = ParamCurrentInfo(),
    override var subName: String = "",
    override var isCustom: Boolean = true,
    var camType: CameraType = CameraType.Tele,
) : DeviceParam {
    companion object {
        private const val TAG = "CameraParam"
    }

    /**
     * Recomputed from id on every read, so changing id also changes settingLayoutType and both
     * subTitle results.
     */
    val cameraParamType get() = CameraParamType.getType(id)

    /**
     * Re-exposes the DeviceParam default implementation unchanged.
     */
    override val commonParam get() = super.commonParam

    override val currentGearName get() = getGearName()

    /**
     * The branches are checked in order. Preset, AutoSet and Infrared are chosen by type alone.
     * WhiteBalance needs both gearMode and sceneMode; a white-balance parameter that has only
     * gearMode falls through to Gear. Any parameter with gearMode gets Gear even if it also has
     * continueMode. Slider needs no auto and a continueMode, so a parameter with hasAuto true and
     * only continueMode ends up Unknown.
     */
    val settingLayoutType: ParamSettingLayoutType
        get() = if (cameraParamType == CameraParamType.Preset) ParamSettingLayoutType.Preset
        else if (cameraParamType == CameraParamType.AutoSet) ParamSettingLayoutType.AutoSet
        else if (cameraParamType == CameraParamType.Infrared) ParamSettingLayoutType.Radio
        else if (cameraParamType == CameraParamType.WhiteBalance && gearMode != null && sceneMode != null)
            ParamSettingLayoutType.WhiteBalance
        else if (gearMode != null) ParamSettingLayoutType.Gear
        else if (!hasAuto && continueMode != null) ParamSettingLayoutType.Slider
        else ParamSettingLayoutType.Unknown

    override fun initCurrentInfo() {
        reset()
    }

    //change current info
    override fun updateCurrentInfo(param: BaseProto.CommonParam) {
        setCommonParam(param)
    }

    override fun updateAutoMode(autoMode: Int) {
        setAutoMode(autoMode)
    }

    override fun updateContinueValue(value: Double) {
        setContinueValue(value)
    }

    /**
     * Passes both indexes to setGearMode. updateCurrentGearIndex below takes only a gear index and
     * calls setGearIndex instead.
     */
    override fun updateGearIndex(gearIndex: Int, modeIndex: Int) {
        setGearMode(gearIndex, modeIndex)
    }

    override fun updateCurrentGearIndex(gearIndex: Int) {
        setGearIndex(gearIndex)
    }

    override fun updateSceneIndex(sceneIndex: Int, modeIndex: Int) {
        setSceneMode(sceneIndex, modeIndex)
    }

    override fun updateModeIndex(modeIndex: Int) {
        setModeIndex(modeIndex)
    }

    /**
     * The text is chosen in this order: a preset shows the custom-template string or subName; auto
     * shows one fixed string; otherwise the text depends on currentModeIndex, compared against the
     * ParamSupportMode ordinals.
     */
    fun subTitle(context: Context = App.context): String {
        var title = ""
        title = if (cameraParamType == CameraParamType.Preset) {
            if (isCustom) ResourceHelper.getString(context, StringResourceIds.template_6)
            else subName
        } else if (currentInfo.isAuto) {
            ResourceHelper.getString(context, StringResourceIds.action_15)
        } else if (currentInfo.currentModeIndex == ParamSupportMode.GearMode.ordinal) {
            // Gives "" when gearMode is null, the entry is null, or the index is not below the
            // size. For example, index 3 with 3 values gives "".
            gearMode?.values?.let { values ->
                if (values.size > currentInfo.currentGearIndex) values[currentInfo.currentGearIndex]?.name.orEmpty()
                else ""
            }.orEmpty()
        } else if (currentInfo.currentModeIndex == ParamSupportMode.ContinueMode.ordinal) {
            // Uses Double's own formatting, so 2.0 shows as "2.0" and 1.5 as "1.5".
            currentInfo.continueValue.toString()
        } else if (currentInfo.currentModeIndex == ParamSupportMode.SceneMode.ordinal && cameraParamType == CameraParamType.WhiteBalance) {
            ResourceHelper.getString(
                context, WBSceneType.getType(currentInfo.sceneIndex).nameResId
            )
        } else ""

        return title
    }

    fun subTitle(context: Context = App.context, camId: Int, id: Int, isFeature: Boolean): String {
        var title = ""
        title = if (cameraParamType == CameraParamType.Preset) {
            if (isCustom) ResourceHelper.getString(context, StringResourceIds.template_6)
            else subName
        } else if (currentInfo.isAuto) {
            ResourceHelper.getString(context, StringResourceIds.action_15)
        } else if (currentInfo.currentModeIndex == ParamSupportMode.GearMode.ordinal) {
            gearMode?.values?.let { values ->
                if (values.size > currentInfo.currentGearIndex)
                    values[currentInfo.currentGearIndex]?.getTitle(context, camId, id, isFeature).orEmpty()
                else ""
            }.orEmpty()
        } else if (currentInfo.currentModeIndex == ParamSupportMode.ContinueMode.ordinal) {
            // toInt truncates toward zero: 2.7 shows as "2" and -2.7 as "-2".
            currentInfo.continueValue.toInt().toString()
        } else if (currentInfo.currentModeIndex == ParamSupportMode.SceneMode.ordinal && cameraParamType == CameraParamType.WhiteBalance) {
            ResourceHelper.getString(
                context,
                WBSceneType.getType(currentInfo.sceneIndex).nameResId
            )
        } else ""

        return title
    }
}
