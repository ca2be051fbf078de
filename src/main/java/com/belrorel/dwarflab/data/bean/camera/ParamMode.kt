/*
 * Gson-mapped mode. modeType maps index by position in ParamModeType and throws for indexes
 * outside 0 to 2.
 */
package com.belrorel.dwarflab.data.bean.camera

import com.google.gson.annotations.SerializedName

data class ParamMode(
    val index: Int,
    @SerializedName("name") val modeName: String
) {
    enum class ParamModeType {
        GearMode, ContinueMode, SceneMode
    }

    val modeType get() = ParamModeType.values()[index]
}
