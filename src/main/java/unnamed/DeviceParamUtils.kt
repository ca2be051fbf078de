/*
 * These helpers keep a DeviceParam's currentInfo in step with its gear, scene and continuous-value
 * modes, and convert it to and from BaseProto.CommonParam. setCommonParam reads a received
 * parameter, the commonParam getter builds one to send, and reset restores defaults. Gear and
 * scene each keep a value index (gearIndex, sceneIndex), which is what gets sent, and that value's
 * position in the values list (currentGearIndex, currentSceneIndex).
 */
package unnamed

import com.belrorel.dwarflab.data.bean.camera.DeviceParam
import com.belrorel.dwarflab.data.bean.camera.ParamSupportMode
import com.belrorel.dwarflab.proto.BaseProto

fun DeviceParam.getGearName(): String {
    val gearMode = gearMode
    // Returns an empty string when there is no gear mode or currentGearIndex is out of range, e.g.
    // -1, or 5 with 5 values.
    return if (gearMode != null && gearMode.values.size > currentInfo.currentGearIndex && currentInfo.currentGearIndex >= 0) {
        gearMode.values[currentInfo.currentGearIndex].name
    } else ""
}

fun DeviceParam.reset() {
    currentInfo.hasAuto = hasAuto
    currentInfo.currentModeIndex = defaultModeIndex
    if (gearMode != null)
        currentInfo.gearIndex = gearMode!!.defaultValueIndex
    // Finds the list position whose value index equals the default; if none matches,
    // currentGearIndex keeps its old value.
    if (gearMode != null) {
        for (index in 0 until gearMode!!.values.size) {
            val model = gearMode!!.values[index]
            if (gearMode!!.defaultValueIndex == model.index) {
                currentInfo.currentGearIndex = index
                break
            }
        }
    }
    if (sceneMode != null)
        currentInfo.sceneIndex = sceneMode!!.defaultValueIndex
    if (sceneMode != null) {

        for (index in 0 until sceneMode!!.values.size) {
            val model = sceneMode!!.values[index]
            if (sceneMode!!.defaultValueIndex == model.index) {
                currentInfo.currentSceneIndex = index
                break
            }
        }
    }
    if (continueMode != null)
        currentInfo.continueValue = continueMode!!.defaultValue
}
fun DeviceParam.setGearIndex(gearIndex: Int) {
    // gearIndex is treated as a list position and turned into that entry's value index, falling
    // back to 0 when out of range, e.g. 3 with 3 values gives 0.
    val index = if (gearIndex >= 0 && (gearMode?.values?.size ?: -1) > gearIndex) {
        gearMode!!.values[gearIndex].index
    } else 0
    updateGearIndex(gearIndex, index)
}
fun DeviceParam.setContinueValue(value: Double) {
    currentInfo.continueValue = value
}
fun DeviceParam.setAutoMode(autoMode: Int) {
    currentInfo.autoMode = autoMode
}
fun DeviceParam.setModeIndex(modeIndex: Int) {
    currentInfo.currentModeIndex = modeIndex
}

// Mode index: 0 = gear, 1 = continuous value, 2 = scene
fun DeviceParam.setCommonParam(commonParam: BaseProto.CommonParam) {
    // Works on a copy, so the object previously held in currentInfo is not modified.
    currentInfo = currentInfo.copy()
    currentInfo.hasAuto = commonParam.hasAuto
    currentInfo.autoMode = commonParam.autoMode
    currentInfo.currentModeIndex = commonParam.modeIndex
    when (commonParam.modeIndex) {
        0 -> {
            val values = gearMode?.values
            currentInfo.setGearIndex(commonParam.index, values)
        }
        // If no scene entry matches the received index, currentSceneIndex keeps its previous
        // value.
        2 -> {
            currentInfo.sceneIndex = commonParam.index
            val values = sceneMode?.values
            if (values != null)
                for (index in values.indices) {
                    val value = values[index].index
                    if (value == commonParam.index) {
                        currentInfo.currentSceneIndex = index
                        break
                    }
                }
        }
        1 -> {
            currentInfo.continueValue = commonParam.continueValue
        }
    }
}

val DeviceParam.commonParam: BaseProto.CommonParam
    get() {
        // Continuous and unknown modes send index -1, since the value travels in continueValue,
        // which is set for every mode.
        val index = when (currentInfo.currentModeIndex) {
            0 -> currentInfo.gearIndex
            1 -> -1
            2 -> currentInfo.sceneIndex
            else -> -1
        }
        return BaseProto.CommonParam.newBuilder()
            .setId(id)
            .setHasAuto(currentInfo.hasAuto)
            .setAutoMode(currentInfo.autoMode)
            .setIndex(index)
            .setModeIndex(currentInfo.currentModeIndex)
            .setContinueValue(currentInfo.continueValue)
            .build()
    }

fun DeviceParam.setSceneMode(supported: Int, currentIndex: Int) {
    currentInfo.autoMode = 1
    // The mode index is the ParamSupportMode ordinal, so that enum's order must match the 0 gear,
    // 1 continuous, 2 scene numbering.
    currentInfo.currentModeIndex = ParamSupportMode.SceneMode.ordinal
    currentInfo.setSceneIndex(supported, currentIndex)
}

fun DeviceParam.setGearMode(supported: Int, currentIndex: Int) {
    currentInfo.autoMode = 1
    currentInfo.currentModeIndex = ParamSupportMode.GearMode.ordinal
    currentInfo.setGearIndex(supported, currentIndex)
}
