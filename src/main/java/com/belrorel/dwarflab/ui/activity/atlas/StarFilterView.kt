/*
 * Compound view that summarises the current star search filter: a time range, a brightness range,
 * an angle range and an azimuth compass. init inflates the layout, styles the compass and wires
 * the clear button. bindInfo fills the texts and compass segments from a filter.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.belrorel.dwarflab.databinding.ViewStarFilterBinding
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo
import com.belrorel.lib_base.utils.LanguageUtils
import java.text.SimpleDateFormat
import unnamed.ColorResourceIds
import com.belrorel.lib_base.BaseApp

class StarFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mBinding: ViewStarFilterBinding

    init {
        // Passing true attaches the inflated layout directly as children of this FrameLayout.
        mBinding = ViewStarFilterBinding.inflate(LayoutInflater.from(context), this, true)
        // Converts 24 dp to pixels, rounding by adding 0.5 before truncating. At density 3 this
        // gives 72.5, which truncates to 72 px.
        mBinding.tvFilterCompass.setOutRadius((24 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
        mBinding.tvFilterCompass.setInRadius((8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
        mBinding.tvFilterCompass.setLineWidth((1 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
        mBinding.tvFilterCompass.setLineColor(
            ContextCompat.getColor(
                context,
                ColorResourceIds.dl_color_surface_container_highest_dark
            )
        )
        mBinding.tvFilterCompass.setUnSelectColor(
            ContextCompat.getColor(
                context,
                ColorResourceIds.dl_color_surface_container_high_dark
            )
        )
        mBinding.tvFilterCompass.isEnabled = false
        mBinding.ivClearFilter.setOnClickListener {
            // Resets the shared current filter through the static setter. This view does not clear
            // its own texts here.
            StartSearchFilterInfo.setCurrentFilter(null)
        }
    }

    /**
     * A null filter returns early and leaves the previously bound texts and compass unchanged.
     */
    fun bindInfo(info: StartSearchFilterInfo?) {
        if (info == null) {
            return
        }
        val locale = LanguageUtils.getLanguageType().locale
        // startTimeMills is read as epoch milliseconds, and the end time is that value plus
        // durationMinute minutes. For example, a start of 05/12 21:30 with 90 minutes gives "05/12
        // 21:30 - 23:00"; an end that falls on the next day still shows only hours and minutes.
        val startDate = SimpleDateFormat("MM/dd HH:mm", locale).format(info.startTimeMills)
        val endDate = SimpleDateFormat("HH:mm", locale).format(
            info.startTimeMills + 1000 * 60 * info.durationMinute
        )
        mBinding.tvFilterTime.text = "$startDate - $endDate"
        // Both ends of the brightness and angle ranges are formatted by the same helpers the
        // filter fragment uses, which keeps the summary text matching that screen.
        mBinding.tvFilterBrightness.text =
            "${StarSearchFilterFragment.formatNullableInt(info.startBrightness)} - ${
                StarSearchFilterFragment.formatNullableInt(
                    info.endBrightness
                )
            }"
        mBinding.tvFilterAngle.text =
            "${StarSearchFilterFragment.formatDegrees(info.startAngle)} - ${
                StarSearchFilterFragment.formatDegrees(
                    info.endAngle
                )
            }"
        // The compass is redrawn with totalAzimuth segments, and the indices in selectedAzimuth
        // are marked as selected.
        mBinding.tvFilterCompass.setCount(info.totalAzimuth)
        mBinding.tvFilterCompass.setSelectedIndex(*info.selectedAzimuth.toIntArray())
        mBinding.tvFilterCompass.invalidate()

    }

}
