/*
 * Maps camera ids to the Tele, Wide, Guide and General entries and their title strings; an id with
 * no entry, such as 3, resolves to General.
 */
package com.belrorel.dwarflab.data.bean.camera

import com.google.gson.annotations.SerializedName
import unnamed.StringResourceIds

enum class CameraType(val camId: Int) {
    @SerializedName("0") Tele(0),
    @SerializedName("1") Wide(1),
    @SerializedName("2") Guide(2),
    @SerializedName("15") General(15);

    companion object {
        /**
         * Built once from camId, so fromInt is a single map lookup.
         */
        private val map = values().associateBy { it.camId }
        fun fromInt(value: Int) = map[value] ?: General
    }

    val titleRes: Int
        get() = when (this) {
            Wide -> StringResourceIds.camera_parameter_2
            Tele -> StringResourceIds.camera_parameter_1
            Guide -> StringResourceIds.camera_astro_528
            General -> StringResourceIds.camera_astro_celestial_unknown
        }
}
