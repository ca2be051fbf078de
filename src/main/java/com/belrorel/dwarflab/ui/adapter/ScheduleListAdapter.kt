/*
 * Binds schedule rows in a RecyclerView. Each row shows its task count, a time range from the
 * earliest task start to the latest task end (parsed from JSON), the device name, the location, a
 * lock icon and a status derived from the schedule's sync state. switchSlideMode toggles a slide
 * mode for all rows: it shifts each row's content 52dp right through animateExpand to reveal a
 * check box and turns off left swipe, and leaving slide mode animates the rows back. Selection
 * lives in each item's isSelect. Check taps and selectAll set it and switchSlideMode clears it,
 * while isAllSelected and getDeletableItems read it. Row taps, delete taps and check changes are
 * reported through the listener properties.
 */
package com.belrorel.dwarflab.ui.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.schedule.PlanParam
import com.belrorel.dwarflab.data.bean.schedule.ScheduleList
import com.belrorel.dwarflab.data.bean.schedule.TaskParam
import com.belrorel.dwarflab.databinding.ItemScheduleListBinding
import com.belrorel.dwarflab.entity.enum_.SchedulePlanState
import com.belrorel.dwarflab.ui.widget.SwipeMenuLayout
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.utils.LanguageUtils
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.NoSuchElementException

