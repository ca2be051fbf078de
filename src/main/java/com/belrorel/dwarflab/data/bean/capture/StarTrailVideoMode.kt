/*
 * Lists the star-trail video modes as NamedEnum constants, exposing each integer code and its name
 * resources. Unmatched codes decode to UNKNOWN.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName
import unnamed.NamedEnumHelper
import unnamed.StringResourceIds

enum class StarTrailVideoMode(val value: Int) : NamedEnum {

    @SerializedName("0") NORMAL(0),
    @SerializedName("1") COMET(1),
    @SerializedName("2") NONE(2),
    UNKNOWN(-1);

    override val intValue: Int get() = value

    /**
     * The item name comes from NamedEnumHelper, which is given this constant.
     */
    override val itemNameResId: Int get() = NamedEnumHelper.itemNameResId(this)

    override val nameResId: Int get() {
        // The else branch gives UNKNOWN the template_5 string, so any constant added later also
        // compiles and shows that string until it gets its own.
        return when (this) {
            NORMAL -> StringResourceIds.camera_astro_375
            COMET -> StringResourceIds.camera_astro_376
            NONE -> StringResourceIds.camera_astro_378
            else -> StringResourceIds.template_5
        }
    }

    companion object {

        private val map = StarTrailVideoMode.entries.associateBy(StarTrailVideoMode::value)

        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
