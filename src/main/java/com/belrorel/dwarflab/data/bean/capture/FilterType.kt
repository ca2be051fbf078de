/*
 * Lists the filter kinds by integer code, with Gson reading most of them from their code written
 * as a string. Each kind supplies two string resources, itemNameResId and nameResId, which differ
 * only for HO and SO. The companion resolves a kind either from its integer code or from a
 * free-text filter name.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

import unnamed.StringResourceIds

enum class FilterType(val value:Int): NamedEnum {

    @SerializedName("0")
    FILTER_VIS(0),
    @SerializedName("1")
    FILTER_ASTRO(1),
    @SerializedName("2")
    FILTER_HO(2),
    @SerializedName("3")
    FILTER_DARK(3),
    @SerializedName("4")
    FILTER_SO(4),
    @SerializedName("5")
    FILTER_SHO(5),
    @SerializedName("-1")
    FILTER_NONE(-1),
    /**
     * Has no serialized code; fromInt(-2) returns it, and so does any unmatched code.
     */
    UNKNOWN(-2),
    @SerializedName("-3")
    FILTER_MIX(-3),
    ;

    override val itemNameResId: Int get() {
        // FILTER_DARK shares template_5 with the unlisted kinds, FILTER_NONE and UNKNOWN.
        return when(this) {
            FILTER_VIS -> StringResourceIds.camera_parameter_29
            FILTER_ASTRO -> StringResourceIds.camera_parameter_30
            FILTER_HO -> StringResourceIds.camera_general_210
            FILTER_DARK -> StringResourceIds.template_5
            FILTER_MIX -> StringResourceIds.camera_parameter_36
            FILTER_SO -> StringResourceIds.camera_general_211
            FILTER_SHO -> StringResourceIds.camera_general_219
            else -> StringResourceIds.template_5
        }
    }

    override val intValue: Int
        get() = value

    override val nameResId: Int get() {
        return when(this) {
            FILTER_VIS -> StringResourceIds.camera_parameter_29
            FILTER_ASTRO -> StringResourceIds.camera_parameter_30
            FILTER_HO -> StringResourceIds.camera_general_220
            FILTER_DARK -> StringResourceIds.template_5
            FILTER_MIX -> StringResourceIds.camera_parameter_36
            FILTER_SO -> StringResourceIds.camera_general_221
            FILTER_SHO -> StringResourceIds.camera_general_219
            else -> StringResourceIds.template_5
        }
    }


    companion object{
        private val map = entries.associateBy(FilterType::value)
        /**
         * Lookup by value, e.g. 5 gives FILTER_SHO while 9 falls back to UNKNOWN.
         */
        fun fromInt(value: Int) = map[value] ?: UNKNOWN

        fun findByValue(filter:String?):FilterType?{
            // Matching ignores case, so "duo-band" and "HO" both give FILTER_HO. A null or
            // unlisted name returns null rather than UNKNOWN, and FILTER_DARK and FILTER_NONE are
            // never returned.
            return when(filter?.lowercase()){
                "Duo-Band".lowercase() -> FILTER_HO
                "PASS".lowercase(),"Astro".lowercase() -> FILTER_ASTRO
                "CUT".lowercase(),"VIS".lowercase() -> FILTER_VIS
                "MIX".lowercase() -> FILTER_MIX
                "SO".lowercase() -> FILTER_SO
                "HO".lowercase()->FILTER_HO
                "SHO".lowercase()->FILTER_SHO
                else -> null
            }
        }
    }
}
