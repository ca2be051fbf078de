/*
 * Shows a calendar as a bottom dialog and returns the chosen date to the previous screen. The
 * arguments give a mode that limits the selectable range and a start time in seconds.
 * onViewCreated clamps that start into the range and wires the calendar. Confirming writes
 * selectedTimeMillis back as seconds into the previous back-stack entry.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.databinding.FragmentCalendarBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import java.time.LocalDate
import java.time.ZoneId
import unnamed.BundleKeys
import unnamed.DateUtils
import unnamed.ResourceIds2
import unnamed.StyleIds2

class CalendarFragment : BaseDialogFragment() {

    private val TAG = "CalendarFragment"
    private var _binding: FragmentCalendarBinding? = null
    private val binding get() = _binding

    /**
     * Held in milliseconds, while the arguments and the returned result use seconds.
     */
    private var selectedTimeMillis: Long = 0
    private var mode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds2.AppTheme_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCalendarBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart; the sheet spans the full width at the bottom, with
        // no decor padding around it.
        val window = dialog!!.window!!
        window.setBackgroundDrawableResource(ResourceIds2.dl_color_transparent)
        window.decorView.setPadding(0, 0, 0, 0)
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            mode = it.getInt(BundleKeys.modeKey(), 0)
            // A missing time key reads as 0, which the next check replaces with the current time.
            selectedTimeMillis = it.getLong(BundleKeys.timeKey()) * 1000
        }
        if (selectedTimeMillis == 0L) {
            selectedTimeMillis = System.currentTimeMillis()
        }

        binding?.apply {
            tvCancel.setOnClickListener { onBackClicked(it) }
            tvOk.setOnClickListener { onConfirmClicked(it) }

            val zoneId = ZoneId.systemDefault()
            val selectedDate = DateUtils.toLocalDate(selectedTimeMillis)
            val today = LocalDate.now(zoneId)

            // 设置范围
            val (minDate, maxDate) = when (mode) {
                1 -> Pair(null, today)
                2 -> Pair(today, null)
                3 -> Pair(today.minusDays(1), null)
                else -> Pair(null, null)
            }
            // Mode 1 allows dates up to today, mode 2 from today on and mode 3 from yesterday on;
            // any other mode leaves both ends open.
            calendarSection.setDateRange(minDate, maxDate)

            // 确保选中日期在有效范围内
            val validDate = when {
                // For example, in mode 2 with a start three days before today, minDate is today,
                // so validDate becomes today.
                minDate != null && selectedDate.isBefore(minDate) -> minDate
                maxDate != null && selectedDate.isAfter(maxDate) -> maxDate
                else -> selectedDate
            }

            calendarSection.setSelectedDate(validDate)
            // Writes the clamped date back so that OK returns it; a start that needs no clamping
            // keeps its original time of day until the user picks a date.
            if (validDate != selectedDate) {
                onDateSelected(zoneId, validDate)
            }
            calendarSection.setOnDateSelectedListener { date ->
                onDateSelected(zoneId, date)
            }
        }
    }
    /**
     * 返回
     */
    private fun onBackClicked(v: View) {
        // Closes without writing a result, so the caller's savedStateHandle is left unchanged.
        findNavController().popBackStack()
    }

    /**
     * 确定
     */
    private fun onConfirmClicked(v: View) {
        val navController = findNavController()
        // Sends the result in seconds, and the division drops the milliseconds; with no previous
        // entry nothing is stored, but the dialog still closes.
        navController.previousBackStackEntry?.savedStateHandle?.set(BundleKeys.resultTimeKey(),
            selectedTimeMillis / 1000
        )
        navController.popBackStack()
    }

    /**
     * 日期选择
     */
    private fun onDateSelected(zoneId: ZoneId, date: LocalDate) {
        // Uses local midnight in the system zone, so after a pick the returned time of day is
        // 00:00.
        selectedTimeMillis = date.atStartOfDay(zoneId).toInstant().toEpochMilli()
    }
}
