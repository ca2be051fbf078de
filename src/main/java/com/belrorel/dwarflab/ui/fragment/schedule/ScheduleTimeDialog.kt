package com.belrorel.dwarflab.ui.fragment.schedule

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.DialogScheduleTimeBinding
import com.belrorel.dwarflab.ui.activity.atlas.AtlasViewModel
import com.belrorel.dwarflab.ui.fragment.settings.LocationViewModel
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.Ste
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DateUtils
import unnamed.OptionState
import unnamed.TimeUtils
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

/**
 * A dialog for choosing a schedule time and location.
 *
 * The seek bar covers a noon-to-noon window and is colored by the sun's rise and set times,
 * including polar day and polar night; arrows move the selection by one day with an animation.
 */
class ScheduleTimeDialog : LocationBaseDialog() {
    internal var currentProgress: Int = 0
    internal val tag = "ScheduleTimeDialog"
    private var scheduleTime = App.appViewModel.uiHandler
    internal var binding2: DialogScheduleTimeBinding? = null
    private var isTracking = false
    /**
     * Receives time, latitude and longitude on every change, including each step of a drag.
     */
    internal var callback: ((Long, lat: Double, lng: Double) -> Unit)? = null
    internal lateinit var atlasViewModel: AtlasViewModel

    internal var latitude = 0.0

    internal var longitude = 0.0

    internal var sunsetTime = 0L

    internal var sunriseTime = 0L

    internal var nextSunriseTime = 0L

    internal var nextSunsetTime = 0L

    /**
     * Zero until the first computeSunWindow call builds the window.
     */
    private var windowStart = 0L

    internal var windowEnd = 0L

    /**
     * Zero until the first time flow emission.
     */
    internal var cachedTime = 0L

    internal var isDayRange = false

    internal var isPolarDay = false

    internal var isPolarNight = false

    /**
     * Zero-padded hour and minute, shown as "HH:mm" in tvOption3.
     */
    private var timeParts = arrayOf("00", "00")

    private val calendar by lazy { Calendar.getInstance() }

    private var currentSelectedIndex = -1

    private val riseTimes = IntArray(3)

    private val setTimes = IntArray(3)

