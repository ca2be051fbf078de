/*
 * Holds an integer capture parameter and decides how it is presented: six ParamType cases get a
 * gear picker and all others a slider. For gear types, gearValues builds the selectable entries
 * from the values list or from a min-to-max range by step. getValueName labels each number, and
 * subTitle reuses it for the current value.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context

import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType

data class GeneralIntParam(
    override val name: String,
    override val paramId: Long,
    override var currentValue: Int,
    override val defaultValue: Int? = null,
    override val values: List<Int>? = null,
    override val step: Int? = null,
    override val minValue: Int? = null,
    override val maxValue: Int? = null,
): GeneralParam(name, paramId){

    fun getCurrentGearIndex(): Int{
        return getGearIndex(values)
    }

    /**
     * Returns the first position whose entry equals currentValue; a null list and no match both
     * give 0, so an unmatched value looks like the first gear.
     */
    fun getGearIndex(values: List<Int>?): Int {
        if(values != null) {
            var index = 0;
            values.forEach {
                if(it == currentValue ) return index;
                index++;
            }
        }
        return 0;
    }

    override fun gearValues(context: Context): List<NamedValue>? {
        // Panorama rows and columns use only the range and ignore values: min 1, max 5 and no step
        // give entries labelled 1, 2, 3, 4, 5.
        if (paramType == ParamType.PANO_COL || paramType == ParamType.PANO_ROW){
            if (minValue != null && maxValue != null) {
                val step = step ?: 1
                return (minValue..maxValue step step).map {
                    NamedValue(it.toString(), it)
                }
            }
            return null
        }
        // Star-trail total time prefers the explicit list and falls back to the range.
        if (paramType == ParamType.STARTRAIL_TOTAL_TIME){
            if (values != null) {
                return values!!.map {
                    NamedValue(getValueName(context,it), it)
                }
            }
            if (minValue != null && maxValue != null) {
                val step = step ?: 1
                return (minValue..maxValue step step).map {
                    NamedValue(getValueName(context,it), it)
                }
            }
            return null
        }
        if (paramType == ParamType.TIMELAPSE_TOTAL_TIME || paramType == ParamType.TIMELAPSE_INTERVAL_TIME
            || paramType == ParamType.BURST_INTERVAL_TIME){
            if (values != null) {
                return values!!.map {
                    NamedValue(getValueName(context,it), it)
                }
            }
            return null
        }
        return null
    }

    override val settingLayoutType: ParamSettingLayoutType
        get() {
            // These six types match the ones gearValues handles, so a Gear layout has entries to
            // show.
            if (paramType == ParamType.PANO_COL || paramType == ParamType.PANO_ROW ||
                paramType == ParamType.TIMELAPSE_TOTAL_TIME || paramType == ParamType.TIMELAPSE_INTERVAL_TIME ||
                paramType == ParamType.BURST_INTERVAL_TIME || paramType == ParamType.STARTRAIL_TOTAL_TIME){
                return ParamSettingLayoutType.Gear
            }
            return ParamSettingLayoutType.Slider
        }

    fun getValueName(context: Context, currentValue: Int): String{
        if (paramType == ParamType.TIMELAPSE_TOTAL_TIME){
            if (currentValue==0) return "∞"
            // Integer division truncates, so 150 becomes 2min; zero means no limit.
            return "${currentValue/60}min"
        }
        if (paramType == ParamType.TIMELAPSE_INTERVAL_TIME){
            // Zero is labelled 0.5s rather than 0s.
            if (currentValue==0) return "0.5s"
            return "${currentValue}s"
        }
        if (paramType == ParamType.BURST_INTERVAL_TIME){
            if (currentValue==0) return "OFF"
            return "${currentValue}s"
        }
        if (paramType == ParamType.STARTRAIL_TOTAL_TIME){
            if (currentValue==0) return "∞"
            return "${currentValue/60}min"
        }
        return currentValue.toString()
    }

    override fun subTitle(context: Context): String {
        return getValueName(context, currentValue)
    }
}
