/*
 * Names resolution choices by intValue 0 to 6, plus UNKNOWN at -1, and gives each one a display
 * string id. Unlike the other capture enums here, its entries carry no Gson names.
 */
package com.belrorel.dwarflab.data.bean.capture

import unnamed.NamedEnumHelper
import unnamed.StringResourceIds

enum class ResolutionType(override val intValue: Int) :NamedEnum {
    TYPE_4K(0),
    TYPE_1080P(1),
    TYPE_720P(2),
    TYPE_4096X3072(3),
    TYPE_2048X1536(4),
    TYPE_3840X2880(5),
    TYPE_1920X1440(6),

    UNKNOWN(-1);
    override val itemNameResId: Int get() = NamedEnumHelper.getItemNameResId(this)


    override val nameResId: Int get() {
        return  when(this){
            TYPE_4K -> StringResourceIds.resolution_type_4k
            TYPE_1080P -> StringResourceIds.resolution_type_1080p
            TYPE_720P -> StringResourceIds.resolution_type_720p
            // Several sizes share one label: 4096x3072 and 3840x2880 show the 4K text, while
            // 2048x1536 and 1920x1440 show the 2K text. The label alone cannot tell them apart.
            TYPE_4096X3072 -> StringResourceIds.resolution_type_4k
            TYPE_3840X2880 -> StringResourceIds.resolution_type_4k
            TYPE_2048X1536 -> StringResourceIds.resolution_type_2k
            TYPE_1920X1440 -> StringResourceIds.resolution_type_2k
            UNKNOWN ->StringResourceIds.template_5
        }
    }

    companion object {
        /**
         * Keyed by intValue; 7 or any unlisted int gives UNKNOWN.
         */
        private val map = values().associateBy { it.intValue }
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
