/*
 * Styles a ruler picker and a range slider from one selected flag. Each call looks up its colours
 * afresh and keeps nothing, so it can be repeated whenever a group's selection changes.
 */
package unnamed

import com.belrorel.dwarflab.ui.widget.picker.RangeColorSlider
import com.belrorel.dwarflab.ui.widget.picker.RulerView

/**
 * Colours of the camera-parameter controls: the dark palette for a selected group (shown on a
 * dark panel), the theme palette otherwise.
 */
object ViewHelpers {

    @JvmStatic
    fun applyRulerStyle(ruler: RulerView, selected: Boolean) {
        val context = ruler.context
        // The accent marks the value: the centre tick and the number read from the ruler.
        val accent = TintColors.getColorCompat(context, if (selected) ResourceIds2.dl_color_primary_dark else ResourceIds2.dl_color_primary)
        val scale = TintColors.getColorCompat(
            context, if (selected) ResourceIds2.dl_color_on_surface_variant_dark else ResourceIds2.dl_color_on_surface_variant
        )
        ruler.setCenterScaleColor(accent)
        ruler.setResultNumColor(accent)
        // Ticks of both sizes share the variant colour, so only the centre stands out.
        ruler.setLargeScaleColor(scale)
        ruler.setSmallScaleColor(scale)
    }

    @JvmStatic
    fun applySliderStyle(slider: RangeColorSlider, selected: Boolean) {
        val context = slider.context
        slider.setRangeBarColor(
            TintColors.getColorCompat(context, if (selected) ResourceIds2.dl_color_primary_dark else ResourceIds2.dl_color_primary)
        )
        slider.setDefaultBarColor(
            TintColors.getColorCompat(
                context, if (selected) ResourceIds2.dl_color_on_surface_variant_dark else ResourceIds2.dl_color_on_surface_variant
            )
        )
        // The current value text takes the on-surface colour, which the ruler does not use.
        slider.setCurrentTextColor(
            TintColors.getColorCompat(context, if (selected) ResourceIds2.dl_color_on_surface_dark else ResourceIds2.dl_color_on_surface)
        )
    }
}
