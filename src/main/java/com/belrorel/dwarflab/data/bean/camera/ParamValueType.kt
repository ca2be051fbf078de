/*
 * Gson reads the JSON strings "0" and "1" as Int and Double.
 */
package com.belrorel.dwarflab.data.bean.camera

import com.google.gson.annotations.SerializedName

enum class ParamValueType {
    @SerializedName("0")
    Int,

    @SerializedName("1")
    Double
}
