/*
 * A date picker shown at the bottom of the screen that displays sunrise and sunset at a set
 * location for the chosen day. On confirm, it passes the start of that day, in epoch seconds, to a
 * callback. Callers chain setSelectedTime, setLocation and setCallback before showing it, because
 * onViewCreated reads the time and the coordinates when the view is built. Each date pick runs the
 * sun calculation again with the stored coordinates.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.databinding.DialogScheduleCalendarBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.Ste
import java.time.LocalDate
import java.time.ZoneId
import unnamed.DateUtils
import unnamed.ResourceIds2
import unnamed.StyleIds2
import unnamed.TimeUtils

class ScheduleCalendarDialog : BaseDialogFragment() {
    private val tag = "ScheduleCalendarDialog"
    /**
     * Null until onCreateView, so view updates use safe calls.
     */
    private var binding: DialogScheduleCalendarBinding? = null
    private var longitude = 0.0
    private var latitude = 0.0
    /**
     * Epoch seconds. After a pick, it holds the start of that day in the system zone.
     */
    private var selectedTime = 0L
    private var callback: ((Long) -> Unit)? = null

    companion object {
        fun create(): ScheduleCalendarDialog {
            return ScheduleCalendarDialog()
        }
    }

    fun setSelectedTime(time: Long): ScheduleCalendarDialog {
        this.selectedTime = time
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds2.AppTheme_BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DialogScheduleCalendarBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.run {
            setBackgroundDrawableResource(ResourceIds2.dl_color_transparent)
            decorView.setPadding(0, 0, 0, 0)
            val attributes = attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone).minusDays(1)
        val localDate = DateUtils.toLocalDateFromSeconds(this.selectedTime)
        with(binding.calendarSectionView) {
            setDateRange(today)
            setSelectedDate(localDate)
            setOnDateSelectedListener { newDate ->
                selectedTime = newDate.atStartOfDay(zone).toEpochSecond()
                updateSunTimes(selectedTime, longitude, latitude)
            }
        }
        // Fills the sun times once for the initial date, since the listener only fires on later
        // picks.
        updateSunTimes(selectedTime, longitude, latitude)
        binding.btnCancel.setOnClickListener { dismiss() }
        // Cancel discards the pick. Only confirm hands selectedTime to the callback, and with no
        // callback set it just closes.
        binding.btnConfirm.setOnClickListener {
            callback?.invoke(selectedTime)
            dismiss()
        }
    }

    private fun updateSunTimes(curTime: Long, longitude: Double, latitude: Double) {
        // Each filled array gives hour and minute in its first two slots; the third slot is not
        // read here.
        val sunriseOtherTime = IntArray(3)
        val sunsetOtherTime = IntArray(3)
        val sunRiseTime = IntArray(3)
        val sunSetTime = IntArray(3)
        val ms = 1000L
        val timeOffset = TimeUtils.getTimeZoneOffsetHours(curTime * ms)
        val sunrise = Ste.calculateSolarObjectsRiseSetTimes(
            PlanetType.SUN.index,
            Math.toRadians(longitude),
            Math.toRadians(latitude),
            curTime,
            timeOffset,
            sunriseOtherTime,
            sunRiseTime
        )
        // Sunset is computed from the DateUtils start of day, with its own zone offset. The array
        // arguments are swapped, so the result lands in sunSetTime while sunrise lands in
        // sunRiseTime.
        val sunsetBaseTs = DateUtils.startOfDay(curTime, true)
        val sunsetOffset = TimeUtils.getTimeZoneOffsetHours(sunsetBaseTs * ms)
        val sunset = Ste.calculateSolarObjectsRiseSetTimes(
            PlanetType.SUN.index,
            Math.toRadians(longitude),
            Math.toRadians(latitude),
            sunsetBaseTs,
            sunsetOffset,
            sunSetTime,
            sunsetOtherTime
        )
        // 两次计算都返回 4 时，日落日期改为两天后；都返回 3 时隐藏日落信息
        val isPolar = sunrise == 4 && sunset == 4
        // Hiding needs both results to equal 3. A mixed result such as 3 and 4 shows the section
        // and uses the non-polar date.
        val shouldHide = sunrise == 3 && sunset == 3
        if (shouldHide) {
            binding?.apply {
                lineView.visibility = View.GONE
                tvSunsetTip.visibility = View.GONE
                clytCalendarSunset.visibility = View.GONE
            }
            return
        }
        val polarSunset = isPolar
        val sunriseTimeText = "${DateUtils.padTwoDigits(sunRiseTime[0])}:${DateUtils.padTwoDigits(sunRiseTime[1])}"
        val sunsetTimeText = "${DateUtils.padTwoDigits(sunSetTime[0])}:${DateUtils.padTwoDigits(sunSetTime[1])}"

        // The views are made visible again because an earlier date may have hidden them.
        binding?.apply {
            lineView.visibility = View.VISIBLE
            tvSunsetTip.visibility = View.VISIBLE
            clytCalendarSunset.visibility = View.VISIBLE
            tvSunriseTime.text = sunriseTimeText
            tvSunsetTime.text = sunsetTimeText
        }

        // In the polar case both results are 4, so the sunset date shown is two days after
        // curTime. Otherwise it is the sunset base day.
        val tomorrow = if (polarSunset) {
            DateUtils.addDays(curTime, 2)
        } else {
            sunsetBaseTs
        }

        binding?.apply {
            // formatMonthDay takes milliseconds, so the second-based values are multiplied by
            // 1000.
            tvSunriseDate.text = DateUtils.formatMonthDay(curTime * ms)
            tvSunsetDate.text = DateUtils.formatMonthDay(tomorrow * ms)
        }
    }

    fun setLocation(longitude: Double, latitude: Double): ScheduleCalendarDialog {
        this.longitude = longitude
        this.latitude = latitude
        return this
    }

    fun setCallback(callback: (Long) -> Unit): ScheduleCalendarDialog {
        this.callback = callback
        return this
    }
}
