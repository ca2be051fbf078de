/*
 * Maps the parameter value type code to an enum. Gson reads the names "0" to "3", fromInt reads
 * the int code, and any other code becomes UNKNOWN (-1).
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

enum class ParamValueType(
    val value: Int
) {
    @SerializedName("0")
    INT(0),

    @SerializedName("1")
    ENUM(1),

    @SerializedName("2")
    FLOAT(2),

    @SerializedName("3")
    BOOL(3),

    UNKNOWN(-1);

    companion object {
        private val map = entries.associateBy(ParamValueType::value)
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
