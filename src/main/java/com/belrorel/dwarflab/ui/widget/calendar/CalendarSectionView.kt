/*
 * Provides a single-month calendar picker built on the Kizitonwose CalendarView, with prev/next
 * buttons, a month title, and day cells styled from XML attributes. Selectability comes from
 * `isDateEnabled`: an inclusive min/max date range combined with an optional validator. Setters
 * for the range or validator rebuild the month range in `updateRange`, drop a selection that is no
 * longer valid, and rebind all cells. Each scroll or jump refreshes the title and recomputes
 * `prevEnabled`/`nextEnabled`. Both the buttons and the fling detector in `SwipeListener` read
 * those flags, so neither can move into a neighbouring month that has no selectable day.
 */
package com.belrorel.dwarflab.ui.widget.calendar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.belrorel.dwarflab.databinding.ItemCalendarDayBinding
import com.belrorel.dwarflab.databinding.ItemCalendarWeekHeaderBinding
import com.belrorel.dwarflab.databinding.ViewCalendarSectionBinding
import com.belrorel.lib_base.utils.LanguageUtils
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import kotlin.math.abs
import unnamed.ViewStyleableIds

class CalendarSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewCalendarSectionBinding

    /**
     * Only cell taps change this together with a listener call; `setSelectedDate` and the setters
     * change it silently.
     */
    private var selectedDate: LocalDate? = null
    private var onDateSelectedListener: ((LocalDate) -> Unit)? = null
    private var firstDayOfWeek: DayOfWeek = firstDayOfWeekFromLocale()

    /**
     * Inclusive bounds; null means no limit on that side, and the month range then falls back to
     * 24 months around the current month.
     */
    private var minDate: LocalDate? = null
    private var maxDate: LocalDate? = null
    /**
     * Extra per-day filter ANDed with the min/max check; null accepts every day.
     */
    private var dateValidator: ((LocalDate) -> Boolean)? = null

    /**
     * Month bounds handed to `calendarView.setup`, used to clamp every programmatic scroll;
     * `updateRange` assigns them before anything reads them.
     */
    private lateinit var rangeStart: YearMonth
    private lateinit var rangeEnd: YearMonth

    /**
     * Cached result of `updateNavButtons`, read by the click handlers and by `SwipeListener`,
     * which has no access to the buttons' state.
     */
    private var prevEnabled = false
    private var nextEnabled = false

    // Selected circle background (lazy cache)
    private val selectedCircleBgLazy: Lazy<GradientDrawable> = lazy { createSelectedCircleBg() }

    // Touch: consumes horizontal flings towards a month without selectable days (lazy cache)
    private val monthSwipeDetectorLazy: Lazy<GestureDetector> = lazy {
        GestureDetector(context, SwipeListener(this))
    }

    // -------- Style (XML-only) --------

    private var panelBgColor = 0
    private var cornerRadius = 0f

    private var titleTextColor = 0

    private var weekHeaderTextColor = 0

    private var dayTextColor = 0
    private var disabledDayTextColor = 0

    private var accentColor = 0

    private var selectedTextColor = 0
    private var selectedBgColor = 0

    init {
        orientation = VERTICAL
        binding = ViewCalendarSectionBinding.inflate(LayoutInflater.from(context), this, true)

        // 默认以可用为前提，随后 updateNavButtons 会基于真实可选日期修正
        prevEnabled = true
        nextEnabled = true

        // Defaults used when an attribute is not set in XML
        panelBgColor = 0xFF2B2B2B.toInt()
        titleTextColor = 0xFFEDEDED.toInt()
        weekHeaderTextColor = 0xFF6F6F6F.toInt()
        dayTextColor = 0xFFEDEDED.toInt()
        disabledDayTextColor = 0x55EDEDED
        accentColor = 0xFF2AA7FF.toInt()
        selectedBgColor = 0x332AA7FF
        cornerRadius = dpToPx(16f)

        // Each attribute falls back to the default above; `recycle()` must run once all values are
        // read.
        context.obtainStyledAttributes(attrs, ViewStyleableIds.CalendarSectionView, defStyleAttr, 0).apply {
            panelBgColor =
                getColor(ViewStyleableIds.CalendarSectionView_csvPanelBgColor, panelBgColor)
            cornerRadius = getDimension(ViewStyleableIds.CalendarSectionView_csvCornerRadius, cornerRadius)

            titleTextColor =
                getColor(ViewStyleableIds.CalendarSectionView_csvTitleTextColor, titleTextColor)
            weekHeaderTextColor =
                getColor(ViewStyleableIds.CalendarSectionView_csvWeekHeaderTextColor, weekHeaderTextColor)
            dayTextColor =
                getColor(ViewStyleableIds.CalendarSectionView_csvDayTextColor, dayTextColor)
            disabledDayTextColor =
                getColor(ViewStyleableIds.CalendarSectionView_csvDisabledDayTextColor, disabledDayTextColor)
            accentColor =
                getColor(ViewStyleableIds.CalendarSectionView_csvAccentColor, accentColor)

            // The default here is the accent color, not a separate constant, so selected and today
            // text follow the accent unless set explicitly.
            selectedTextColor =
                getColor(ViewStyleableIds.CalendarSectionView_csvSelectedTextColor, accentColor)
            selectedBgColor =
                getColor(ViewStyleableIds.CalendarSectionView_csvSelectedBgColor, selectedBgColor)

            recycle()
        }

        // The drawables and tints read the color fields, so this has to follow the attribute
        // parsing.
        applyBackground()
        applyColors()

        bindCalendarAdapters()
        setupNavButtons()
        setupSwipe()

        // 默认范围：当前月 ±24月
        rangeStart = YearMonth.now().minusMonths(24L)
        rangeEnd = YearMonth.now().plusMonths(24L)
    }

    fun getSelectedDate(): LocalDate? = selectedDate

    /**
     * A selection the new validator rejects is cleared without notifying the listener.
     * `notifyCalendarChanged` then rebinds every cell under the new rule.
     */
    fun setDateValidator(validator: ((LocalDate) -> Boolean)?) {
        this.dateValidator = validator
        val old = selectedDate
        if (old != null && !isDateEnabled(old)) {
            selectedDate = null
        }
        updateRange()
        binding.calendarView.notifyCalendarChanged()
        // Falls back to the current month when no month is laid out yet, e.g. before the first
        // layout pass.
        val cur = binding.calendarView.findFirstVisibleMonth()?.yearMonth ?: YearMonth.now()
        updateNavButtons(cur)
    }

    fun setOnDateSelectedListener(listener: (LocalDate) -> Unit) {
        onDateSelectedListener = listener
    }

    fun setDateRange(minDate: LocalDate? = null, maxDate: LocalDate? = null) {
        this.minDate = minDate
        this.maxDate = maxDate
        val old = selectedDate
        if (old != null && !isDateEnabled(old)) {
            selectedDate = null
        }
        updateRange()
        binding.calendarView.notifyCalendarChanged()
        val cur = binding.calendarView.findFirstVisibleMonth()?.yearMonth ?: YearMonth.now()
        updateNavButtons(cur)
    }

    /** Shows the month of [date] (clamped to the range) without changing the selection. */
    fun scrollToDate(date: LocalDate) {
        val target = clampMonth(date.yearMonth, rangeStart, rangeEnd)
        binding.calendarView.scrollToMonth(target)
        binding.tvMonth.text = formatMonthTitle(target)
        updateNavButtons(target)
    }

    /**
     * Selection set from code: the listener is not invoked. The old cell is rebound so its
     * highlight disappears. A date outside the range still scrolls only as far as the clamped
     * month.
     */
    fun setSelectedDate(date: LocalDate?) {
        val old = selectedDate
        selectedDate = date
        if (old != null) binding.calendarView.notifyDateChanged(old)
        if (date != null) {
            val ym = date.yearMonth
            val target = clampMonth(ym, rangeStart, rangeEnd)
            binding.calendarView.scrollToMonth(target)
            binding.calendarView.notifyDateChanged(date)
            binding.tvMonth.text = formatMonthTitle(target)
            updateNavButtons(target)
        } else {
            // With no selection, the view returns to the current month, clamped to the range.
            val target = clampMonth(getDisplayMonth(), rangeStart, rangeEnd)
            binding.calendarView.scrollToMonth(target)
            binding.tvMonth.text = formatMonthTitle(target)
            updateNavButtons(target)
        }
    }

    private fun bindCalendarAdapters() {
        updateRange()

        // Fires after each month settles and keeps the title and nav flags in sync with swipes and
        // smooth scrolls.
        binding.calendarView.monthScrollListener = { month -> onMonthScrolled(month) }

        binding.calendarView.dayBinder = object : MonthDayBinder<DayViewHolder> {
            override fun create(view: View): DayViewHolder = DayViewHolder(this@CalendarSectionView, view)

            override fun bind(container: DayViewHolder, data: CalendarDay) {
                container.day = data
                val tv = container.binding.dayText

                // Leading and trailing days of neighbouring months are shown blank. The background
                // is cleared because cell views are recycled and may still carry the selection
                // circle.
                if (data.position != DayPosition.MonthDate) {
                    tv.text = ""
                    tv.background = null
                    return
                }

                val date = data.date
                tv.text = date.dayOfMonth.toString()

                val enabled = isDateEnabled(date)
                val selected = (date == selectedDate)

                // Precedence is disabled, then selected, then today. A disabled date stays grey
                // even if it is selected or is today.
                when {
                    !enabled -> {
                        tv.setTextColor(disabledDayTextColor)
                        tv.background = null
                    }

                    selected -> {
                        tv.setTextColor(selectedTextColor)
                        tv.background = selectedCircleBgLazy.value
                    }

                    else -> {
                        tv.background = null
                        // today hint
                        val today = LocalDate.now()
                        // Today keeps the default background but uses the selected text color as a
                        // hint.
                        if (today.isEqual(date)) {
                            tv.setTextColor(selectedTextColor)
                        } else {
                            tv.setTextColor(dayTextColor)
                        }
                    }
                }
            }
        }

        binding.calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthHeaderViewHolder> {
            override fun create(view: View): MonthHeaderViewHolder = MonthHeaderViewHolder(view)

            override fun bind(container: MonthHeaderViewHolder, data: CalendarMonth) {
                val locale = LanguageUtils.getLocaleFromContext(context)

                // Reordered so the headers line up with the grid built by `setup` using the same
                // `firstDayOfWeek`.
                val order = orderedDaysOfWeek(firstDayOfWeek)
                val tvList = listOf(
                    container.binding.tvW1,
                    container.binding.tvW2,
                    container.binding.tvW3,
                    container.binding.tvW4,
                    container.binding.tvW5,
                    container.binding.tvW6,
                    container.binding.tvW7
                )
                tvList.forEachIndexed { idx, tv ->
                    tv.setTextColor(weekHeaderTextColor)
                    val raw = order[idx].getDisplayName(TextStyle.SHORT, locale)
                    // Short names are upper-cased except for Chinese
                    tv.text = if (locale.language == "zh") raw else raw.uppercase(locale)
                }
            }
        }
    }

    private fun setupNavButtons() {
        binding.btnPrev.setOnClickListener { onPrevClicked() }
        binding.btnNext.setOnClickListener { onNextClicked() }
    }

    private fun onPrevClicked() {
        // The flag is checked in addition to the button's enabled state; with no visible month the
        // click does nothing.
        if (!prevEnabled) return
        val cur = binding.calendarView.findFirstVisibleMonth()?.yearMonth ?: return
        binding.calendarView.smoothScrollToMonth(cur.minusMonths(1))
    }

    private fun onNextClicked() {
        if (!nextEnabled) return
        val cur = binding.calendarView.findFirstVisibleMonth()?.yearMonth ?: return
        binding.calendarView.smoothScrollToMonth(cur.plusMonths(1))
    }

    private fun setupSwipe() {
        // The detector's result becomes the listener's return value. When it reports a fling as
        // handled, the calendar view does not receive that event; otherwise touches pass through
        // to its normal scrolling.
        binding.calendarView.setOnTouchListener { _, ev ->
            monthSwipeDetectorLazy.value.onTouchEvent(ev)
        }
    }

    class SwipeListener(
        private val calendar: CalendarSectionView
    ) : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean = false

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            if (e1 == null) return false
            val dx = e2.x - e1.x
            val dy = e2.y - e1.y

            // 主要识别水平滑动
            if (abs(dx) < abs(dy)) return false
            // Flings shorter than 24dp of horizontal travel, or steeper than 45 degrees, are
            // ignored. For example dx = -30dp and dy = 40dp returns false.
            if (abs(dx) < calendar.dpToPx(24f)) return false

            // Returns true, consuming the fling, only when the month in that direction is
            // unavailable. An allowed fling returns false and is left to the calendar's own
            // paging.
            return if (dx > 0) {
                // left -> right => prev
                if (!calendar.prevEnabled) true else false
            } else {
                // right -> left => next
                if (!calendar.nextEnabled) true else false
            }
        }
    }

    class MonthHeaderViewHolder(view: View) : ViewContainer(view) {
        val binding = ItemCalendarWeekHeaderBinding.bind(view)
    }

    class DayViewHolder(
        calendar: CalendarSectionView,
        view: View
    ) : ViewContainer(view) {
        val binding = ItemCalendarDayBinding.bind(view)
        /**
         * Assigned in `bind` before the cell can be tapped; the click handler reads it to learn
         * which date it stands for.
         */
        lateinit var day: CalendarDay

        init {
            view.setOnClickListener {
                // Taps on out-of-month, disabled, or already selected days are ignored, so the
                // listener fires only on a real change.
                if (day.position != DayPosition.MonthDate) return@setOnClickListener
                val d = day.date
                if (!calendar.isDateEnabled(d)) return@setOnClickListener
                if (calendar.selectedDate == d) return@setOnClickListener

                val old = calendar.selectedDate
                calendar.selectedDate = d
                // Both the old and new cells are rebound so the circle moves; the listener runs
                // after the state has been updated.
                if (old != null) calendar.binding.calendarView.notifyDateChanged(old)
                calendar.binding.calendarView.notifyDateChanged(d)
                calendar.onDateSelectedListener?.invoke(d)
            }
        }
    }

    private fun getDisplayMonth(): YearMonth {
        return selectedDate?.let { it.yearMonth } ?: YearMonth.now()
    }

    private fun updateRange() {
        ZoneId.systemDefault()
        val min = minDate?.let { YearMonth.from(it) }
        val max = maxDate?.let { YearMonth.from(it) }
        // Only the month part of each bound is used. A min date of the 20th still makes its whole
        // month scrollable, and `isDateEnabled` greys out the earlier days.
        rangeStart = min ?: YearMonth.now().minusMonths(24)
        rangeEnd = max ?: YearMonth.now().plusMonths(24)

        // Rebuilds the month list, so a display scroll is needed right after.
        binding.calendarView.setup(rangeStart, rangeEnd, firstDayOfWeek)

        // Initial scroll + label
        val target = clampMonth(getDisplayMonth(), rangeStart, rangeEnd)
        binding.calendarView.scrollToMonth(target)
        binding.tvMonth.text = formatMonthTitle(target)
        updateNavButtons(target)
    }

    private fun updateNavButtons(current: YearMonth) {
        // A direction is enabled only if the neighbouring month lies within the range and has at
        // least one selectable day. For example, when current equals `rangeStart`, the previous
        // month falls before the start and `canPrev` is false.
        val canPrev = !current.minusMonths(1).isBefore(rangeStart) && hasSelectableDay(current.minusMonths(1))
        val canNext = !current.plusMonths(1).isAfter(rangeEnd) && hasSelectableDay(current.plusMonths(1))
        prevEnabled = canPrev
        nextEnabled = canNext
        applyNavState(binding.btnPrev, canPrev)
        applyNavState(binding.btnNext, canNext)
    }

    private fun applyNavState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        // Disabled buttons stay visible but are faded to 40% opacity.
        view.alpha = if (enabled) 1f else 0.4f
    }

    private fun onMonthScrolled(month: CalendarMonth) {
        val ym = month.yearMonth
        binding.tvMonth.text = formatMonthTitle(ym)
        updateNavButtons(ym)
    }

    private fun formatMonthTitle(ym: YearMonth): String {
        val locale = LanguageUtils.getLocaleFromContext(context)
        // Picks a locale-appropriate order for the year and full month name from the "yMMMM"
        // skeleton, then formats the first day of the month with it.
        val pattern = DateFormat.getBestDateTimePattern(locale, "yMMMM")
        val formatter = DateTimeFormatter.ofPattern(pattern, locale)
        return ym.atDay(1).format(formatter)
    }

    private fun isDateEnabled(date: LocalDate): Boolean {
        // Both bounds are inclusive: a date equal to `minDate` or `maxDate` is enabled.
        val inRange = (minDate == null || !date.isBefore(minDate)) && (maxDate == null || !date.isAfter(maxDate))
        val byValidator = dateValidator?.invoke(date) ?: true
        return inRange && byValidator
    }

    /**
     * Scans day 1 through the month's length and stops at the first enabled day. The worst case is
     * 31 validator calls per month, and each nav update checks two months.
     */
    private fun hasSelectableDay(ym: YearMonth): Boolean {
        for (d in 1..ym.lengthOfMonth()) {
            if (isDateEnabled(ym.atDay(d))) return true
        }
        return false
    }

    private fun orderedDaysOfWeek(first: DayOfWeek): List<DayOfWeek> {
        val base = DayOfWeek.values().toList()
        val idx = base.indexOf(first)
        // Rotates the Monday-first enum list. For SUNDAY, idx is 6, so positions 0..6 map to
        // indexes 6, 0, 1, ..., 5, giving Sunday through Saturday.
        return (0 until 7).map { base[(it + idx) % 7] }
    }

    /**
     * Created once through `selectedCircleBgLazy` and shared by whichever cell is selected. It
     * reflects `selectedBgColor` as it was on first use.
     */
    private fun createSelectedCircleBg(): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(selectedBgColor)
        }
    }

    private fun applyBackground() {
        binding.root.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(panelBgColor)
            // Qualified with `this@CalendarSectionView`, because inside `apply` a bare
            // `cornerRadius` refers to the drawable's own property.
            cornerRadius = this@CalendarSectionView.cornerRadius
        }
    }

    private fun applyColors() {
        binding.tvMonth.setTextColor(titleTextColor)
        binding.btnPrev.setColorFilter(accentColor)
        binding.btnNext.setColorFilter(accentColor)
    }

    /**
     * Keeps a month inside the range. For example, with start 2 months ago and end 2 months ahead,
     * a month 5 ahead returns the end, and any month in between returns itself.
     */
    private fun clampMonth(month: YearMonth, start: YearMonth, end: YearMonth): YearMonth {
        return when {
            month.isBefore(start) -> start
            month.isAfter(end) -> end
            else -> month
        }
    }

    /**
     * Converts using the display density; 24dp at density 2.0 gives 48px.
     */
    private fun dpToPx(v: Float): Float = v * resources.displayMetrics.density
}