import unnamed.DateUtils
import unnamed.DrawableIds2
import unnamed.StringResourceIds
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class ScheduleListAdapter :
    BaseQuickAdapter<ScheduleList, ScheduleListAdapter.VH>() {

    private val tag = "ScheduleListAdapter"

    /**
     * Called on a row tap with the position captured at bind time and that row's schedule.
     */
    var itemListener: ((Int, ShootingSchedule?) -> Unit)? = null

    var selectedPosition: Int = -1

    // 是否出现删除跳过锁定编辑状态的项目
    var lockedSkipped = false

    // 单击时更新选中删除的单个checkBox
    var checkListener: ((Boolean) -> Unit)? = null

    // 删除按钮点击的回调
    var deleteListener: ((Int, ShootingSchedule?) -> Unit)? = null

    // 是否处于滑块展开状态
    var slideMode = false

    // 选中项的索引
    val selectedIndices = mutableListOf<Int>()

    // 创建一个StringBuilder对象，用于构建时间字符串
    private val timeBuilder = StringBuilder()

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    private val dateFormatEn = SimpleDateFormat("dd MMMM · HH:mm", Locale.ENGLISH)

    private val dateFormatZh = SimpleDateFormat("MM月dd日 · HH:mm", Locale.CHINA)

    /**
     * The binding is inflated from the parent's context without attaching it, and its root becomes
     * the holder's item view.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemScheduleListBinding = ItemScheduleListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * The whole body runs inside one try, so a throw anywhere, such as Gson failing on malformed
     * JSON, is logged instead of crashing the list. The row then keeps whatever was bound before
     * the failure.
     */
    override fun onBindViewHolder(holder: VH, position: Int, item: ScheduleList?) {
        try {

            item?.let {
                // 执行列表项目的绑定逻辑
                holder.binding?.let { binding ->
                    binding.ivCheck.isSelected = it.isSelect
                    // The top margin is converted from dp with rounding: 28dp on the first row and
                    // 16dp after it. For example, at density 2.75 the first row gets (77 +
                    // 0.5).toInt() = 77 px. Both branches set the margin, so a recycled holder
                    // does not keep the other row's value.
                    val layoutParams = binding.clSchedule.layoutParams as ViewGroup.MarginLayoutParams
                    // 设置marginTop
                    if (position == 0) {
                        layoutParams.setMargins(
                            layoutParams.leftMargin,
                            (28 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                            layoutParams.rightMargin,
                            layoutParams.bottomMargin
                        )
                    } else {
                        layoutParams.setMargins(
                            layoutParams.leftMargin,
                            (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                            layoutParams.rightMargin,
                            layoutParams.bottomMargin
                        )
                    }
                    // Reassigning layoutParams makes the view request a new layout with the
                    // changed margin.
                    binding.clSchedule.layoutParams = layoutParams
                    binding.viewLine.visibility = if (position == 0) View.VISIBLE else View.GONE // 设置可见
                    val isInSlideMode = it.isSlide
                    if (isInSlideMode) {
                        // Expands when the item is not yet marked expanded. It also expands when
                        // the item is marked expanded but this holder's view sits at 0, as with a
                        // fresh or recycled view. A view that is already shifted is left alone.
                        if (!it.expand || it.expand && binding.clytItem.translationX == 0f) {
                            animateExpand(
                                holder.binding.clytItem,
                                it,
                            )
                        }
                        holder.binding.clSchedule.isClickable = false
                        // In slide mode any open swipe menu is closed and left swipe is turned
                        // off, so a swipe menu is not left open beside the shifted row.
                        holder.binding.clSchedule.smoothClose()
                        holder.binding.clSchedule.setCanLeftSwipe(false)
                    } else {
                        // Collapse runs on every bind outside slide mode, even when the view is
                        // already at 0. In that case the animation moves nothing, but its end
                        // handler still resets the flags.
                        animateCollapse(
                            holder.binding.clytItem,
                            it,
                        )
                        holder.binding.clSchedule.isClickable = true
                        holder.binding.ivCheck.isSelected = false
                        holder.binding.clSchedule.setCanLeftSwipe(true)
                    }
                    val taskList = it.data.tasks
                    taskList?.let {
                        // One task uses camera_general_99 with the count passed as a string, and
                        // more than one uses camera_general_100 with the Int. An empty list shows
                        // "-" and hides the time and date views.
                        if (taskList.isNotEmpty()) {
                            // 计算应用的任务数量
                            if (taskList.size == 1) {
                                binding.tvTaskNum.text =
                                    ResourceHelper.getString(
                                        context,
                                        StringResourceIds.camera_general_99,
                                        taskList.size.toString()
                                    )
                            } else {
                                binding.tvTaskNum.text =
                                    ResourceHelper.getString(
                                        context,
                                        StringResourceIds.camera_general_100,
                                        taskList.size
                                    )
                            }
                            // Each task's params JSON is parsed into a TaskParam again on every
                            // bind.
                            val taskParams = taskList.map { task ->
                                // 类型转换
                                Gson().fromJson(task.params, TaskParam::class.java)
                            }

                            // 清理之前的内容
                            timeBuilder.clear()
                            // 查找开始时间最早的日程
                            val minStartTimeTask = taskParams.minByOrNull { it.startTime }
                                ?: throw NoSuchElementException()
                            // The date shown is that of the earliest-starting task. The time range
                            // runs from that start to the latest end: tasks running 20:00–21:00
                            // and 22:00–23:30 give a range from 20:00 to 23:30, as formatted by
                            // DateUtils.formatHourMinute.
                            binding.tvWeek.visibility = View.VISIBLE
                            // The divider follows tvWeek, which was just made visible, so in this
                            // branch it is visible. This mirrors the empty branch below.
                            binding.tvRegionLine.visibility = if (binding.tvWeek.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                            // 格式化时间并追加到构建器
                            timeBuilder.append(DateUtils.formatHourMinute(minStartTimeTask.startTime)) // 格式化开始时间
                            // startTime is passed in seconds, since formatDate multiplies it by
                            // 1000.
                            binding.tvWeek.text = formatDate(minStartTimeTask.startTime)

                            // 查找结束时间最晚的日程
                            val maxEndTimeTask = taskParams.maxByOrNull { it.endTime }
                                ?: throw NoSuchElementException()
                            timeBuilder.append(" - ") // 添加分隔符
                            timeBuilder.append(DateUtils.formatHourMinute(maxEndTimeTask.endTime)) // 格式化结束时间

                            binding.tvTime.visibility = View.VISIBLE
                            binding.tvTimeLine.visibility = if (binding.tvTime.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                            // 将最终结果设置到 TextView
                            binding.tvTime.text = timeBuilder.toString()


                        } else {
                            binding.tvWeek.visibility = View.GONE
                            binding.tvRegionLine.visibility = if (binding.tvWeek.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                            binding.tvTime.visibility = View.GONE
                            binding.tvTimeLine.visibility = if (binding.tvTime.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                            binding.tvTaskNum.text = "-"
                        }
                    }
                    // 显示日程信息
                    val scheduleData = it.data.schedule
                    scheduleData?.let {
                        binding.tvDeviceName.setText(
                            DeviceType.getType(it.device_id, it.hardware_version).nameResId // 获取设备名称
                        )
                        // Only schedules with syncState 0 have their state recomputed, and the
                        // result is written back into the schedule object. With the clock at 5000
                        // s, an end_time of 4000 becomes expired. An end_time of 0 or a future end
                        // becomes pending sync.
                        if (it.syncState == 0) {
                            if (it.end_time != 0L && it.end_time < (System.currentTimeMillis() / 1000)) {
                                it.state = SchedulePlanState.STATE_EXPIRED.key
                            } else {
                                it.state = SchedulePlanState.STATE_PENDING_SYNC.key
                            }
                        }
                        binding.tvTask.text = it.schedule_name

                        // The location text comes from the plan's cityName, falling back to
                        // template_5 when cityName is null or empty. Empty params skip this step.
                        if (it.params.isNotEmpty()) {
                            val gsonSchedule = Gson().fromJson(it.params, PlanParam::class.java)
                            binding.tvPosiNumber.text = if (gsonSchedule.cityName.isNullOrEmpty()) {
                                ResourceHelper.getString(context, StringResourceIds.template_5)
                            } else {
                                gsonSchedule.cityName
                            }
                        }
                        binding.ivLockStatus.visibility =
                            if (it.lock == 1) View.VISIBLE else View.GONE

                        // Status text and colour are both looked up from the state key, including
                        // a state just recomputed above.
                        binding.tvStatus.text =
                            ResourceHelper.getString(
                                context,
                                SchedulePlanState.findByKey(it.state).value
                            )
                        binding.tvStatus.setTextColor(
                            context.resources.getColor(
                                SchedulePlanState.findByKey(it.state).color
                            )
                        )
                    }
                    val slideLayout = binding.clSchedule
                    // Listeners are reassigned on every bind so they capture this row's binding,
                    // item and position. The left-edge rounded background is used only while the
                    // menu is open on the right.
                    slideLayout.setOnSlideEventChangeListener { state ->
                        if (state == SwipeMenuLayout.SwipeState.RIGHT_OPEN) {
                            binding.clytItem.setBackgroundResource(DrawableIds2.shape_radius_medium_left_surface_container)
                        } else {
                            binding.clytItem.setBackgroundResource(DrawableIds2.shape_radius_medium_surface_container)
                        }
                    }
                    // A tap flips the view and mirrors the new value into item.isSelect, so
                    // selectAll, isAllSelected and getDeletableItems see it. It then reports the
                    // new state through checkListener.
                    binding.ivCheck.setOnClickListener { check ->
                        binding.ivCheck.isSelected = !binding.ivCheck.isSelected
                        item.isSelect = binding.ivCheck.isSelected
                        checkListener?.invoke(binding.ivCheck.isSelected)
                    }
                    // Reports the position captured at bind time together with this row's
                    // schedule.
                    binding.clytDelete.setOnClickListener { viewDelete ->
                        // 处理删除逻辑
                        deleteListener?.invoke(position, it.data.schedule)
                    }
                    // 编辑按钮点击事件
                    binding.ivEdit.setOnClickListener { viewEdit ->
                        binding.ivCheck.performClick()
                    }
                    // 点击方案
                    binding.clytItem.setOnClickListener { viewItem ->
                        itemListener?.invoke(
                            position,
                            it.data.schedule
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // 绑定出错时记录日志
            Log.e(tag, "Failed to bind item at position $position", e)
        }

    }

    /**
     * Sets slide mode on every item and clears all selections; leaving slide mode also drops
     * expand so the next bind collapses the rows. The full refresh rebinds every row, and that
     * rebind is what starts the expand or collapse animations in onBindViewHolder.
     */
    fun switchSlideMode(isOut: Boolean) {
        slideMode = isOut
        val count = itemCount
        items.forEach {
            it.apply {
                this.isSlide = isOut
                this.isSelect = false
                if (!isOut)
                    this.expand = false
            }
        }
        notifyDataSetChanged() // 通知数据集变化
    }

    /**
     * Animates translationX from its current value back to 0 over 500 ms. With a single target
     * value, ObjectAnimator reads the start value from the view.
     */
    fun animateCollapse(itemView: View, item: ScheduleList) {
        val animator = ObjectAnimator.ofFloat(
            itemView,
            "translationX",
            0f,
        )
        animator.duration = 500 // 动画持续时间
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // A row finishing its collapse resets the adapter-wide slideMode, unless slide mode was entered again.
            override fun onAnimationEnd(animation: Animator) {
                if (!item.isSlide) {
                    slideMode = false
                    item.expand = false
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Moves the row content right by 52dp rounded to whole pixels; density 3 gives (156 +
     * 0.5).toInt() = 156 px. ExpandAnimatorListener marks the item expanded when the animation
     * ends, not when it starts.
     */
    fun animateExpand(itemView: View, item: ScheduleList) {
        // 展开时的平移距离，52dp
        val totalWidth =
            (52 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()

        val animator = ObjectAnimator.ofFloat(itemView, "translationX", totalWidth)
        animator.duration = 500 // 动画持续时间
        animator.addListener(ExpandAnimatorListener(item))
        animator.start()
    }

    /**
     * Takes seconds since the epoch and picks the Chinese or English pattern from
     * LanguageUtils.isChinese(). Both formatters are built on each call and use the device's
     * default time zone.
     */
    fun formatDate(modificationTime: Long): String {
        // 时间戳转换为 Date 对象
        val date = Date(modificationTime * 1000) // 乘以 1000 转换为毫秒
        // 定义英文日期时间格式
        val formatEn = SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH)
        // 定义中文日期时间格式
        val formatZh = SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA)
        // 格式化日期
        return if (LanguageUtils.isChinese()) {
            formatZh.format(date)
        } else {
            formatEn.format(date)
        }
    }

    /**
     * Matches on schedule_id and replaces only the first match; an unknown id changes nothing.
     */
    fun updateSchedule(shootingSchedule: ShootingSchedule) {
        // 查找需要更新的项的位置
        val position = items.indexOfFirst { it.data.schedule.schedule_id == shootingSchedule.schedule_id }
        if (position != -1) { // 找到对应的项
            items[position].data.schedule = shootingSchedule // 更新状态
            notifyItemChanged(position) // 通知数据集中某项改变
        }
    }

    /**
     * Sets every item's selection flag and rebinds all rows so the check boxes reflect it.
     */
    fun selectAll(isCheck: Boolean) {
        val summaryItemCount = itemCount
        val itemCount = itemCount
        for (index in 0 until itemCount) {
            items[index].isSelect = isCheck
        }
        notifyDataSetChanged()
    }

    /**
     * Leaves slide mode first, which also clears every item's selection. It then removes each
     * given item through BaseQuickAdapter.remove and refreshes the whole list.
     */
    fun removeSchedules(schedules: List<ScheduleList>) {
        val LastItemCount = schedules.size
        switchSlideMode(false)
        schedules.forEach {
            remove(it)
        }
        notifyDataSetChanged()
    }

    /**
     * 返回可删除的选中项，锁定或 syncState 为 1 的项会被跳过
     */
    fun getDeletableItems(): List<ScheduleList> {
        // Recomputes lockedSkipped and selectedIndices from scratch on each call. Every selected
        // index is recorded, but rows with lock 1 or syncState 1 are left out of the result. For
        // example, with rows 0, 2 and 5 selected and row 2 locked, selectedIndices is [0, 2, 5],
        // the result holds rows 0 and 5, and lockedSkipped is true.
        lockedSkipped = false
        selectedIndices.clear()
        val nonLockedSelectedSchedules = mutableListOf<ScheduleList>()
        val summaryItemCount = itemCount
        for (index in 0 until summaryItemCount) {
            if (items[index].isSelect) {
                val schedule = items[index].data.schedule
                selectedIndices.add(index)
                if (schedule.lock == 1 || schedule.syncState == 1) {
                    lockedSkipped = true
                } else {
                    nonLockedSelectedSchedules.add(items[index])// 只添加可删除的项
                }
            }
        }
        return nonLockedSelectedSchedules // 返回可删除的选中项
    }

    /**
     * Returns false at the first unselected item; an empty list returns true.
     */
    fun isAllSelected(): Boolean {
        val itemCount = itemCount
        var summaryItemCount = itemCount
        for (index in 0 until summaryItemCount) {
            if (!items[index].isSelect) { // 使用方法 isSelect() 访问属性
                return false
            }
        }
        return true
    }
}
