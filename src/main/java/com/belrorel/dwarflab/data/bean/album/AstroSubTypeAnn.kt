/*
 * Names the astro capture subtype codes as Int constants and picks the album icon for a given
 * code.
 */
package com.belrorel.dwarflab.data.bean.album

import unnamed.DrawableIds

@Retention(AnnotationRetention.SOURCE)
annotation class AstroSubTypeAnn {
    companion object {
        const val Other = 0
        const val NormalAstro = 1
        const val MegaStack = 2
        const val Mosaic = 3
        const val MosaicV2 = 4
        const val MegaStackMosaicV2 = 5

        fun getIconRes(@AstroSubTypeAnn astroSubType: Int?): Int = when (astroSubType) {
            // Codes 2 and 5 get the stack-enhance icon; null and every other code fall back to the
            // plain astro icon.
            MegaStack, MegaStackMosaicV2 ->
                DrawableIds.icon_function_astro_stack_enhance_shaded_default

            else -> DrawableIds.icon_function_mode_astro_shaded_default
        }
    }
}
