/*
 * Shows a calendar for choosing a date and reports the chosen moment in epoch milliseconds through
 * a callback. newInstance packs the initial time, an optional lower bound and a UTC-row flag into
 * the arguments, and the getter properties read them back. initData seeds the calendar and keeps
 * the initial time of day, so any newly picked date carries the same clock time. Picking a date
 * only updates the preview text. The right button passes the result to the listener set through
 * setOnTimeSelectedListener, then dismisses.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.belrorel.dwarflab.databinding.FragmentStarSearchFilterTimeBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import java.time.ZonedDateTime
import unnamed.DateUtils
import unnamed.DrawableIds2
import unnamed.LayoutResourceIds
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.dismissDialogFragment

class StarSearchFilterTimeFragment : BaseVMBFragment<StarSearchFilterViewModel, FragmentStarSearchFilterTimeBinding>(
    LayoutResourceIds.fragment_star_search_filter_time
) {

    // Time of day of the initial selection, kept when another date is picked
    private var timeOfDayMillis: Long = 0

    /**
     * Bundle.getLong yields 0 for a missing key, so the current time is used only when arguments
     * is null.
     */
    val selectedTime: Long get() = arguments?.getLong(KEY_TIME) ?: System.currentTimeMillis() // 毫秒
    /**
     * A null minTime passed to newInstance is stored as null and read back here as 0, which
     * initData treats as no lower bound.
     */
    val minTime: Long get() = arguments?.getLong(KEY_MIN_TIME) ?: 0
    val isShowUtc: Boolean get() = arguments?.getBoolean(KEY_SHOW_UTC)?:false

    private var onTimeSelected: ((Long) -> Unit)? = null

    override fun initData() {
        binding.run {
            groupCurrentTime.isVisible = isShowUtc
            tvUtc.text = "UTC${ZonedDateTime.now().offset.id.removePrefix("Z")}"
            if (minTime != 0L) {
                val localDate = DateUtils.toLocalDateFromSeconds(minTime / 1000)
                calendarSectionView.setDateRange(localDate)
            }
            val localDate = DateUtils.toLocalDateFromSeconds(selectedTime / 1000)
            // This is the offset of selectedTime from the millis DateUtils gives for its date. If
            // that offset is 52,200,000 ms, picking any other date yields that date's millis plus
            // 52,200,000.
            timeOfDayMillis = selectedTime - DateUtils.toEpochMillis(localDate)
            calendarSectionView.setSelectedDate(localDate)
            showTime(selectedTime)

            buttonLayout.btnLeft.setBackgroundResource(DrawableIds2.ripple_btn_surface_high_dark)
            buttonLayout.btnLeft.setTextColor(ContextCompat.getColor(requireActivity(), ResourceIds2.dl_color_on_surface_variant_dark))
            buttonLayout.btnLeft.setText(StringResourceIds.action_7)
            buttonLayout.btnRight.setBackgroundResource(DrawableIds2.ripple_btn_surface_high_dark)
            buttonLayout.btnRight.setTextColor(ContextCompat.getColor(requireActivity(), ResourceIds2.dl_color_on_surface_dark))
            buttonLayout.btnRight.setText(StringResourceIds.action_2)
            buttonLayout.btnLeft.setOnClickListener { dismissDialogFragment() }
            // Only refreshes the displayed time; the callback fires solely on confirm.
            calendarSectionView.setOnDateSelectedListener { showTime(DateUtils.toEpochMillis(it) + timeOfDayMillis) }
            buttonLayout.btnRight.setOnClickListener {
                // With no selected date the listener is skipped, but the dialog is still
                // dismissed.
                calendarSectionView.getSelectedDate()?.let {
                    val selectedMillis = DateUtils.toEpochMillis(it) + timeOfDayMillis
                    showTime(selectedMillis)
                    onTimeSelected?.invoke(selectedMillis)
                }
                dismissDialogFragment()
            }
        }
    }

    /**
     * The listener lives only in this field, not in the arguments, so set it before the confirm
     * button can be pressed.
     */
    fun setOnTimeSelectedListener(listener: ((Long) -> Unit)?) {
        this.onTimeSelected = listener
    }

    fun showTime(currentMillis: Long) {
        binding.run {
            tvCurrentTime.text = DateUtils.formatDateMinute(currentMillis)
        }
    }

    companion object {

        private const val KEY_TIME = "KEY_TIME"
        private const val KEY_MIN_TIME = "KEY_MIN_TIME"
        private const val KEY_SHOW_UTC = "KEY_SHOW_UTC"

        fun newInstance(time: Long?, minTime: Long? = null, isShowUtc:Boolean = false): StarSearchFilterTimeFragment {
            val fragment = StarSearchFilterTimeFragment()
            // A null time becomes the current time at creation, fixing it for the fragment's
            // lifetime.
            val args = bundleOf(KEY_TIME to (time ?: System.currentTimeMillis()), KEY_MIN_TIME to minTime, KEY_SHOW_UTC to isShowUtc)
            fragment.arguments = args
            return fragment
        }
    }

}