    /***
     * Inner class for observing time flow from the application view model
     * Triggers schedule time updates when the time changes
     */
    private class TimeFlowObserver(private val dialog: ScheduleTimeDialog) :
        FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            if (dialog.cachedTime == 0L) {
                dialog.cachedTime = value
            }
            // Updates only when the minute changes. The first emission just seeds cachedTime and
            // changes nothing. Example: 10:15:20 followed by 10:15:50 is ignored, and 10:16:05
            // updates.
            if (dialog.cachedTime / 1000 / 60 != value / 1000 / 60) {
                dialog.updateScheduleTime(value, false)
                dialog.cachedTime = value
            }
        }
    }

    /***
     * Sets up the view model, click listeners, pickers and the time flow observer
     * when the view is created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(LocationViewModel::class.java)
        viewModel.loadData()
        binding2?.run {
            setVariable(5, viewModel)

            calendarSectionView.visibility = View.GONE
            tvOption1.setOnClickListener {
                // Tapping a row toggles its section. addressText holds the open one (1, 2 or
                // timePickerOpen) or 0 for none. The bar is anchored below the open section, or
                // back below its row.
                val b = !tvOption1.isSelected
                viewModel.addressText.set(if (b) 1 else 0)
                updateAnchorConstraint(if (b) R.id.include_location else R.id.tv_city)
            }
            tvOption2.setOnClickListener {
                val b = !tvOption2.isSelected
                viewModel.addressText.set(if (b) 2 else 0)
                updateAnchorConstraint(if (b) R.id.calendarSectionView else R.id.tv_date)
            }
            tvOption3.setOnClickListener {
                val b = !tvOption3.isSelected
                viewModel.addressText.set(if (b) OptionState.timePickerOpen else 0)
                updateAnchorConstraint(if (b) R.id.picker_time else R.id.tv_time)
                if (b) {
                    updateTimePickers(scheduleTime)
                }
            }
            ivLeft.setOnClickListener {
                animateToPreviousDay(seerbarTime)
            }
            ivRight.setOnClickListener {
                animateToNextDay(seerbarTime)
            }
            ivRefresh.setOnClickListener {
                // The sun window is computed before the schedule time because updateScheduleTime
                // derives progress from windowStart.
                computeSunWindow(System.currentTimeMillis())
                updateCalendarView(System.currentTimeMillis())
                updateScheduleTime(System.currentTimeMillis(), false)
                animationState = 1
            }
            val bd = includeLocation
            setBinding(bd)
            initLocationView()
            setCoordinateListener { lat, lng ->
                tvOption1.text = ResourceHelper.getString(requireContext(), R.string.template_5)
                latitude = lat
                longitude = lng
                updateCalendarView(scheduleTime)
                // As with refresh, the window comes first, then the time whose progress depends on
                // it.
                computeSunWindow(scheduleTime)
                updateScheduleTime(scheduleTime, false)
            }
            setCityCallback {
                tvOption1.text = it
            }
            optionsPicker.apply {
                setItems(hourList, minuteList, null, null)
                setTitles(null, null, null, null)
                setOnItemSelectedListener { firstPickerIndex, secondPickerIndex ->
                    when (firstPickerIndex) {
                        // The first index is the column (0 for hour, 1 for minute) and the second
                        // is the row. The lists hold 0..23 and 0..59, so row equals value.
                        0 -> timeParts[0] = String.format("%02d", hourList[secondPickerIndex as Int])
                        1 -> timeParts[1] = String.format("%02d", minuteList[secondPickerIndex as Int])
                    }
                    // Only hour and minute change. The date, seconds and milliseconds come from
                    // the current schedule time.
                    val calendar = Calendar.getInstance().apply {
                        timeInMillis = scheduleTime
                        set(Calendar.HOUR_OF_DAY, timeParts[0].toInt())
                        set(Calendar.MINUTE, timeParts[1].toInt())
                    }
                    val millis = calendar.timeInMillis
                    tvOption3.text = "${timeParts[0]}:${timeParts[1]}"
                    App.appViewModel.geoLiveData.value = true
                    // The window is recomputed before the time, so progress uses the new
                    // windowStart.
                    computeSunWindow(millis)
                    updateScheduleTime(millis, false)
                }
            }
            calendarSectionView.setOnDateSelectedListener { date ->
                val zoneId = ZoneId.systemDefault()
                // The picked date keeps the current hour and minute in the system zone, and
                // seconds are dropped.
                val now = Instant.ofEpochMilli(scheduleTime).atZone(zoneId).toLocalDateTime()
                val hour = now.hour
                val min = now.minute
                val localDateTime = date.atTime(hour, min)
                    .atZone(
                        zoneId
                    )
                    .toInstant()
                    .toEpochMilli()
                computeSunWindow(localDateTime, true)
                updateScheduleTime(localDateTime, true)
            }
            // Collection pauses while the dialog is below STARTED and resumes when it is started
            // again.
            this@ScheduleTimeDialog.lifecycleScope.launchWhenStarted {
                App.appViewModel.timeFlow.collect(TimeFlowObserver(this@ScheduleTimeDialog))
            }
        }
    }

    /***
     * Starts animation to move to next day's schedule
     * Animates the seek bar to the end, then from the start back to its position,
     * then updates to next day
     */
    private fun animateToNextDay(seekBar: SeekBar) {
        // Runs from the current progress to 100, then from 0 back to it, 400 ms each, and only
        // then moves the time one day forward.
        val percentage2 = listOf(seekBar.progress, 100)
        val percentage = listOf(0, percentage2[0])
        val animatorSet = AnimatorSet()
        val forward =
            ObjectAnimator.ofInt(seekBar, "progress", percentage2[0], percentage2[1]).apply {
                duration = 400
            }
        val backward =
            ObjectAnimator.ofInt(seekBar, "progress", percentage[0], percentage[1]).apply {
                duration = 400
            }
        animatorSet.playSequentially(forward, backward)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {}

            override fun onAnimationEnd(p0: Animator?) {
                val calendar = Calendar.getInstance().apply {
                    // The time is read when the animation ends, so the time of day is kept and
                    // only the date moves.
                    timeInMillis = getScheduleTime()
                    add(Calendar.DAY_OF_WEEK, 1)
                }
                computeSunWindow(calendar.timeInMillis)
                updateCalendarView(calendar.timeInMillis)
                updateScheduleTime(calendar.timeInMillis, true)
            }

            override fun onAnimationCancel(p0: Animator?) {}

            override fun onAnimationRepeat(p0: Animator?) {}
        })
        animationState = 2
        animatorSet.start()
    }

    /***
     * Gets the current schedule time in milliseconds
     * @return The schedule time in milliseconds
     */
    fun getScheduleTime(): Long {
        return scheduleTime
    }

    /***
     * Sets tracking state for seek bar interaction
     * @param b Whether the seek bar is being tracked
     */
    fun setTracking(b: Boolean) {
        this.isTracking = b
    }

    private var animationState = 1

    /***
     * Starts animation to move to previous day's schedule
     * Animates the seek bar to the start, then from the end back to its position,
     * then updates to previous day
     */
    private fun animateToPreviousDay(seekBar: SeekBar) {
        // Mirror of animateToNextDay: current progress to 0, then 100 back to it, then one day
        // back.
        val percentage2 = listOf(seekBar.progress, 0)
        val percentage = listOf(100, percentage2[0])
        val animatorSet = AnimatorSet()
        val forward =
            ObjectAnimator.ofInt(seekBar, "progress", percentage2[0], percentage2[1]).apply {
                duration = 400
            }
        val backward =
            ObjectAnimator.ofInt(seekBar, "progress", percentage[0], percentage[1]).apply {
                duration = 400
            }
        animatorSet.playSequentially(forward, backward)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {}

            override fun onAnimationEnd(p0: Animator?) {
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = getScheduleTime()
                    add(Calendar.DAY_OF_WEEK, -1)
                }
                computeSunWindow(calendar.timeInMillis)
                updateCalendarView(calendar.timeInMillis)
                updateScheduleTime(calendar.timeInMillis, true)
            }

            override fun onAnimationCancel(p0: Animator?) {}

            override fun onAnimationRepeat(p0: Animator?) {}
        })
        animationState = 0
        animatorSet.start()
    }

    /***
     * Updates the calendar view to display the specified date
     * @param millsSecond The date to display in milliseconds
     */
    internal fun updateCalendarView(millsSecond: Long) {
        val date = DateUtils.toLocalDate(millsSecond)
        binding2?.calendarSectionView?.setSelectedDate(date)
    }

    /**
     * Index equals hour, which setSelectedIndexes(hour, minute, …) relies on.
     */
    private val hourList: List<Int> by lazy {
        List(24) {
            it
        }
    }

    private val minuteList: List<Int> by lazy {
        List(60) {
            it
        }
    }

    /***
     * Updates the time picker display with current hour and minute values
     * @param timeMillis The time to display in milliseconds since epoch
     */
    internal fun updateTimePickers(timeMillis: Long) {
        val hour = DateUtils.getHour(timeMillis)
        val minute = DateUtils.getMinute(timeMillis)

        timeParts[0] = String.format("%02d", hour)
        timeParts[1] = String.format("%02d", minute)
        binding2?.tvOption3?.text = "${timeParts[0]}:${timeParts[1]}"
        binding2?.optionsPicker?.run {
            setSelectedIndexes(hour, minute, 0, 0, false)
        }
    }

    /***
     * Updates the current schedule time and refreshes all related UI elements
     * @param scheduleTime The new schedule time in milliseconds
     * @param isChangeDate Whether the date was changed as part of this update
     */
    internal fun updateScheduleTime(
        scheduleTime: Long,
        isChangeDate: Boolean = false
    ) {
        // While the user drags the bar, outside updates such as the minute tick from the time flow
        // are dropped, so they do not pull the thumb away.
        if (isTracking) return
        if (isChangeDate) {
            App.appViewModel.geoLiveData.value = true
        }
        this.scheduleTime = scheduleTime
        binding2?.run {
            App.appViewModel.time = this@ScheduleTimeDialog.scheduleTime
            App.appViewModel.gyroLiveData.value = this@ScheduleTimeDialog.scheduleTime
            tvOption2.text = DateUtils.formatDate(Date(this@ScheduleTimeDialog.scheduleTime))
            tvOption3.text = DateUtils.formatTime(this@ScheduleTimeDialog.scheduleTime)
            callback?.invoke(
                this@ScheduleTimeDialog.scheduleTime, latitude, longitude
            )
            // Progress counts whole minutes from windowStart as a share of the 1440-minute window,
            // on a 0–100 scale. Example: windowStart 12:00 and a schedule time of 18:00 give 360 /
            // 1440 * 100 = 25.
            val progress =
                (scheduleTime / 1000 / 60 - windowStart / 1000 / 60).toDouble() / dayMinutes * 100
            currentProgress = progress.roundToInt()
            seerbarTime.progress = currentProgress
        }
        updateTimePickers(this.scheduleTime)
    }

    /***
     * Gets the current window start time in milliseconds
     * @return Window start time in milliseconds
     */
    fun getWindowStart(): Long {
        return windowStart
    }

    /***
     * Calculates the minute position of a morning time within a 24-hour window starting at noon
     * @param dateTime The timestamp to calculate the index for
     * @param isSecond Whether the timestamp is in seconds (true) or milliseconds (false)
     * @return Minute index within the 24-hour window
     */
    private fun getMinuteIndex(dateTime: Long, isSecond: Boolean = true): Int {
        val targetCalendar = Calendar.getInstance().apply {
            // isSecond defaults to true, so the sun times from computeSunWindow are read as epoch
            // seconds.
            timeInMillis = if (isSecond) dateTime * 1000 else dateTime
        }
        val targetHour = targetCalendar[Calendar.HOUR_OF_DAY]
        val targetMinute = targetCalendar[Calendar.MINUTE]
        // Adding 12 hours places morning times in the second half of the noon-based window.
        // Example: 06:30 gives 18 * 60 + 30 = 1110. Hours 12 to 23 give 1440 to 2159, which is
        // past the window's end.
        val adjustedHour = (targetHour + 12).absoluteValue
        return adjustedHour * 60 + targetMinute
    }

    /***
     * Calculates the distance in minutes between the given time and noon
     * @param dateTime The timestamp to calculate the index for
     * @param isSecond Whether the timestamp is in seconds (true) or milliseconds (false)
     * @return Minute index within the 24-hour window
     */
    private fun getMinuteIndexOffset(dateTime: Long, isSecond: Boolean = true): Int {
        val targetCalendar = Calendar.getInstance().apply {
            timeInMillis = if (isSecond) dateTime * 1000 else dateTime
        }
        val targetHour = targetCalendar[Calendar.HOUR_OF_DAY]
        val targetMinute = targetCalendar[Calendar.MINUTE]
        // For afternoon times this is minutes after noon. Example: 18:30 gives (18 − 12) * 60 + 30
        // = 390.
        val adjustedHour = (targetHour - 12).absoluteValue
        return adjustedHour * 60 + targetMinute
    }

    /***
     * Gets the current tracking state
     * @return Whether the seek bar is being tracked
     */
    fun isTracking(): Boolean {
        return isTracking
    }

    /***
     * Computes the offset in days from the current window for the given timestamp
     * @param currentTime The timestamp to compute offset for
     * @return Number of days offset from current window
     */
    private fun computeDayOffset(currentTime: Long): Int {
        val result = computeDayRange(currentTime)
        val endDate = result.first
        // Whole-day difference between the start of the window holding currentTime and the stored
        // windowStart. Example: a stored start of Monday 12:00 and a currentTime of Wednesday
        // 15:00 give a new start of Wednesday 12:00, so the result is 2.
        val day = endDate / 1000 / 60 / 60 / 24 - windowStart / 1000 / 60 / 60 / 24
        return day.toInt()
    }

    /***
     * Computes the 24-hour window (noon to noon) containing the specified time
     * @param curTime Current time in milliseconds
     * @return Pair of start and end times for the 24-hour window
     */
    fun computeDayRange(curTime: Long): Pair<Long, Long> {
        val progress = binding2?.seerbarTime?.progress

        // A time at 13:00 or later belongs to the window starting at that day's noon, and a time
        // before 12:00 belongs to the one ending there. During the 12 o'clock hour the bar
        // decides: progress 0 picks the window starting at noon, and any other progress picks the
        // one ending there.
        return if (DateUtils.getHour(curTime) > 12 || (progress == 0 && DateUtils.getHour(curTime) == 12)) {
            Calendar.getInstance().apply {
                timeInMillis = curTime
                set(Calendar.HOUR_OF_DAY, 12)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.run {
                val start = timeInMillis
                val end = Calendar.getInstance().apply {
                    timeInMillis = start
                    add(Calendar.DAY_OF_YEAR, 1)
                }.timeInMillis
                Pair(start, end)
            }
        } else {
            Calendar.getInstance().apply {
                timeInMillis = curTime
                set(Calendar.HOUR_OF_DAY, 12)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.run {
                val end = timeInMillis
                val start = Calendar.getInstance().apply {
                    timeInMillis = end
                    add(Calendar.DAY_OF_YEAR, -1)
                }.timeInMillis
                Pair(start, end)
            }
        }
    }

    /**
     * The window is treated as 1440 minutes, including on days with a clock change.
     */
    private var dayMinutes = 24 * 60

    /***
     * Computes the sun window information including sunrise, sunset, and polar conditions
     * @param curTime Current time in milliseconds
     * @param isChangeDate Whether the date changed as part of this computation
     */
    internal fun computeSunWindow(curTime: Long, isChangeDate: Boolean = false) {
        // A zero windowStart means no window exists yet, so it is built directly from curTime.
        // Later calls shift the existing window by whole days instead.
        if (windowStart == 0L) {
            if (DateUtils.getHour(curTime) >= 12) {
                var calendar = Calendar.getInstance()
                calendar.timeInMillis = curTime
                calendar.set(Calendar.HOUR_OF_DAY, 12)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                windowStart = calendar.timeInMillis
                calendar = Calendar.getInstance().apply {
                    timeInMillis = windowStart
                    add(Calendar.DAY_OF_YEAR, 1)
                }
                windowEnd = calendar.timeInMillis
            } else {
                var calendar = Calendar.getInstance()
                calendar.apply {
                    timeInMillis = curTime
                    set(Calendar.HOUR_OF_DAY, 12)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                windowEnd = calendar.timeInMillis
                calendar = Calendar.getInstance().apply {
                    timeInMillis = windowEnd
                    add(Calendar.DAY_OF_YEAR, -1)
                }
                windowStart = calendar.timeInMillis
            }
        } else {
            // Both ends move by the same number of days, so both stay at noon. Calendar.add with
            // DAY_OF_WEEK or DAY_OF_YEAR steps by days and rolls over months and years.
            val calculateOffsetDays = computeDayOffset(curTime)
            windowStart = Calendar.getInstance().apply {
                timeInMillis = windowStart
                add(Calendar.DAY_OF_WEEK, calculateOffsetDays)
            }.timeInMillis
            windowEnd = Calendar.getInstance().apply {
                timeInMillis = windowEnd
                add(Calendar.DAY_OF_YEAR, +calculateOffsetDays)
            }.timeInMillis
        }

        // Epoch seconds, the unit passed to Ste and to DateUtils.addDays and atTime below.
        val day = curTime / 1000

        val sunsetRaw = IntArray(3)
        val nextSunriseRaw = IntArray(3)
        val sunsetRawNext = IntArray(3)
        val sunriseRawNext = IntArray(3)
        val r1 = Ste.calculateSolarObjectsRiseSetTimes(
            PlanetType.SUN.index,
            Math.toRadians(latitude),
            Math.toRadians(longitude),
            day,
            TimeUtils.toTimeZoneOffsetHours(curTime),
            nextSunriseRaw,
            sunsetRaw
        )
        // A noon-to-noon window spans two calendar dates, so rise and set times are also computed
        // for the following day.
        val nextDay = DateUtils.addDays(day)
        val r2 = Ste.calculateSolarObjectsRiseSetTimes(
            PlanetType.SUN.index,
            Math.toRadians(latitude),
            Math.toRadians(longitude),
            nextDay,
            TimeUtils.toTimeZoneOffsetHours(nextDay * 1000),
            sunriseRawNext,
            sunsetRawNext
        )
        // 4: the sun stays above the horizon, 3: it stays below
        this.isPolarDay = r1 == 4 && r2 == 4
        // Both flags need the two days to agree. Mixed result codes fall through to the
        // three-segment bar.
        this.isPolarNight = r1 == 3 && r2 == 3

        sunsetTime = DateUtils.atTime(day, sunsetRaw[0], sunsetRaw[1])
        sunriseTime = DateUtils.atTime(day, nextSunriseRaw[0], nextSunriseRaw[1])
        nextSunriseTime = DateUtils.atTime(nextDay, sunriseRawNext[0], sunriseRawNext[1])
        nextSunsetTime = DateUtils.atTime(nextDay, sunsetRawNext[0], sunsetRawNext[1])

        // isDayRange is false only when the rise time falls before noon and the set time falls at
        // or after noon. It is also passed on as isAdjust, which swaps the segment colors.
        isDayRange = when {
            DateUtils.getHour(sunriseTime, true) < 12 && DateUtils.getHour(sunsetTime, true) >= 12 -> false
            else -> true
        }

        // Slider positions are minutes after the window's noon start. Example with isDayRange
        // false: a set time of 18:30 gives 6 * 60 + 30 = 390, and a next rise of 06:15 gives 18 *
        // 60 + 15 = 1095.
        sliderPositions[0] = getMinuteIndexOffset(if (isDayRange) nextSunriseTime else sunsetTime)
        // A set time before noon lies in the morning half of the window, so both positions are
        // taken from the next day's times instead.
        if (DateUtils.getHour(sunsetTime, true) < 12) {
            sliderPositions[0] = getMinuteIndex(nextSunriseTime)
        }
        sliderPositions[1] = if (isDayRange) {
            getMinuteIndexOffset(sunsetTime)
        } else {
            getMinuteIndex(nextSunriseTime)
        }
        if (DateUtils.getHour(sunsetTime, true) < 12) {
            sliderPositions[1] = getMinuteIndex(nextSunsetTime)
        }
        binding2?.run {
            // Posted so the bar already has its measured width. Before layout the width is 0,
            // which would make the track width negative.
            seerbarTime.post {
                updateSeekBarDrawable(seerbarTime, isDayRange)
            }
        }
    }

    override fun shouldPostToViewModel(): Boolean = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyDialogLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, newConfig)
    }

    override fun onStart() {
        super.onStart()
        val isLand = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        applyDialogLayout(isLand, resources.configuration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AltasCalendarStyle)
        // Scoped to the host activity so the AtlasViewModel is shared with it. The host must be a
        // FragmentActivity.
        atlasViewModel = ViewModelProvider(context as FragmentActivity).get(AtlasViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding2 stays null until here, so binding2?. calls made earlier do nothing.
        binding2 = DialogScheduleTimeBinding.inflate(inflater, container, false)
        return binding2?.root
    }

    /**
     * Minutes after the window's noon start for the two segment boundaries: index 0 is the first
     * boundary, index 1 the second.
     */
    internal val sliderPositions = arrayOf(0, 0)

    /***
     * Updates the seek bar drawable based on the sun state
     * @param seerbarTime The seek bar to update
     * @param isAdjust Whether the colors of the segments are swapped
     */
    private fun updateSeekBarDrawable(seerbarTime: SeekBar, isAdjust: Boolean) {
        if (isPolarDay) {
            val corner = 15.dp.toFloat()
            val roundRect = RoundRectShape(floatArrayOf(corner, corner, corner, corner, corner, corner, corner, corner), null, null)
            val eventsShape = ShapeDrawable(roundRect).apply {
                paint.color = resources.getColor(R.color.dl_color_surface_container_highest)
                intrinsicWidth = 80
                intrinsicHeight = 10.dp
            }
            LayerDrawable(arrayOf<Drawable>(eventsShape)).apply {
                // Insets are raw pixels, not dp: 10 px are trimmed from the top and the bottom.
                setLayerInset(0, 0, 10, 0, 10)
            }.apply {
                seerbarTime.progressDrawable = this
            }
        } else if (isPolarNight) {
            val corner = 15.dp.toFloat()
            val roundRect = RoundRectShape(floatArrayOf(corner, corner, corner, corner, corner, corner, corner, corner), null, null)
            val eventsShape = ShapeDrawable(roundRect).apply {
                paint.color = resources.getColor(R.color.dl_color_tertiary)
                intrinsicWidth = 80
                intrinsicHeight = 10.dp
            }
            LayerDrawable(arrayOf<Drawable>(eventsShape)).apply {
                setLayerInset(0, 0, 10, 0, 10)
            }.apply {
                seerbarTime.progressDrawable = this
            }
        } else {
            val corner = 15.dp.toFloat()
            val floatTopLeft = floatArrayOf(corner, corner, 0f, 0f, 0f, 0f, corner, corner)
            val floatBottomRight = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            // Pixels per minute come from the bar width minus 32dp. Example: a 1440 px track gives
            // 1 px per minute. Position 390 then gives a left inset of 1050, so the left segment
            // is 390 px wide and the middle one starts at 390.
            val trackWidth = seerbarTime.width - 32.dp
            val minuteWidth = trackWidth.toDouble() / dayMinutes
            val leftInsetRight = (trackWidth - sliderPositions[0] * minuteWidth).roundToInt()
            val middleInsetLeft = trackWidth - (trackWidth - sliderPositions[0] * minuteWidth).roundToInt()
            var middleInsetRight = (trackWidth - sliderPositions[1] * minuteWidth).roundToInt()
            // The middle segment reaches the end of the track, so it gets the right corners
            if (middleInsetRight < 0) {
                floatBottomRight[2] = corner
                floatBottomRight[3] = corner
                floatBottomRight[4] = corner
                floatBottomRight[5] = corner
                middleInsetRight = 0
            }
            val rightStart = (sliderPositions[1] * minuteWidth).roundToInt()
            val floatMiddle = floatArrayOf(0f, 0f, corner, corner, corner, corner, 0f, 0f)

            // Left segment: from the start of the track to the first slider position
            val leftLayer = ShapeDrawable(RoundRectShape(floatTopLeft, null, null)).apply {
                // With isAdjust false the outer segments are tertiary and the middle one is
                // surface_container_highest; true swaps them.
                paint.color = resources.getColor(if (isAdjust) R.color.dl_color_surface_container_highest else R.color.dl_color_tertiary)
                intrinsicWidth = 80
                intrinsicHeight = 10.dp
            }
            // Middle segment: between the two slider positions
            val middleLayer = ShapeDrawable(RoundRectShape(floatBottomRight, null, null)).apply {
                paint.color = resources.getColor(if (isAdjust) R.color.dl_color_tertiary else R.color.dl_color_surface_container_highest)
                intrinsicWidth = 80
                intrinsicHeight = 10.dp
            }
            // Right segment: from the second slider position to the end of the track
            val rightLayer = ShapeDrawable(RoundRectShape(floatMiddle, null, null)).apply {
                paint.color = resources.getColor(if (isAdjust) R.color.dl_color_surface_container_highest else R.color.dl_color_tertiary)
                intrinsicWidth = 80
                intrinsicHeight = 10.dp
            }
            val layerDrawable = LayerDrawable(
                arrayOf<Drawable>(
                    leftLayer,
                    middleLayer,
                    rightLayer
                )
            ).apply {
                setLayerInset(0, 0, 10, leftInsetRight, 10)
                setLayerInset(1, middleInsetLeft, 10, middleInsetRight, 10)
                setLayerInset(2, rightStart, 10, 0, 10)
            }

            seerbarTime.progressDrawable = layerDrawable
        }
        // Progress is recomputed here because windowStart may have moved since the last draw.
        seerbarTime.max = 100
        val progress =
            (scheduleTime / 1000 / 60 - windowStart / 1000 / 60).toDouble() / dayMinutes * 100
        currentProgress = progress.roundToInt()
        seerbarTime.progress = currentProgress
        // The listener is replaced on every redraw, so only the latest one is active.
        seerbarTime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                // Reacts only to touches. Progress set by code or by the day animations arrives
                // with isTracking false and leaves the time unchanged.
                if (isTracking) {
                    App.appViewModel.geoLiveData.value = true
                    val progress = p1 / 100.0
                    // Inverse of the progress formula. Each step is 14.4 minutes, rounded to a
                    // whole minute. Example: progress 25 adds 360 minutes to windowStart, so 12:00
                    // becomes 18:00.
                    val minutesToAdd = (dayMinutes * progress).roundToInt()
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = windowStart
                    calendar.add(Calendar.MINUTE, minutesToAdd)
                    binding2?.run {
                        this@ScheduleTimeDialog.scheduleTime = calendar.timeInMillis
                        App.appViewModel.time = this@ScheduleTimeDialog.scheduleTime
                        tvOption3.text = DateUtils.formatTime(this@ScheduleTimeDialog.scheduleTime)
                        tvOption2.text =
                            DateUtils.formatDate(Date(this@ScheduleTimeDialog.scheduleTime))
                        updateCalendarView(this@ScheduleTimeDialog.scheduleTime)
                    }
                    callback?.invoke(
                        calendar.timeInMillis, latitude, longitude
                    )
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
                setTracking(true)
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                setTracking(false)
            }
        })
    }

    private fun applyDialogLayout(isLandscape: Boolean, newConfig: Configuration) {
        // 获取当前的对话框和窗口
        val dialog = dialog!!
        val window = dialog.window!!

        // 设置窗口背景为透明
        window.setBackgroundDrawableResource(R.color.dl_color_transparent)

        val horizontalPadding = 16.dp
        window.decorView.setPadding(
            horizontalPadding,
            8.dp,
            horizontalPadding,
            8.dp
        )

        val displayMetrics = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(
            displayMetrics
        )
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val availableWidthDp = newConfig.screenHeightDp
        // Width is the shorter screen side, so the dialog keeps one width in both orientations.
        // Example: a 1080 × 2400 screen gives 1080 either way.
        val screenWidthPx = Math.min(screenWidth, screenHeight)
        val windowParams = window.attributes
        windowParams.gravity = Gravity.BOTTOM
        windowParams.width = screenWidthPx
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        // 设置新的 layoutParams
        window.attributes = windowParams

        // In landscape the bar width changes, so the segments are redrawn once the bar is laid
        // out.
        if (isLandscape) {
            binding2?.run {
                seerbarTime.post {
                    updateSeekBarDrawable(seerbarTime, isDayRange)
                }
            }
        }
    }

    /***
     * Sets the callback to be invoked when time selection changes
     * @param callback Callback function that receives time, latitude, and longitude
     * @return The dialog instance for method chaining
     */
    fun withCallback(callback: (time: Long, lat: Double, lng: Double) -> Unit): ScheduleTimeDialog {
        this.callback = callback
        return this
    }

    /**
     * Updates the layout constraint to position the seek bar below the specified anchor view
     * @param anchorViewId The ID of the view to use as the constraint anchor
     */
    fun updateAnchorConstraint(anchorViewId: Int) {
        // The gap is 4dp below a closed row and 28dp below an open section. The margin is in
        // pixels, hence .dp.
        val bias = if (anchorViewId == R.id.tv_city
            || anchorViewId == R.id.tv_date
            || anchorViewId == R.id.tv_time
        ) 4.dp else 28.dp

        // 更新 ConstraintLayout 中 seerbar_time 的约束
        binding2?.apply {
            val constraintSet = ConstraintSet()
            constraintSet.clone(containerLayout)
            constraintSet.connect(
                R.id.seerbar_time,   // 当前 View 的 ID
                ConstraintSet.TOP,          // 顶部约束
                anchorViewId,            // 目标锚点 View 的 ID
                ConstraintSet.BOTTOM,            // 目标锚点的底部
                bias                                   // 间距（单位为像素）
            )
            constraintSet.applyTo(containerLayout)
        }
    }

    companion object {
        /**
         * Factory for creating instances of [ScheduleTimeDialog].
         */
        fun create(): ScheduleTimeDialog {
            return ScheduleTimeDialog()
        }
    }
}

/** Converts a dp value to pixels with the application's display density. */
private val Int.dp: Int
    get() = (this * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
