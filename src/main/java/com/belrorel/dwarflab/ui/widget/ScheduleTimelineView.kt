/*
 * Scales a horizontal timeline so that the first time-axis entry sits at the left edge and the
 * last at the right, with a header band for ticks and one row per task below it. Setters store
 * data in fields and redraw, and those that change the task count also re-measure. Drawing and
 * hit-testing share xOf and taskBounds, so a bar is hit exactly where it is drawn.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.schedule.TaskParam
import com.belrorel.dwarflab.proto.ScheduleProto
import com.belrorel.lib_base.data.bean.ShootingTask
import com.belrorel.lib_base.data.bean.TimeAxis
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The schedule's night timeline: hour ticks from the time axis, the night window (display start to
 * end) shaded, one bar per task and a risk marker on flagged tasks. Times are epoch seconds. A tap
 * on a bar opens the task, on a marker shows the risk tip, elsewhere selects that time; a long
 * press on a bar opens the task menu when allowed.
 */
class ScheduleTimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {
    private val density = resources.displayMetrics.density
    private val axis = ArrayList<TimeAxis>()
    /**
     * Night window edges in epoch seconds; the window is shaded at full height only when both
     * edges map onto the axis.
     */
    private var nightStart = 0L
    private var nightEnd = 0L
    /**
     * The list index is the task's row, so the list order decides where each task sits vertically.
     */
    private val tasks = ArrayList<Pair<ShootingTask, TaskParam>>()
    /**
     * Only an entry equal to true draws and hit-tests a marker; an id not in the map counts as no
     * risk.
     */
    private var validMap: Map<String, Boolean> = emptyMap()
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    private var onTimeSelected: ((Long) -> Unit)? = null
    private var onTaskClick: ((ShootingTask, TaskParam) -> Unit)? = null
    private var onTaskLongClick: ((ShootingTask, TaskParam, RectF) -> Unit)? = null
    private var onRiskClick: ((RectF) -> Unit)? = null
    private var canTaskLongClick: () -> Boolean = { true }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.dl_color_on_surface_variant)
        strokeWidth = density
        textSize = 10 * density
    }
    private val nightPaint = Paint().apply { color = context.getColor(R.color.dl_color_surface_container_highest_dark) }
    private val taskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claims the down event, so the detector keeps receiving the gesture and can report taps
        // and long presses.
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Tasks are tested in row order and the first hit wins. A row's marker is tested
            // before its bar. A tap on no task selects the time under the finger, if the axis can
            // map it.
            tasks.forEachIndexed { index, (task, param) ->
                if (validMap[task.schedule_task_id] == true && riskBounds(index).contains(e.x, e.y)) {
                    onRiskClick?.invoke(riskBounds(index))
                    return true
                }
                if (taskBounds(index).contains(e.x, e.y)) {
                    onTaskClick?.invoke(task, param)
                    return true
                }
            }
            timeAt(e.x)?.let { onTimeSelected?.invoke(it) }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            if (!canTaskLongClick()) {
                return
            }
            // Only a bar hit counts here; a long press on a marker or on empty space does nothing.
            tasks.forEachIndexed { index, (task, param) ->
                val bounds = taskBounds(index)
                if (bounds.contains(e.x, e.y)) {
                    onTaskLongClick?.invoke(task, param, bounds)
                    return
                }
            }
        }
    })

    init {
        // A ViewGroup skips onDraw by default; this turns drawing back on so the timeline appears.
        setWillNotDraw(false)
        minimumHeight = (TOP_DP * density).toInt()
    }

    fun setOnTimeSelectedListener(listener: (Long) -> Unit) {
        onTimeSelected = listener
    }

    fun setOnTaskClickListener(listener: (ShootingTask, TaskParam) -> Unit) {
        onTaskClick = listener
    }

    fun setOnTaskLongClickListener(listener: (ShootingTask, TaskParam, RectF) -> Unit) {
        onTaskLongClick = listener
    }

    fun setOnAltitudeRiskClickListener(listener: (RectF) -> Unit) {
        onRiskClick = listener
    }

    fun setCanTaskLongClick(predicate: () -> Boolean) {
        canTaskLongClick = predicate
    }

    /** The day states are the sunset/sunrise kinds of the two days; [onReady] runs once the axis is laid out. */
    fun setTimeAxis(list: List<TimeAxis>, todayState: Int, tomorrowState: Int, displayStart: Long, displayEnd: Long, onReady: () -> Unit) {
        axis.clear()
        axis.addAll(list)
        nightStart = displayStart
        nightEnd = displayEnd
        requestLayout()
        invalidate()
        // Posted rather than run now, so it runs from the view's message queue after this call
        // returns.
        post(onReady)
    }

    fun setTasks(list: List<ShootingTask>, params: List<TaskParam>) {
        tasks.clear()
        // zip pairs tasks and params by position and drops the extra entries of the longer list.
        list.zip(params).forEach { tasks.add(it) }
        requestLayout()
        invalidate()
    }

    /** Replaces the tasks, reading each one's params from its JSON; unreadable ones are left out. */
    fun updateTasks(list: List<ShootingTask>) {
        val gson = Gson()
        setTasks(emptyList(), emptyList())
        // A task whose params fail to parse, or parse to null, gets no row.
        list.forEach { task ->
            runCatching { gson.fromJson(task.params, TaskParam::class.java) }.getOrNull()?.let { tasks.add(task to it) }
        }
        requestLayout()
        invalidate()
    }

    fun addTask(task: ShootingTask, param: TaskParam) {
        // A task with the same id is replaced, and the new one is appended, so it moves to the
        // last row.
        tasks.removeAll { it.first.schedule_task_id == task.schedule_task_id }
        tasks.add(task to param)
        requestLayout()
        invalidate()
    }

    fun removeTask(taskId: String) {
        if (tasks.removeAll { it.first.schedule_task_id == taskId }) {
            requestLayout()
            invalidate()
        }
    }

    fun clear() {
        tasks.clear()
        validMap = emptyMap()
        requestLayout()
        invalidate()
    }

    fun updateTaskState(taskId: String, state: Int) {
        val index = tasks.indexOfFirst { it.first.schedule_task_id == taskId }
        if (index >= 0) {
            // The entry keeps its index and params, so only the bar's colour can change and no
            // re-measure is needed.
            tasks[index] = tasks[index].first.copy(state = state) to tasks[index].second
            invalidate()
        }
    }

    /** Task id to risk flag; flagged tasks get a marker. */
    fun setTaskValidMap(map: Map<String, Boolean>) {
        validMap = HashMap(map)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Asks for the header plus one row per task, converted from dp to pixels. Three tasks at
        // density 2 want (32 + 3 × 20) × 2 = 184 px, which the parent's spec may still cap.
        val wanted = ((TOP_DP + tasks.size * ROW_DP) * density).toInt()
        setMeasuredDimension(measuredWidth, resolveSize(wanted, heightMeasureSpec))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event) || super.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (axis.size < 2) {
            return
        }
        val axisY = TOP_DP * density / 2
        val left = xOf(nightStart)
        val right = xOf(nightEnd)
        if (left != null && right != null) {
            canvas.drawRect(left, 0f, right, height.toFloat(), nightPaint)
        }
        canvas.drawLine(0f, axisY, width.toFloat(), axisY, linePaint)
        axis.forEach { tick ->
            val x = xOf(tick.time) ?: return@forEach
            // Writes each tick's pixel x into that TimeAxis entry's offset as a side effect of
            // drawing.
            tick.offset = x.toInt()
            canvas.drawLine(x, axisY - 3 * density, x, axisY + 3 * density, linePaint)
            // Axis times are in seconds, so they are multiplied by 1000 for Date and printed as
            // HH:mm in the default time zone.
            canvas.drawText(timeFormat.format(Date(tick.time * 1000)), x + density, axisY - 4 * density, linePaint)
        }
        // States at or past the failed state's number draw in the error colour, and all others in
        // the primary colour. The marker then reuses the same paint in the tertiary colour.
        tasks.forEachIndexed { index, (task, _) ->
            taskPaint.color = context.getColor(
                if (task.state >= ScheduleProto.ShootingTaskState.SHOOTING_TASK_STATUS_FAILED.number) R.color.dl_color_error else R.color.dl_color_primary
            )
            canvas.drawRect(taskBounds(index), taskPaint)
            if (validMap[task.schedule_task_id] == true) {
                taskPaint.color = context.getColor(R.color.dl_color_tertiary)
                canvas.drawOval(riskBounds(index), taskPaint)
            }
        }
    }

    private fun xOf(time: Long): Float? {
        val start = axis.firstOrNull()?.time ?: return null
        val end = axis.last().time
        // A time cannot be placed on an empty or zero-length axis, or when it is zero or below. In
        // that case ticks are skipped, and bar ends fall back to x = 0.
        if (end <= start || time <= 0) {
            return null
        }
        // Maps the time linearly onto the width. An axis of 72000..100800 on 800 px puts 86400 at
        // 14400 / 28800 × 800 = 400 px.
        return (time - start).toFloat() / (end - start) * width
    }

    private fun timeAt(x: Float): Long? {
        val start = axis.firstOrNull()?.time ?: return null
        val end = axis.last().time
        if (end <= start || width == 0) {
            return null
        }
        return start + ((end - start) * (x / width)).toLong()
    }

    private fun taskBounds(index: Int): RectF {
        val param = tasks[index].second
        val top = (TOP_DP + index * ROW_DP) * density
        // Row index 1 at density 2 has top = (32 + 20) × 2 = 104, so its bar spans y 108 to 140,
        // inset 2 dp at the top and bottom.
        return RectF(xOf(param.startTime) ?: 0f, top + 2 * density, xOf(param.endTime) ?: 0f, top + (ROW_DP - 2) * density)
    }

    private fun riskBounds(index: Int): RectF {
        val bar = taskBounds(index)
        val size = bar.height()
        // The marker is a square as wide as the bar is tall, placed just past the bar's right end.
        return RectF(bar.right, bar.top, bar.right + size, bar.bottom)
    }

    private companion object {
        const val TOP_DP = 32
        const val ROW_DP = 20
    }
}
