/*
 * Defines the camera adjustment parameters, each with a name string resource and default and
 * selected icon resources, and converts between an entry and its numeric id. The id is the entry's
 * position minus the three leading entries, so id and getType undo each other over -3 to 9. The
 * Gson names on the entries that have them equal those ids. groupType and hasBorder sort entries
 * for display: exposure or tone, and a border only for Preset.
 */
package com.belrorel.dwarflab.data.bean.camera

import com.google.gson.annotations.SerializedName
import unnamed.DrawableIds2
import unnamed.StringResourceIds

/**
 * Entry order matters: both id and getType derive from ordinal, so inserting or reordering entries
 * shifts every id.
 */
enum class CameraParamType(val nameResId: Int, val imgResId: Int, val selectedImgResId: Int) {
    Unknown(StringResourceIds.template_5, DrawableIds2.icon_function_astro_preset_shaded_default, DrawableIds2.icon_function_astro_preset_shaded_selected),
    AutoSet(StringResourceIds.camera_parameter_32, DrawableIds2.icon_function_astro_preset_shaded_default, DrawableIds2.icon_function_astro_preset_shaded_selected),
    /**
     * Unknown and AutoSet have no serialized name, so Gson uses their constant names; from here on
     * each name is the entry's id as text, e.g. Preset at ordinal 2 has id 2 - 3 = -1.
     */
    @SerializedName("-1") Preset(StringResourceIds.camera_general_131, DrawableIds2.icon_function_astro_preset_shaded_default, DrawableIds2.icon_function_astro_preset_shaded_selected),
    @SerializedName("0") Shutter(StringResourceIds.camera_parameter_5, DrawableIds2.icon_photography_adjust_shutter_default, DrawableIds2.icon_photography_adjust_shutter_selected),
    @SerializedName("1") Gain(StringResourceIds.camera_parameter_6, DrawableIds2.icon_photography_adjust_gain_default, DrawableIds2.icon_photography_adjust_gain_selected),
    @SerializedName("2") WhiteBalance(StringResourceIds.camera_parameter_15, DrawableIds2.icon_photography_adjust_wb_default, DrawableIds2.icon_photography_adjust_wb_selected),
    @SerializedName("3") Brightness(StringResourceIds.camera_parameter_14, DrawableIds2.icon_photography_adjust_brightness_default, DrawableIds2.icon_photography_adjust_brightness_selected),
    @SerializedName("4") Contrast(StringResourceIds.camera_parameter_10, DrawableIds2.icon_photography_adjust_contrast_default, DrawableIds2.icon_photography_adjust_contrast_selected),
    @SerializedName("5") Hue(StringResourceIds.camera_parameter_12, DrawableIds2.icon_photography_adjust_hue_default, DrawableIds2.icon_photography_adjust_hue_selected),
    @SerializedName("6") Saturation(StringResourceIds.camera_parameter_11, DrawableIds2.icon_photography_adjust_saturation_default, DrawableIds2.icon_photography_adjust_saturation_selected),
    @SerializedName("7") Sharpness(StringResourceIds.camera_parameter_13, DrawableIds2.icon_photography_adjust_sharpen_default, DrawableIds2.icon_photography_adjust_sharpen_selected),
    @SerializedName("8") Infrared(StringResourceIds.camera_parameter_7, DrawableIds2.icon_photography_adjust_infrared_default, DrawableIds2.icon_photography_adjust_infrared_selected),
    @SerializedName("9") PreviewQuality(StringResourceIds.camera_parameter_16, DrawableIds2.icon_photography_android_adjust_quality_default, DrawableIds2.icon_photography_adjust_quality_selected);

    val groupType: CameraParamGroupType
        get() = when (this) {
            // Unknown, AutoSet and Preset fall into Tone as well.
            Shutter, Gain, Infrared -> CameraParamGroupType.Exposure
            else -> CameraParamGroupType.Tone
        }
    val hasBorder: Boolean
        get() = when(this) {
            Preset -> true
            else -> false
        }
    companion object {
        // Number of entries placed before the ones with protocol ids (Unknown, AutoSet, Preset)
        private const val addedParamCount = 3
        fun getType(id: Int): CameraParamType {
            // With 13 entries this accepts ids -3 through 9; getType(1) reads index 4, Gain, while
            // getType(10) fails the upper check and returns Unknown.
            return if (id >= -addedParamCount && id + addedParamCount < values().size) {
                values()[id + addedParamCount]
            } else {
                Unknown
            }
        }
    }

    val id: Int
        get() {
            // Shutter at ordinal 3 gives id 0.
            return ordinal - addedParamCount
        }
}
