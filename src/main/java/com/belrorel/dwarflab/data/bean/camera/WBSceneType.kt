/*
 * Describes the white-balance scenes. Each entry carries a name string, an unselected icon, a
 * selected icon and an integer scene id. The ids are unique and run from -3 to 6, so getType can
 * map a raw id back to exactly one entry. Any id outside that range resolves to Unknown.
 */
package com.belrorel.dwarflab.data.bean.camera

import unnamed.DrawableIds2
import unnamed.StringResourceIds

enum class WBSceneType(
    val nameResId: Int,
    val imgResId: Int,
    val selectedResId: Int,
    val sceneId: Int,
) {
    /**
     * The fallback entry for ids that match nothing. It reuses Manual's two icons but has its own
     * name and id.
     */
    Unknown(
        nameResId = StringResourceIds.template_5,
        imgResId = DrawableIds2.icon_function_general_parameter_wb_manual_shaded_default,
        selectedResId = DrawableIds2.icon_function_general_parameter_wb_manual_shaded_selected,
        sceneId = -3,
    ),
    Manual(
        nameResId = StringResourceIds.camera_astro_185,
        imgResId = DrawableIds2.icon_function_general_parameter_wb_manual_shaded_default,
        selectedResId = DrawableIds2.icon_function_general_parameter_wb_manual_shaded_selected,
        sceneId = -2,
    ),
    Auto(
        nameResId = StringResourceIds.action_15,
        imgResId = DrawableIds2.icon_function_general_parameter_wb_awb_shaded_default,
        selectedResId = DrawableIds2.icon_function_general_parameter_wb_awb_shaded_selected,
        sceneId = -1,
    ),
    Incandescent(
        nameResId = StringResourceIds.camera_parameter_18,
        imgResId = DrawableIds2.icon_function_general_parameter_wb_incandescent_shaded_default,
        selectedResId = DrawableIds2.icon_function_general_parameter_wb_incandescent_shaded_selected,
        sceneId = 0,
    ),
    WarmFluorescent(
        nameResId = StringResourceIds.camera_parameter_19,
        imgResId = DrawableIds2.icon_function_general_parameter_wb_fluorescent_warm_shaded_default,
        selectedResId = DrawableIds2.icon_function_general_parameter_wb_fluorescent_warm_shaded_selected,
        sceneId = 1,
    ),
    Fluorescent(
        nameResId = StringResourceIds.camera_parameter_20,
        imgResId = DrawableIds2.icon_function_general_parameter_wb_fluorescent_shaded_default,
        selectedResId = DrawableIds2.icon_function_general_parameter_wb_fluorescent_shaded_selected,
        sceneId = 2,
    ),
    Sunlight(
        nameResId = StringResourceIds.camera_parameter_21,
        imgResId = DrawableIds2.icon_function_general_parameter_wb_sunlight_shaded_default,
        selectedResId = DrawableIds2.icon_function_general_parameter_wb_sunlight_shaded_selected,
        sceneId = 3,
    ),
    Cloudy(
        nameResId = StringResourceIds.camera_parameter_22,
        imgResId = DrawableIds2.icon_function_general_parameter_wb_cloudy_shaded_default,
        selectedResId = DrawableIds2.icon_function_general_parameter_wb_cloudy_shaded_selected,
        sceneId = 4,
    ),
    Twilight(
        nameResId = StringResourceIds.camera_parameter_24,
        imgResId = DrawableIds2.icon_function_general_parameter_wb_twilight_shaded_default,
        selectedResId = DrawableIds2.icon_function_general_parameter_wb_twilight_shaded_selected,
        sceneId = 5,
    ),
    Shadows(
        nameResId = StringResourceIds.camera_parameter_23,
        imgResId = DrawableIds2.icon_function_general_parameter_wb_shadow_shaded_default,
        selectedResId = DrawableIds2.icon_function_general_parameter_wb_shadow_shaded_selected,
        sceneId = 6,
    );

    companion object {
        /**
         * Returns the entry whose sceneId equals id. For example, 2 gives Fluorescent and -1 gives
         * Auto, while 7 or -4 give Unknown. Passing -3 also gives Unknown, because that is its own
         * id.
         */
        fun getType(id: Int): WBSceneType {
            val unknown = WBSceneType.Unknown
            // values() returns a fresh array on each call, and the scan stops at the first match.
            // Keeping the ids unique keeps the result independent of declaration order.
            WBSceneType.values().forEach {
                if (it.sceneId == id) {
                    return it
                }
            }
            return unknown
        }
    }
}
