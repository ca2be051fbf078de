/*
 * Binds each ScheduleList row to show a schedule's name, device, location, task count, date, time
 * span and status, and runs a multi-select edit mode over the list. setSlideMode writes isSlide,
 * isSelect and expand onto every item and rebinds; onBindViewHolder then slides the row content
 * out (openItemMenu) or back (resetItemSlide), and the animators' end callbacks write expand back
 * onto the item. Checkbox taps store isSelect on the item and report it to the check listener.
 * getSelectedUnlocked scans those flags and fills selectedPositions and hasSkippedLocked, so the
 * getters that read them should be called after it. Delete and row taps pass the item's schedule
 * to the callbacks set through the setOn… methods.
 */
package com.belrorel.dwarflab.ui.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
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
import unnamed.DateUtils
import unnamed.DrawableIds2
import unnamed.StringResourceIds
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class ScheduleTodayAdapter : BaseQuickAdapter<ScheduleList, ScheduleTodayAdapter.VH>() {

    private val TAG = "ScheduleTodayAdapter"
    var expandedPosition = -1
    /**
     * One builder is shared by all binds; it is cleared before each time range is built, so text
     * from a previous row never leaks in.
     */
    private val timeText = StringBuilder()
    /**
     * Filled only by getSelectedUnlocked, and that includes positions whose items it skipped.
     */
    private val selectedPositions = mutableListOf<Int>() // 记录选中的位置
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val dateFormatEn = SimpleDateFormat("dd MMMM · HH:mm", Locale.ENGLISH) // 英文
    private val dateFormatCn = SimpleDateFormat("MM月dd日 · HH:mm", Locale.CHINA) // 中文

    private var checkListener: ((isSelect: Boolean) -> Unit)? = null
    private var deleteListener: ((position: Int, item: ShootingSchedule?) -> Unit)? = null
    private var itemListener: ((position: Int, item: ShootingSchedule?) -> Unit)? = null

    /**
     * Set by getSelectedUnlocked. It stays true when at least one selected item had lock == 1 or
     * syncState == 1.
     */
    private var hasSkippedLocked = false // 是否有被跳过的项

    private var slideOut = false
    /**
     * 更新item的滑动状态
     */
    fun setSlideFlag(flag: Boolean) {
        this.slideOut = flag
    }

    /**
     * Entering or leaving edit mode clears every selection. Leaving it also clears expand.
     * notifyDataSetChanged then rebinds all rows, and onBindViewHolder runs the open or close
     * animation for each one.
     */
    fun setSlideMode(isSlideMode: Boolean) {
        this.slideOut = isSlideMode
        items?.forEach { item ->
            item.isSlide = isSlideMode
            item.isSelect = false // 切换模式时重置选中状态
            if (!isSlideMode) {
                item.expand = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Sets the flag on indices 0 until itemCount only; the rebind that follows updates each
     * ivCheck from it.
     */
    fun selectAll(selectAll: Boolean) {
        for (i in 0 until itemCount) {
            items[i].isSelect = selectAll
        }
        notifyDataSetChanged()
    }

    /**
     * Edit mode is switched off before removal, so the flags on the remaining items are already
     * reset when the list redraws.
     */
    fun removeItems(schedules: List<ScheduleList>) {
        // 1. 先关闭编辑模式，恢复 Adapter 初始状态
        setSlideMode(false)
        // 移除
        schedules.forEach { item ->
            remove(item)
        }
        // 刷新列表
        notifyDataSetChanged()

    }

    /**
     * 获取选中的有效item
     */
    fun getSelectedUnlocked(): List<ScheduleList> {
        // Both pieces of state are reset here, so each call reflects only the current selection.
        hasSkippedLocked = false
        selectedPositions.clear()
        val result = mutableListOf<ScheduleList>()

        for (i in 0 until itemCount) {
            if (items?.get(i)?.isSelect == true) {

                val shootingSchedule = items?.get(i)?.data?.schedule

                selectedPositions.add(i)

                // 锁定（lock == 1）或 syncState == 1 的项均跳过
                if (shootingSchedule!!.lock == 1 || shootingSchedule.syncState == 1) {
                    // The position was already recorded above, so skipped items still appear in
                    // selectedPositions. Example: selected items at 0 (lock 1) and 2 (unlocked)
                    // give result [item 2], positions [0, 2] and hasSkippedLocked true.
                    hasSkippedLocked = true
                } else {
                    result.add(items[i])
                }
            }
        }
        return result
    }

    /**
     * Reports the result of the most recent getSelectedUnlocked call, not the current selection.
     */
    fun hasSkippedLocked(): Boolean = hasSkippedLocked

    /**
     * 获取已选中的位置索引
     */
    fun getSelectedPositions(): List<Int> = selectedPositions

    /**
     * All work is wrapped in try/catch, so a bad JSON payload or a missing schedule is logged and
     * that row keeps whatever views the recycled holder last showed.
     */
    override fun onBindViewHolder(holder: VH, position: Int, item: ScheduleList?) {
        if (item == null) return

        try {
            val binding = holder.binding ?: return

            binding.ivCheck.isSelected = item.isSelect

            val content = item.data

            if (item.isSlide) {
                if (!item.expand) {
                    // 直接把处于滑动状态的View，滑动到指定位置
                    openItemMenu(holder.binding.clytItem, item)
                } else {
                    // A row can be marked expanded while its recycled view is still at
                    // translationX 0; opening it again keeps the view in step with the flag.
                    if (item.expand && binding.clytItem.translationX == 0f) {
                        openItemMenu(holder.binding.clytItem, item)
                    }
                }
                // While in edit mode, the row's own swipe menu is closed at once and left swiping
                // is disabled, so it cannot compete with the slide-out checkbox.
                holder.binding.clSchedule.isClickable = false
                holder.binding.clSchedule.quickClose()
                holder.binding.clSchedule.setCanLeftSwipe(false)
            } else {
                // 滑动状态已关闭
                // 1. 收起菜单
                resetItemSlide(holder.binding.clytItem, item)
                // 2. 恢复可点击
                holder.binding.clSchedule.isClickable = true
                // 3. 取消选中状态
                binding.ivCheck.isSelected = false
                // Outside edit mode, the close animation runs on every bind, even when the view is
                // already at 0, and its end callback clears expand.
                holder.binding.clSchedule.setCanLeftSwipe(true)
            }

            val tasks = content.tasks
            // With a null task list this whole block is skipped, and these views keep what they
            // showed for the previous item.
            if (tasks != null) {
                // With no tasks both texts are hidden first, so each separator, which follows its
                // text's visibility, is hidden too.
                if (tasks.isEmpty()) {
                    binding.tvTaskNum.text = "-"
                    binding.tvWeek.visibility = View.GONE
                    binding.tvRegionLine.visibility = if (binding.tvWeek.isVisible) View.VISIBLE else View.GONE
                    binding.tvTime.visibility = View.GONE
                    binding.tvTimeLine.visibility = if (binding.tvTime.isVisible) View.VISIBLE else View.GONE
                } else {
                    // A singular string is used for exactly one task and a plural one for more;
                    // the count is passed as a String in the first case and as an Int in the
                    // second.
                    if (tasks.size == 1) {
                        binding.tvTaskNum.text = ResourceHelper.getString(context, StringResourceIds.camera_general_99, tasks.size.toString())
                    } else {
                        binding.tvTaskNum.text = ResourceHelper.getString(context, StringResourceIds.camera_general_100, tasks.size)
                    }

                    // Each task's params field holds JSON that is parsed into a TaskParam.
                    val taskParams = tasks.map { task ->
                        Gson().fromJson(task.params, TaskParam::class.java)
                    }.toList()

                    timeText.clear()

                    // 早的时间
                    val startTimes = taskParams.minByOrNull { it.startTime }
                    // The date and range start come from the task with the smallest startTime, and
                    // the range end comes from the task with the largest endTime, which may be a
                    // different task. Example: start/end pairs (100, 200) and (50, 150) give a
                    // span from 50 to 200.
                    startTimes?.let {
                        binding.tvWeek.visibility = View.VISIBLE
                        binding.tvRegionLine.visibility = if (binding.tvWeek.isVisible) View.VISIBLE else View.GONE
                        timeText.append(DateUtils.formatHourMinute(it.startTime))
                        binding.tvWeek.text = formatDate(it.startTime)
                    }

                    // 晚的时间
                    val endTimes = taskParams.maxByOrNull { it.endTime }
                    endTimes?.let {
                        timeText.append(" - ")
                        timeText.append(DateUtils.formatHourMinute(it.endTime))
                        binding.tvTime.visibility = View.VISIBLE
                        binding.tvTimeLine.visibility = if (binding.tvTime.isVisible) View.VISIBLE else View.GONE
                        binding.tvTime.text = timeText.toString()
                    }
                }
            }

            val planContent = content.schedule
            planContent?.let { plan ->
                binding.tvDeviceName.setText(DeviceType.getType(plan.device_id, plan.hardware_version).nameResId)
                // For syncState 0, the displayed state is derived and written back onto the model.
                // end_time is in seconds, so it is compared with the current time divided by 1000.
                // Example: end_time 1000 with now at 2000 s gives expired, and end_time 0 means
                // pending sync. Other syncState values keep the stored state.
                if (plan.syncState == 0) {
                    if (plan.end_time == 0L || plan.end_time >= System.currentTimeMillis() / 1000) {
                        plan.state = SchedulePlanState.STATE_PENDING_SYNC.key
                    }else {
                        plan.state = SchedulePlanState.STATE_EXPIRED.key
                    }
                }
                binding.tvTask.text = plan.schedule_name
                // With empty params, tvPosiNumber is left unchanged from the previous bind.
                if (plan.params.isNotEmpty()) {
                    val planParam = Gson().fromJson(plan.params, PlanParam::class.java)
                    // A null or empty cityName falls back to a fixed string resource.
                    binding.tvPosiNumber.text = if (planParam.cityName.isNullOrEmpty()) ResourceHelper.getString(context, StringResourceIds.template_5) else planParam.cityName
                }
                binding.ivLockStatus.visibility = if (plan.lock == 1) View.VISIBLE else View.GONE
                // The label and color both come from the enum entry that matches plan.state.
                binding.tvStatus.text = ResourceHelper.getString(context, SchedulePlanState.findByKey(plan.state).value)
                binding.tvStatus.setTextColor(context.resources.getColor(SchedulePlanState.findByKey(plan.state).color))
            }

            // 监听滑动状态变化
            binding.clSchedule.setOnSlideEventChangeListener { state ->
                updateSwipeBackground(binding, state)
            }

            // Listeners are replaced on every bind, so each one captures the position and item of
            // that bind.
            binding.ivCheck.setOnClickListener { view ->
                handleSelectClick(position, item, binding, view)
            }

            binding.clytDelete.setOnClickListener { view ->
                handleDeleteClick(position, item, view)
            }

            // A mask tap goes through ivCheck, so it follows the same toggle path as tapping the row.
            binding.ivEdit.setOnClickListener { view ->
                triggerSelectClick(binding, view)
            }

            binding.clytItem.setOnClickListener { view ->
                handleItemClick(position, item, view)
            }

        } catch (e: Exception) {
            // 绑定异常时记录日志
            Log.e(TAG, "Failed to bind item at position $position", e)
        }
    }

    /**
     * The new state is copied onto the item so it survives rebinding and is what
     * getSelectedUnlocked and isAllSelected read.
     */
    private fun handleSelectClick(position: Int, item: ScheduleList, binding: ItemScheduleListBinding, view: View) {
        // 修改选中状态
        binding.ivCheck.isSelected = !binding.ivCheck.isSelected
        val isSelectAll = binding.ivCheck.isSelected
        item.isSelect = isSelectAll

        // 通知外部选中状态变化
        checkListener?.invoke(binding.ivCheck.isSelected)
    }

    private fun handleDeleteClick(position: Int, item: ScheduleList, view: View) {
        // The schedule is passed as it stands; the listener receives null if the item has none.
        deleteListener?.invoke(position, item.data.schedule)
    }

    private fun triggerSelectClick(binding: ItemScheduleListBinding, view: View) {
        binding.ivCheck.performClick()
    }

    private fun handleItemClick(position: Int, item: ScheduleList, view: View) {
        itemListener?.invoke(position, item.data.schedule)
    }

    /**
     * Marks the item expanded only when the open animation ends. A cancelled animation leaves
     * expand false, so the next bind opens the row again.
     */
    class ExpandAnimatorListener(private val item: ScheduleList) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            item.expand = true
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * 收起item滑动
     */
    private fun resetItemSlide(view: View, item: ScheduleList) {
        // Animates the row back to translationX 0 over 500 ms. Only when it finishes are the slide
        // flag and the item's expand cleared.
        val anim = ObjectAnimator.ofFloat(view, "translationX", 0f)
        anim.duration = 500
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                setSlideFlag(false)
                item.expand = false
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        anim.start()
    }

    /**
     * The input is in seconds and is multiplied by 1000 for Date. The Chinese or English pattern
     * is chosen by LanguageUtils.isChinese, and both format in the device's default time zone.
     */
    fun formatDate(modificationTime: Long): String {
        val milliseconds = modificationTime * 1000
        val date = Date(milliseconds)

        // 根据语言环境选择日期格式
        val dateFormatEn = SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH)
        val dateFormatCn = SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA)

        // 根据当前语言选择合适的日期格式
        val formattedDate = if (LanguageUtils.isChinese()) {
            dateFormatCn.format(date) // 中文日期
        } else {
            dateFormatEn.format(date) // 英文日期
        }

        return formattedDate
    }

    /**
     * 打开item菜单
     */
    private fun openItemMenu(view: View, item: ScheduleList) {
        // Converts 52 dp to whole pixels by rounding. Example: density 2.0 gives 104.5, which
        // truncates to 104 px, and density 2.75 gives 143.5, which truncates to 143 px. A positive
        // translationX moves the content right.
        val distance = (52 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()
        val anim = ObjectAnimator.ofFloat(view, "translationX", distance)
        anim.duration = 500
        anim.addListener(ExpandAnimatorListener(item))
        anim.start()
    }

    /**
     * Each holder inflates its own ItemScheduleListBinding through the VH default argument.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    fun setOnCheckListener(listener: (isSelect: Boolean) -> Unit) {
        this.checkListener = listener
    }

    fun setOnDeleteListener(listener: (position: Int, item: ShootingSchedule?) -> Unit) {
        this.deleteListener = listener
    }

    fun setOnItemListener(listener: (position: Int, item: ShootingSchedule?) -> Unit) {
        this.itemListener = listener
    }

    class VH(
        parent: ViewGroup,
        val binding: ItemScheduleListBinding = ItemScheduleListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Returns true for an empty list, because no item fails the check.
     */
    fun isAllSelected(): Boolean {
        for (i in 0 until itemCount) {
            if (!items[i].isSelect) return false
        }
        return true
    }

    /**
     * 根据滑动状态更新背景
     */
    private fun updateSwipeBackground(binding: ItemScheduleListBinding, state: SwipeMenuLayout.SwipeState) {
        // Only the RIGHT_OPEN state gets the alternate background; every other state restores the
        // default drawable.
        if (state == SwipeMenuLayout.SwipeState.RIGHT_OPEN) {
            binding.clytItem.setBackgroundResource(DrawableIds2.shape_radius_medium_left_surface_container)
        } else {
            binding.clytItem.setBackgroundResource(DrawableIds2.shape_radius_medium_surface_container)
        }
    }
}
