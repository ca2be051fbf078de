/*
 * Maps binning mode codes to enum constants and string resources, with UNKNOWN as the fallback.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.belrorel.dwarflab.R
import com.google.gson.annotations.SerializedName

import unnamed.NamedEnumHelper

enum class BinningMode(override val intValue: Int) : NamedEnum {
    /**
     * Gson writes and reads these constants as "0" and "1"; UNKNOWN has no annotation, so Gson
     * uses its constant name.
     */
    @SerializedName("0")
    BINNING_MODE_1x1(0),

    @SerializedName("1")
    BINNING_MODE_2x2(1),

    UNKNOWN(-1);

    companion object {
        private val map = entries.associateBy { it.intValue }

        /**
         * Any code with no match, such as 5, gives UNKNOWN.
         */
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }

    override val nameResId: Int get() = when (this) {
        BINNING_MODE_1x1 -> R.string.binning_mode_1x1
        BINNING_MODE_2x2 -> R.string.binning_mode_2x2
        else -> R.string.template_5
    }

    override val itemNameResId: Int
        get() = NamedEnumHelper.itemNameResId(this)
}
