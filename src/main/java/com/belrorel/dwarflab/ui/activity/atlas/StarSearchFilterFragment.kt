/*
 * Lets the user build a star-search filter from four seek controls: a night time window, a
 * brightness range from -1 to 15, an altitude range from 0 to 90 degrees, and a set of azimuth
 * sectors. Time points are whole minutes since the epoch. updateTimeDisplay finds the
 * sunset-to-sunrise night that holds selectedTimeMillis and fits the stored sunWindow into it.
 * Each listener resets the shown name to the default once its control leaves its defaults. Apply
 * writes the result as the current filter and dismisses. Save asks for a name, stores it, and
 * pushes the saved list into the view model.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.FragmentStarSearchFilterBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey
import com.belrorel.dwarflab.ui.fragment.dialog.composition.fragmentComposition
import com.belrorel.dwarflab.ui.fragment.dialog.createCommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showEditTextDialog
import com.belrorel.dwarflab.ui.widget.atlas.RangSeekBar
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import unnamed.CompassError
import unnamed.DateUtils
import unnamed.CompassReading
import unnamed.RiseSetStatus
import unnamed.TimeUtils
import unnamed.dismissDialogFragment
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
import unnamed.AnalyticsTracker
class StarSearchFilterFragment : BaseVMBFragment<StarSearchFilterViewModel,FragmentStarSearchFilterBinding>(R.layout.fragment_star_search_filter) {

    /**
     * Holds a time window as a local start hour and minute, a whole-day offset from the day of the
     * night's first minute, and a length in minutes. It carries no absolute date, so
     * updateTimeDisplay can place it again on whatever night is selected.
     */
    class SunWindow(
        val startHour: Int,
        val startMinute: Int,
        val durationMinute: Int,
        val offsetStartDay: Int
    )
    /**
     * The view model is scoped to the parent fragment when there is one, so the hosting dialog
     * reads the same saved list that the save button writes.
     */
    override val viewModel by viewModels<StarSearchFilterViewModel>(ownerProducer = { parentFragment ?: this })
    private var compassClient: CompassClient? = null
    /**
     * Null means the time bar defaults to the whole night. TimeSeekListener replaces it each time
     * the user moves a time point, and applyFilterInfo replaces it when a filter is applied.
     */
    private var sunWindow: SunWindow? = null
    /**
     * Only this instant's night is used. updateTimeDisplay decides which sunset and sunrise bound
     * the time bar.
     */
    private var selectedTimeMillis: Long = System.currentTimeMillis()

    /**
     * The save-confirmation snack bar, which is dismissed when the saved-filters button is
     * pressed.
     */
    private var tipsDialog: DialogFragment? = null

    class AngleSeekListener(
        private val defaultValue: List<Int>,
        private val fragment: StarSearchFilterFragment
    ) : RangSeekBar.Listener {
        /**
         * Only multiples of 5 in 0..90 can be picked, so 45 is valid and 47 is not.
         */
        override fun isValidValue(index: Int) = index in 0..90 && index % 5 == 0

        override fun getLabel(index: Int) = formatDegrees(index)

        override fun onPointsChanged(result: List<Int>, isPointChanged: Boolean) {
            super.onPointsChanged(result, isPointChanged)
            // The lists are compared by element and order. Any change away from the defaults means
            // the shown preset name no longer matches, so the default name is shown.
            if (defaultValue != result) {
                fragment.showDefaultName()
            }
        }
    }

    class OffsetSeekListener(
        private val defaultValue: List<Int>,
        private val fragment: StarSearchFilterFragment
    ) : RangSeekBar.Listener {
        /**
         * Every whole value from -1 to 15 is valid. -1 is labelled "-∞" by formatNullableInt.
         */
        override fun isValidValue(index: Int) = index in -1..15 && index % 1 == 0

        override fun getLabel(index: Int) = formatNullableInt(index)

        override fun onPointsChanged(result: List<Int>, isPointChanged: Boolean) {
            super.onPointsChanged(result, isPointChanged)
            if (defaultValue != result) {
                fragment.showDefaultName()
            }
        }
    }

    /**
     * Indexes are minutes since the epoch. minuteMills turns an index into milliseconds, and
     * minMinute and maxMinute are the sunset and sunrise minutes of the shown night.
     */
    class TimeSeekListener(
        private val minuteMills: Long,
        private val minMinute: Int,
        private val maxMinute: Int,
        private val defaultValue: List<Int>,
        private val fragment: StarSearchFilterFragment
    ) : RangSeekBar.Listener {
        /**
         * This one Calendar is shared by isValidValue, getLabel and onPointsChanged, and each of
         * them sets timeInMillis before reading fields from it.
         */
        private val calendar: Calendar = Calendar.getInstance()

        override fun isValidValue(index: Int): Boolean {
            // Suppose the edges are 18:47 and 05:12. Both edges are valid. 19:00 is rejected
            // because it is only 13 minutes after the start, and 19:30 is accepted. 05:00 is
            // rejected because it is 12 minutes before the end, and 04:30 is accepted. The
            // half-hour test uses the local time zone of the default Calendar.
            return index in minMinute..maxMinute && // 边缘值必须可选
                    (index == minMinute || index == maxMinute ||
                            (index.also { calendar.timeInMillis = index * minuteMills }).let {
                                calendar.get(Calendar.MINUTE) % 30 == 0} && // 时间点保持30分钟间隔
                            index - minMinute >= 15 && // 时间点距边缘时间超过15分钟
                            maxMinute - index >= 15)
        }

        /**
         * Formats the index as local HH:mm, with both parts zero-padded through TimeUtils.
         */
        override fun getLabel(index: Int): String {
            calendar.timeInMillis = index * minuteMills
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            return "${TimeUtils.padTwoDigits(hour)}:${TimeUtils.padTwoDigits(minute)}"
        }

        override fun isTagPoint(index: Int): Boolean {
            // Marks the point that equals the current wall-clock minute. This can only match when
            // the current time falls inside the shown night.
            return index == (System.currentTimeMillis()/minuteMills).toInt()
        }

        override fun onPointsChanged(result: List<Int>, isPointChanged: Boolean) {
            super.onPointsChanged(result, isPointChanged)

            if (defaultValue != result) {
                fragment.showDefaultName()
            }
            // Until a point has actually moved, only the name check runs and sunWindow stays as it
            // is.
            if (!isPointChanged) return

            val sortedPoints = result.sorted()
            val startIndex = sortedPoints.firstOrNull()
            val endIndex = sortedPoints.lastOrNull()
            // The window is dropped when the selection collapses to one minute or covers the whole
            // night. The next night drawn then defaults to its full range again.
            fragment.sunWindow = if (startIndex == null
                || endIndex == null
                || startIndex == endIndex
                || (maxMinute - minMinute) == (endIndex - startIndex)) {
                null
            } else {
                // The start's day offset is counted from the day of minMinute. When the start
                // falls in the next year, the length of minMinute's year is added. For example, if
                // minMinute is day 365 of a 365-day year and the start is day 1, the offset is 1 +
                // 365 - 365 = 1.
                val (startHour, startMinute, offsetStartDay) = calendar.let {
                    it.timeInMillis = startIndex * minuteMills
                    val startMinute = it.get(Calendar.MINUTE)
                    val startHour = it.get(Calendar.HOUR_OF_DAY)
                    val offsetStartDay = it.get(Calendar.DAY_OF_YEAR)
                    val startYear = it.get(Calendar.YEAR)
                    it.timeInMillis = minMinute * minuteMills
                    val yearDays = if (startYear != it.get(Calendar.YEAR)) it.getActualMaximum(Calendar.DAY_OF_YEAR) else 0
                    return@let Triple(startHour, startMinute, offsetStartDay + yearDays - it.get(Calendar.DAY_OF_YEAR))
                }
                // The duration is the distance in minutes between the outer points, whatever the
                // night's length.
                SunWindow(startHour, startMinute, endIndex - startIndex, offsetStartDay)
            }
        }
    }

    /**
     * Reads the three seek bars and the azimuth view. The first selected point of each bar is
     * taken as the start and the last as the end, so each bar must have at least one selected
     * point.
     */
    private fun buildFilterInfo(name:String): StartSearchFilterInfo {
        val timeParts = binding.timeSeekBar.getSelectedPointList()
        val startTime = timeParts.first()
        val durationTime = (timeParts.last() - startTime)

        val selectTimeMills = startTime * 60 * 1000L

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = binding.timeSeekBar.minValue * 60 * 1000L
        val minDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        val minYear = calendar.get(Calendar.YEAR)
        val minYearDays = calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
        calendar.timeInMillis = selectTimeMills
        // The day offset works as in TimeSeekListener. It is the start's day-of-year minus that of
        // the night's first minute, plus that first year's length when the years differ.
        val dayOffset = calendar.get(Calendar.DAY_OF_YEAR) - minDayOfYear +
                if (calendar.get(Calendar.YEAR) != minYear) minYearDays else 0


        val brightnessParts = binding.brightnessSeekBar.getSelectedPointList()

        val angleParts = binding.angleSeekBar.getSelectedPointList()

        // At this point the calendar holds the selected start, so these are the start's local hour
        // and minute.
        val currentTimeOffsetHour = calendar.get(Calendar.HOUR_OF_DAY)
        val currentTimeOffsetMinute = calendar.get(Calendar.MINUTE)
        return StartSearchFilterInfo(
            name,// 可选保存名
            0,
            selectTimeMills,//选中时间天体开始位置
            currentTimeOffsetHour,// 天体偏移开始位置小时 0-23
            currentTimeOffsetMinute,// 天体偏移开始位置分钟 0-59
            durationTime,// 天体持续时间（分钟）
            dayOffset,// 天体偏移天数
            brightnessParts.first(),
            brightnessParts.last(),
            angleParts.first(),
            angleParts.last(),
            binding.azimuthView.count,//总共分割区域个数
            binding.azimuthView.selectedInfoList.map { it.index }.toMutableList()// 选中的区域下标
        ).also {
            it.checkName(name)
        }
    }

    /**
     * Clamps the given pair to 0..90, and a null pair means the full range. For example, (-10,
     * 120) becomes [0, 90]. The listener is installed with the same defaults before the range is
     * set.
     */
    private fun setAngleRange(angle: Pair<Int,Int>?) {
        val defaultAngleParts = listOf(
            max(angle?.first?:0, 0),
            min(angle?.second?:90,90)
        )
        binding.angleSeekBar.listener = AngleSeekListener(defaultAngleParts,this)
        binding.angleSeekBar.setRange(0, 90, defaultAngleParts)
    }

    /**
     * Works like setAngleRange but on the brightness bar with bounds -1..15. A null pair gives
     * [-1, 15].
     */
    private fun setOffsetRange(angle: Pair<Int,Int>?) {
        val defaultAngleParts = listOf(
            max(angle?.first?:-1, -1),
            min(angle?.second?:15,15)
        )
        binding.brightnessSeekBar.listener = OffsetSeekListener(defaultAngleParts,this)
        binding.brightnessSeekBar.setRange(-1, 15, defaultAngleParts)
    }

    /**
     * With no argument there are 8 sectors. A null or empty selection becomes every sector, 0
     * until count. A non-empty list that is passed in is used as it is, and an empty one is filled
     * in place.
     */
    private fun setAzimuthRange(selectedAzimuth: Pair<Int,MutableList<Int>>?) {
        val count = selectedAzimuth?.first?:8
        val defaultSelect = selectedAzimuth?.second?: mutableListOf()
        if (defaultSelect.isEmpty()) {
            for (i in 0 until count) {
                defaultSelect.add(i)
            }
        }
        // The new selection is compared by order against the default indexes, and any difference
        // shows the default name.
        binding.azimuthView.setOnSelectChangeListener { info->
            if (defaultSelect != info.map { it.index }) {
                this.showDefaultName()
            }
        }
        binding.azimuthView.count = count
        binding.azimuthView.setSelectedIndex(*defaultSelect.toIntArray()).also {
            binding.azimuthView.invalidate()
        }
    }

    /**
     * Finds the night that holds timeMills. If timeMills is before that day's sunrise, as 03:00 is
     * before 06:10, the evening calendar moves back one day and the morning calendar takes the
     * original day. Otherwise the evening is that day and the morning is the next day.
     */
    private fun updateTimeDisplay(timeMills:Long) {
        binding.tvTime.text = DateUtils.formatDateLocalized(timeMills/1000)
        val tempCalendar = Calendar.getInstance().also { it.timeInMillis = timeMills }
        val selectedDayCalendar = Calendar.getInstance()
        // If no sun result can be computed, the dialog is dismissed and nothing is drawn.
        TimeUtils.calculateSunRiseSetWithDefaults(tempCalendar.timeInMillis, null, null, 6, null)?.let {
            // In these states there is no usable sunrise to compare with, so both calendars keep
            // timeMills and both later calculations use the same day.
            if (it.isExtremeState()) {
                // 太阳状态为两种极端状态
                // 两种状态都可以都以传入时间进入
                tempCalendar.timeInMillis = timeMills
                selectedDayCalendar.timeInMillis = timeMills
            } else {
                it.applySunriseTime(tempCalendar)
                if (timeMills < tempCalendar.timeInMillis) {
                    // 如果传入时间的早于设定的时间，就取时间前一天的数据
                    tempCalendar.timeInMillis = timeMills - 1L * 24 * 60 * 60 * 1000
                } else {
                    tempCalendar.timeInMillis = timeMills
                }
                selectedDayCalendar.timeInMillis = tempCalendar.timeInMillis + 1L * 24 * 60 * 60 * 1000
            }
        }?:let {
            dismissDialogFragment()
            return
        }
        // 计算今天的日出日落
        // 计算传入时间后一天
        val today = TimeUtils.calculateSunRiseSetWithDefaults(tempCalendar.timeInMillis, null, null, 6, null)
        val tomorrow = TimeUtils.calculateSunRiseSetWithDefaults(selectedDayCalendar.timeInMillis, null, null, 6, null)
        AppLog.info("StarSearchFilterFragment", "calculateSunUpAndDownTime: today:$today tomorrow:$tomorrow")
        if (today == null || tomorrow == null) {
            dismissDialogFragment()
            return
        }

        today.applySunsetTime(tempCalendar)
        tomorrow.applySunriseTime(selectedDayCalendar)
        // The labels are written before tempCalendar is reused below to place the stored window.
        binding.tvSunDown.text = "${today.sunsetLabel()}\n${
            DateUtils.formatDayMonthLocalized(tempCalendar.timeInMillis)
        }"
        binding.tvSunUp.text = "${tomorrow.sunriseLabel()}\n${
            DateUtils.formatDayMonthLocalized(selectedDayCalendar.timeInMillis)
        }"

        // The seek bar bounds are whole minutes, and integer division drops the seconds.
        val timeStart = (tempCalendar.timeInMillis / 60000L).toInt()
        val timeEnd = (selectedDayCalendar.timeInMillis / 60000L).toInt()

        var minuteEnd: Int? = null
        var minuteStart: Int? = null
        val sunStartTime:SunWindow? = sunWindow
        // The stored window is rebuilt on the evening day and clamped to the night. For a
        // 19:30–06:00 night, a window of 22:00 lasting 120 minutes gives 22:00–00:00. A window of
        // 18:00 lasting 120 minutes has its start clamped to 19:30, and its end is 20:00 because
        // the end is counted from the unclamped start.
        if (sunStartTime!=null) {
            // The receiver of also is tempCalendar itself, so tempCalendar is changed here.
            val startDay = tempCalendar.also {
                tempCalendar.set(Calendar.HOUR_OF_DAY, sunStartTime.startHour)
                tempCalendar.set(Calendar.MINUTE, sunStartTime.startMinute)
                tempCalendar.add(Calendar.DAY_OF_YEAR, sunStartTime.offsetStartDay)
            }
            minuteStart = (startDay.timeInMillis / 60000L).toInt()
            if (minuteStart <= timeStart) {
                minuteStart = timeStart
            }
            tempCalendar.timeInMillis += sunStartTime.durationMinute * 60000L
            minuteEnd = (tempCalendar.timeInMillis / 60000L).toInt()
            if (minuteEnd >= timeEnd) {
                minuteEnd = timeEnd
            }
        }
        val defaultTimeParts = listOf(
            minuteStart?:timeStart,
            minuteEnd?:timeEnd
        )
        // A new listener is made for each night, so its bounds and defaults match the range that
        // is set on the next line.
        binding.timeSeekBar.listener = TimeSeekListener(60 * 1000L, timeStart, timeEnd, defaultTimeParts, this@StarSearchFilterFragment)
        binding.timeSeekBar.setRange(timeStart, timeEnd, defaultTimeParts)

        // When the sun never rises or never sets on either day, the night layout is hidden and an
        // explanatory string is shown. The time bar stays enabled in the first case and is
        // disabled in the second. The return skips the icon updates below.
        if (today.riseSetStatus() == RiseSetStatus.ObjectNeverInSky || tomorrow.riseSetStatus() == RiseSetStatus.ObjectNeverInSky) {
            binding.timeGroup.visibility = View.GONE
            binding.tvTimeType.visibility = View.VISIBLE
            binding.timeSeekBar.isEnabled=true
            binding.tvTimeType.setText(R.string.camera_astro_404)
            return
        } else if (today.riseSetStatus() == RiseSetStatus.ObjectAlwaysInSky || tomorrow.riseSetStatus() == RiseSetStatus.ObjectAlwaysInSky) {
            binding.timeGroup.visibility = View.GONE
            binding.tvTimeType.visibility = View.VISIBLE
            binding.timeSeekBar.isEnabled=false
            binding.tvTimeType.setText(R.string.camera_astro_403)
            return
        }
        binding.timeGroup.visibility = View.VISIBLE
        binding.tvTimeType.visibility = View.GONE
        binding.timeSeekBar.isEnabled=true
        // The sun icons and labels are shown only when that day has both a rise and a set.
        // INVISIBLE keeps their layout space.
        binding.ivSunDown.visibility = if (today.riseSetStatus() == RiseSetStatus.RiseAndSetOk) View.VISIBLE else View.INVISIBLE
        binding.tvSunDown.visibility = if (today.riseSetStatus() == RiseSetStatus.RiseAndSetOk) View.VISIBLE else View.INVISIBLE
        binding.ivSunUp.visibility = if (tomorrow.riseSetStatus() == RiseSetStatus.RiseAndSetOk) View.VISIBLE else View.INVISIBLE
        binding.tvSunUp.visibility = if (tomorrow.riseSetStatus() == RiseSetStatus.RiseAndSetOk) View.VISIBLE else View.INVISIBLE
    }

    override fun initData() {
        compassClient = SensorCompassClient.create(requireActivity())
        compassClient?.setListener(object : CompassListener {
            override fun onReading(reading: CompassReading) {
                // The rose turns against the heading so that its N keeps pointing north.
                binding.compassView.setAngle(-reading.azimuthDegrees.toDouble())
                reading.azimuthDegrees
            }

            override fun onError(error: CompassError) {
                error.toString()
            }
        })
        // The compass is started here and is stopped, released and cleared in onDestroyView.
        compassClient?.start()

        binding.btnClose.setOnClickListener {
            dismissDialogFragment()
        }

        binding.compassView.setCompassEnable(true)
        binding.compassView.setOnClickListener {
            AnalyticsTracker.INSTANCE.logSkyMapCompassClicked(
                true
            )
        }
        // The snack bar tip is closed and cleared. The parent is asked to show its placeholder,
        // but only when the parent is a StarSearchFilterDialog.
        binding.btnSavedFilters.setOnClickListener {
            this.tipsDialog?.dismiss()
            this.tipsDialog = null
            ((parentFragment as? StarSearchFilterDialog))?.showFragmentPlaceholder()
        }

        binding.btnSkyLightTip.setOnClickListener {
            startActivity(Intent(requireActivity(),SkyLightTipActivity::class.java))
        }

        binding.tvTime.setOnClickListener {
            // 显示时间选择器
            val oldTimeMills = selectedTimeMillis
            showCalendarDialog()
            val currentTimeMills = selectedTimeMillis
            if (oldTimeMills != currentTimeMills) {
                AnalyticsTracker.INSTANCE.logSkyMapTimeChanged(
                    oldTimeMills,
                    currentTimeMills
                )
            }
        }

        binding.tvNow.setOnClickListener {
            val oldTimeMills = selectedTimeMillis
            selectedTimeMillis = System.currentTimeMillis()
            updateTimeDisplay(this.selectedTimeMillis)
            showDefaultName()
            AnalyticsTracker.INSTANCE.logSkyMapTimeChanged(
                oldTimeMills,
                this.selectedTimeMillis
            )
        }

        // Moves exactly 24 hours. updateTimeDisplay then picks the night that holds the new
        // instant, and the stored window is placed on that night.
        binding.btnNextDay.setOnClickListener {
            val oldTimeMills = selectedTimeMillis
            selectedTimeMillis += 1L * 24 * 60 * 60 * 1000
            updateTimeDisplay(this.selectedTimeMillis)
            showDefaultName()
            AnalyticsTracker.INSTANCE.logSkyMapTimeChanged(
                oldTimeMills,
                this.selectedTimeMillis
            )
        }
        binding.btnPreviousDay.setOnClickListener {
            val oldTimeMills = selectedTimeMillis
            selectedTimeMillis -= 1L * 24 * 60 * 60 * 1000
            updateTimeDisplay(this.selectedTimeMillis)
            showDefaultName()
            AnalyticsTracker.INSTANCE.logSkyMapTimeChanged(
                oldTimeMills,
                this.selectedTimeMillis
            )
        }
        // Null resets the time to now, clears the window, and restores the full brightness, angle
        // and azimuth defaults.
        binding.btnReset.setOnClickListener {
            applyFilterInfo(null)
        }

        // The filter is built with an empty name and stored through StartSearchFilterInfo.
        // initData reads it back from currentFilterFlow the next time this fragment starts.
        binding.btnApply.setOnClickListener {
            val currentFilter = buildFilterInfo("")
            AnalyticsTracker.INSTANCE.logSkyMapFilterApplied(
                currentFilter,
                "auto"
            )
            StartSearchFilterInfo.setCurrentFilter(currentFilter)
            dismissDialogFragment()
        }

        binding.btnSave.setOnClickListener {
            requireActivity().showEditTextDialog(
                title = getString(R.string.camera_astro_409),
                hint = getString(R.string.camera_astro_418),
                maxLength = 100,
            ){
                // The entered text becomes the filter name. saveInfo returns the updated list,
                // which is pushed to the shared view model before the confirmation tip is shown.
                val currentFilter = buildFilterInfo(it)
                AnalyticsTracker.INSTANCE.logSkyMapFilterPresetSaved(
                    currentFilter
                )
                val filterList = StartSearchFilterInfo.saveInfo(currentFilter)
                viewModel.setSaveList(filterList)
                showSnackbarTips()
            }
        }

        // Restores the last applied filter, or the defaults when there is none.
        applyFilterInfo(StartSearchFilterInfo.currentFilterFlow.value)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compassClient?.stop()
        compassClient?.release()
        compassClient = null
    }

    /**
     * sunWindow must be set before updateTimeDisplay, which reads it to place the stored window. A
     * startTimeMills of 0 counts as no stored date. With updateTime false, the current date is
     * kept and only the window and the ranges are applied.
     */
    fun applyFilterInfo(filter: StartSearchFilterInfo?, updateTime: Boolean = true) {
        if (filter == null) {
            showDefaultName()
            selectedTimeMillis = System.currentTimeMillis()
            sunWindow = null
            updateTimeDisplay(selectedTimeMillis)
            setOffsetRange(null)
            setAngleRange(null)
            setAzimuthRange(null)
            return
        }
        // An empty display name falls back to the default name string.
        binding.tvFilterName.text = filter.displayName().ifEmpty { getString(R.string.camera_astro_383) }

        sunWindow = SunWindow(
            filter.startHour,
            filter.startMinute,
            filter.durationMinute,
            filter.offsetStartDay
        )

        if (updateTime && filter.startTimeMills != 0L) {
            selectedTimeMillis = filter.startTimeMills
        }
        updateTimeDisplay(selectedTimeMillis)
        setOffsetRange(Pair(filter.startBrightness, filter.endBrightness))
        setAngleRange(Pair(filter.startAngle,filter.endAngle))
        setAzimuthRange(Pair(filter.totalAzimuth,filter.selectedAzimuth))
    }

    private fun showDefaultName() {
        binding.tvFilterName.setText(R.string.camera_astro_383)
    }

    private fun showCalendarDialog() {
        // The tag check stops a second calendar dialog from opening while one is already shown.
        if (childFragmentManager.findFragmentByTag("showCalendar") is CommonDialog) {
            return
        }
        val dialog = CommonDialog.newInstance(CommonDialog.Config(
            containMargin = Rect(0, 0, 0, 0)
        ))
        dialog.fragmentComposition {
            // The picker opens on the current selection, and whatever it picks goes through
            // onDayPicked.
            StarSearchFilterTimeFragment.newInstance(selectedTimeMillis).apply {
                setOnTimeSelectedListener { timeMills ->
                    onDayPicked(timeMills)
                }
            }
        }
        dialog.show(childFragmentManager, "showCalendar")
    }
    // 日期选择处理
    private fun onDayPicked(timeMills: Long) {
        val oldTimeMills = selectedTimeMillis
        // Keeps the picked date but takes the current wall-clock hour and minute. For example, a
        // day picked at 00:00 while it is now 21:15 becomes that day at 21:15. Which night is
        // shown depends on this time.
        selectedTimeMillis = timeMills.let { current->
            val currentCalendar = Calendar.getInstance()
            currentCalendar.timeInMillis = System.currentTimeMillis()
            val currentTimeHour = currentCalendar.get(Calendar.HOUR_OF_DAY)
            val currentTimeMinute = currentCalendar.get(Calendar.MINUTE)
            val selectedCalendar2 = Calendar.getInstance()
            selectedCalendar2.timeInMillis = current
            selectedCalendar2.set(Calendar.HOUR_OF_DAY, currentTimeHour)
            selectedCalendar2.set(Calendar.MINUTE, currentTimeMinute)
            selectedCalendar2.timeInMillis
        }
        updateTimeDisplay(selectedTimeMillis)
        showDefaultName()
        AnalyticsTracker.INSTANCE.logSkyMapTimeChanged(
            oldTimeMills,
            selectedTimeMillis
        )
    }


    private fun showSnackbarTips() {
        val existingDialog = childFragmentManager.findFragmentByTag("showSnackbarTips")
        // An existing tip with the same tag is reused, otherwise a new one is built. Margins are
        // given in dp and converted to pixels with the screen density, rounded by adding 0.5
        // before truncating.
        this.tipsDialog = if (existingDialog is DialogFragment) {
            existingDialog
        } else {
            val subline1 = getString(R.string.camera_astro_391)
            val title = getString(R.string.guide_31)
            val dialog = createCommonDialog(
                subline1 = subline1,
                title = title,
                snackBarHalfWidth = true,
                isBottomTransform = true,
                snackBarVerticalMargin = (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                snackBarBackground = R.drawable.bg_save_filter_dark,
                snackBarHorizontalMargin = (84 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                icon1 = R.drawable.icon_action_cancel,
                colorBackgroundIcon1 = ContextCompat.getColor(requireActivity(), R.color.dl_color_on_surface_dark),
                onActionClick = {
                    binding.btnSavedFilters.performClick()
                }
            )
            // Once the dialog is ready, the background of its snack bar views is removed.
            dialog.setReadyCallback {
                clearSnackBarBackground(it)
            }
            dialog.show(childFragmentManager, "showSnackbarTips")
            dialog
        }
    }
    
    companion object {
        fun formatDegrees(value: Int): String= "${value}°"
        fun formatNullableInt(value: Int): String= if (value == -1) "-∞" else value.toString()

        /**
         * Only views whose composition key is SnackBar and that are not null lose their
         * background.
         */
        private fun clearSnackBarBackground(it: CommonDialog) {
            val views = it.getCompositions().toMap()
            for ((composition, view) in views) {
                if (composition.key == CompositionKey.SnackBar && view != null) {
                    view.background = null
                }
            }
        }
    }
}
