/*
 * Shows a list of photo-processing tasks, each row with a status label, a thumbnail, a progress
 * bar and a detail line whose text depends on the run state, plus an edit mode where rows slide
 * right to reveal a select box. Callers register lambdas for check, delete, operate and row taps,
 * and push changes through updateProgress, updateStatus, selectAll and setAllSlide. Each of these
 * four edits the items in place and then redraws the whole list. Binding both reads and writes the
 * per-item isSelect, isSlide and expand flags and the shared allSelected flag. setAstroTaskInfo
 * must run before binding for the star name to appear.
 */
package com.belrorel.dwarflab.ui.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.task.AstroTaskInfo
import com.belrorel.dwarflab.data.bean.task.PhotoProcess
import com.belrorel.dwarflab.data.bean.task.ProcessParam
import com.belrorel.dwarflab.databinding.ItemTaskRunBinding
import com.belrorel.dwarflab.entity.enum_.TaskRunState
import com.belrorel.dwarflab.entity.enum_.TaskType
import com.google.gson.Gson

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList

import unnamed.formatEstimatedTime
import unnamed.loadImage
import unnamed.resColor
import unnamed.resDrawable
import unnamed.resString
import unnamed.resStringFormat
import com.belrorel.lib_base.BaseApp

// dp 转 px
private val Int.px: Int
    get() = (this * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Uses a single row layout, built in onCreateViewHolder; every row is filled by onBindViewHolder.
 */
class TaskListAdapter : BaseQuickAdapter<PhotoProcess, TaskListAdapter.VH>() {

    private var checkListener: ((Boolean) -> Unit)? = null
    private var deleteListener: ((PhotoProcess) -> Unit)? = null
    private var operateListener: ((PhotoProcess) -> Unit)? = null
    private var itemListener: ((PhotoProcess) -> Unit)? = null
    // Read only for the star name prefix, so while it is null the star name view keeps whatever a
    // recycled row last showed.
    private var astroTaskInfo: AstroTaskInfo? = null
    // Set by selectAll, and cleared by unchecking any row or by leaving edit mode; while true,
    // each bind forces the bound row's isSelect to true.
    private var allSelected = false

    //是否是编辑模式
    private var slideState = false
    private val logTag = "TaskListAdapter"
    private var lastIndex = -1
    // Parses each item's processParam JSON on every bind to get the task type for the title.
    private var gson = Gson()
    private val pendingItems: MutableList<PhotoProcess> = ArrayList<PhotoProcess>()

    // Rebinds every view and listener on each call, because holders are recycled and any property
    // left unset shows the previous item's value.
    override fun onBindViewHolder(holder: VH, position: Int, item: PhotoProcess?) {
        // 防止item为null时引起闪退
        if (item == null) return
        
        // Any exception below is caught and dropped at the end, so a row whose bind fails partway
        // keeps the settings from earlier steps and its previous listeners.
        try {
            val binding = holder.binding ?: return
            
            // The result is written back to the item so that getSelectedIds and isAllSelected
            // agree with what is shown.
            binding.ivSelect.isSelected = item.isSelect
            if (!item.isSelect && allSelected) {
                binding.ivSelect.isSelected = true
                item.isSelect = true
            }

            // 进度详情的显示
            binding.tvProgressDetail.visibility = if (
                item.status != TaskRunState.STATE_UPLOADING.state &&
                item.status != TaskRunState.STETE_DOWNLOADED.state &&
                item.status != TaskRunState.STATE_RETRIEVING.state
            ) View.VISIBLE else View.GONE
            // Cleared first because only the downloading, queuing (with a nonzero index) and
            // optimizing branches below set new text.
            binding.tvProgressDetail.text = ""
            // 操作按钮的显示
            binding.ivOperate.visibility = if (
                item.status != TaskRunState.STATE_COMPLETED.state &&
                item.status != TaskRunState.STETE_DOWNLOADED.state &&
                item.status != TaskRunState.STETE_DOWNLOAD_FAILURE.state
            ) View.GONE else View.VISIBLE

            // The right padding drops to 0 when the operate icon is shown. With a density of 3,
            // 16.px is (16*3+0.5).toInt() = 48 pixels.
            binding.clytItem.setPadding(
                16.px,
                binding.clytItem.paddingTop,
                if (binding.ivOperate.visibility == View.VISIBLE) 0 else 16.px,
                1.px
            )

            // Returns null for an unknown status, and then the status text, title, thumbnail and
            // operate icon are not set.
            val findByKey = TaskRunState.findByKey(item.status)
            if (findByKey != null) {
                binding.tvStatus.text = context.resString(findByKey.textRes)
                if (astroTaskInfo != null) {
                    val run = gson.fromJson(item.processParam, ProcessParam::class.java)
                    if (run != null) {
                        binding.tvStarName.text =
                            astroTaskInfo!!.starName + " " + context.resString(TaskType.findByKey(run.processType).value)
                    }
                }

                binding.ivThumb.loadImage(item.destBucketPrevUrl)
                binding.ivOperate.setImageResource(findByKey.operateImagRes)
            }

            // Sizes are in MiB, rounded half up to 2 places and then turned back into a Double.
            // For example, 10485760 bytes at progress 50 gives 5.0 and 10.0, shown as
            // "5.0m/10.0m".
            if (item.status == TaskRunState.STETE_DOWNLOADING.state) {
                // 格式化文件大小（字节转MB）
                val processSize =
                    BigDecimal(item.destBucketPrevFileSize.toDouble() * item.progress / 100 / 1048576.0)
                        .setScale(2, RoundingMode.HALF_UP).toDouble()

                val totalSize =
                    BigDecimal(item.destBucketPrevFileSize / 1048576.0).setScale(2, RoundingMode.HALF_UP)
                        .toDouble()
                val detail = StringBuilder()
                detail.append(processSize.toString()).append("m").append("/")
                    .append(totalSize.toString())
                    .append("m")
                binding.tvProgressDetail.text = detail.toString()
            } else if (item.status == TaskRunState.STATE_QUEUING.state) {
                // A queuingIndex of 0 leaves the detail line blank.
                if (item.queuingIndex != 0) {
                    binding.tvProgressDetail.text = context.resStringFormat(R.string.album_53, item.queuingIndex)
                }
            } else if (item.status == TaskRunState.STATE_OPTIMIZING.state) {
                // A known estimated time is formatted into album_55; otherwise a fixed percentage
                // per task type is shown instead.
                val processEstimatedTime = item.processEstimatedTime
                if (processEstimatedTime != null) {
                    binding.tvProgressDetail.text =
                        context.resStringFormat(R.string.album_55, context.formatEstimatedTime(processEstimatedTime))
                } else {
                    // For example, a DENOISE task with no estimate gets 21, passed as the string
                    // "21" into album_76 and then into album_55.
                    var percent = when (item.processType) {
                        TaskType.OPTIMIZATION.type -> 25 // 图像优化：25%
                        TaskType.CORRECT.type -> 8 // 恒星校正：8%
                        TaskType.DENOISE.type -> 21 // 图像降噪：21%
                        TaskType.REMOVE.type -> 11 // 去除无效帧：11%
                        else -> 1 // 默认1%
                    }

                    binding.tvProgressDetail.text =
                        context.resStringFormat(R.string.album_55, context.resStringFormat(R.string.album_76, percent.toString()))
                            .toString()
                }
            }

            // A processing failure always shows the bar at 50 in the error style, whatever
            // item.progress holds; download and upload failures keep their real progress.
            if (item.status == TaskRunState.STATE_FAILURE.state) {
                //error color
                binding.progressBar.progressDrawable = context.resDrawable(R.drawable.bg_task_run_progress_error)
                binding.tvStatus.setTextColor(context.resColor(R.color.dl_color_error_6))
                binding.progressBar.progress = 50
            } else if (
                item.status == TaskRunState.STETE_DOWNLOAD_FAILURE.state ||
                item.status == TaskRunState.STETE_UPLOAD_FAILURE.state
            ) {
                //error color
                binding.progressBar.progressDrawable = context.resDrawable(R.drawable.bg_task_run_progress_error)
                binding.tvStatus.setTextColor(context.resColor(R.color.dl_color_error_6))
                binding.progressBar.progress = item.progress
            } else {
                //other color
                binding.progressBar.progressDrawable = context.resDrawable(R.drawable.bg_task_run_progress)
                binding.tvStatus.setTextColor(context.resColor(R.color.dl_color_secondary_text))
                binding.progressBar.progress = item.progress
            }
            // Returning true takes every touch on the bar, so presses on it never reach the row
            // underneath.
            binding.progressBar.setOnTouchListener { v, event ->
                //superimpose  ProgressBar
                consumeTouch(v, event)
            }
            // isSlide marks edit mode, in which the row is shifted right and the swipe layout is
            // closed and locked.
            if (item.isSlide) {
                // Starts the reveal again when the row is not expanded, or when the item says
                // expanded but this recycled view still sits at translationX 0.
                if (!item.expand || (item.expand && binding.clytItem.translationX == 0f)) {
                    //if user reopen the list
                    //slide item, make right message translationX is visible
                    revealSwipe(holder.binding.clytItem, holder.binding.rlytRightSelect, item)
                }
                holder.binding.swipeLayout.isClickable = false
                holder.binding.swipeLayout.quickClose()
                //disable left swipe
                holder.binding.swipeLayout.setCanLeftSwipe(false)
            } else {
                //right slide, make right message translationX gone
                resetSwipe(holder.binding.clytItem, holder.binding.rlytRightSelect, item)
                holder.binding.swipeLayout.isClickable = true
                //enable left swipe
                holder.binding.swipeLayout.setCanLeftSwipe(true)
            }

            // Listeners are set again on each bind so that they capture the item now shown in this
            // holder.
            binding.ivSelect.setOnClickListener {
                onCheckClick(position, item, binding, it)
            }
            binding.rlytDelete.setOnClickListener {
                onDeleteClick(item, it)
            }
            binding.ivOperate.setOnClickListener {
                onOperateClick(item, it)
            }
            // A tap on the revealed right area acts the same as a tap on the select box.
            binding.rlytRightSelect.setOnClickListener {
                onThumbClick(binding, it)
            }
            binding.clytItem.setOnClickListener {
                onItemClick(item, it)
            }
        } catch (e: Exception) {
            // 捕获所有异常，防止应用闪退
        }
    }

    private fun onItemClick(item: PhotoProcess, it: View?) {
        itemListener?.invoke(item)
    }

    private fun onThumbClick(binding: ItemTaskRunBinding, it: View?) {
        binding.ivSelect.performClick()
    }

    private fun onOperateClick(item: PhotoProcess, it: View?) {
        operateListener?.invoke(item)
    }

    // Toggles the shown state and copies it into the item. Checking the last unchecked row does
    // not set allSelected; isAllSelected works that out from the items instead.
    private fun onCheckClick(
        position: Int,
        item: PhotoProcess,
        binding: ItemTaskRunBinding,
        it: View?
    ) {
        binding.ivSelect.isSelected = !binding.ivSelect.isSelected
        item.isSelect = binding.ivSelect.isSelected
        if (!item.isSelect) allSelected = false
        checkListener?.invoke(binding.ivSelect.isSelected)
    }

    private fun onDeleteClick(item: PhotoProcess, it: View?) {
        deleteListener?.invoke(item)
    }

    // Always returns true, so the progress bar takes every touch it gets.
    private fun consumeTouch(v: View, event: MotionEvent): Boolean {
        //superimpose  ProgressBar
        return true
    }

    fun setCheckListener(onCheckListener: (Boolean) -> Unit) {
        this.checkListener = onCheckListener
    }

    fun setDeleteListener(onDeleteListener: (PhotoProcess) -> Unit) {
        this.deleteListener = onDeleteListener
    }

    fun setItemListener(onItemListener: (PhotoProcess) -> Unit) {
        this.itemListener = onItemListener
    }

    fun setOperateListener(onOperateListener: (PhotoProcess) -> Unit) {
        this.operateListener = onOperateListener
    }

    // Only stores the flag; it changes no item and does not redraw.
    fun setSlideState(isSlide: Boolean) {
        slideState = isSlide
    }

    // Leaving edit mode clears expand and selection on every item, while entering it keeps
    // selections. The full redraw then runs the reveal or reset animation in each bound row.
    fun setAllSlide(isSlide: Boolean) {
        slideState = isSlide
        for (element in items) {
            element.isSlide = isSlide
            if (!isSlide) {
                element.expand = false
                element.isSelect = false
                allSelected =false
            }
        }
        notifyDataSetChanged()
    }

    // Slides the row back to translationX 0 over 500 ms. Only when the animation ends are expand
    // cleared and the right view hidden; INVISIBLE keeps its layout space.
    fun resetSwipe(
        itemView: View,
        rightView: View,
        item: PhotoProcess
    ) {
        val animator = ObjectAnimator.ofFloat(itemView, "translationX", 0f)
        animator.duration = 500
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                //no-op
            }

            override fun onAnimationEnd(animation: Animator) {
                setSlideState(false)
                item.expand = false
                rightView.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
                //no-op
            }

            override fun onAnimationRepeat(animation: Animator) {
                //no-op
            }
        })
        animator.start()
    }

    // Sets expand only when the 500 ms animation ends, so a bind during the slide still sees false
    // and starts another reveal.
    fun revealSwipe(
        itemView: View,
        rightView: View,
        item: PhotoProcess
    ) {
        // The shift equals the width of the revealed select area, in dp converted to pixels.
        var needWidth: Int = 52.px
        val animator = ObjectAnimator.ofFloat(itemView, "translationX", needWidth.toFloat())
        animator.duration = 500
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                //no-op
            }

            override fun onAnimationEnd(animation: Animator) {
                item.expand = true
                rightView.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
                //no-op
            }

            override fun onAnimationRepeat(animation: Animator) {
                //no-op
            }
        })
        animator.start()
    }

    // Updates every item whose id matches. Leaving estimatedTime as its default null clears an
    // earlier estimate, so an optimizing row falls back to the fixed percentage.
    fun updateProgress(taskId: Long, progress: Int, state: Int, estimatedTime: Int? = null) {
        items.forEach { item ->
            if (taskId == item.id) {
                item.progress = progress
                item.status = state
                item.processEstimatedTime = estimatedTime
            }
        }

        notifyDataSetChanged()
    }

    // Matches on photoId instead of the task id, so every task that shares the photo gets the new
    // state.
    fun updateStatus(photoId: Long, state: Int) {
        items.forEach { item ->
            if (photoId == item.photoId) {
                item.status = state
            }
        }

        notifyDataSetChanged()
    }

    fun setAstroTaskInfo(astroTaskInfo: AstroTaskInfo) {
        this.astroTaskInfo = astroTaskInfo
    }

    // Clears or sets the selection of every item along with the flag that bind uses to force rows
    // checked.
    fun selectAll(isSelectAll: Boolean) {
        allSelected = isSelectAll
        val item = itemCount
        for (i in 0 until itemCount) {
            items[i].isSelect = isSelectAll
        }
        notifyDataSetChanged()
    }

    // Returns the ids in list order; the result is empty when nothing is checked.
    fun getSelectedIds() = items.filter { it.isSelect }.map { it.id }

    // Returns the first item with this id, or null when no item has it.
    fun findById(taskId: Long) = items.firstOrNull { it.id == taskId }

    // 未找到时返回0
    fun indexOfId(taskId: Long): Int {
        // A missing id returns 0, the same as a match on the first row, so callers cannot tell the
        // two apart.
        items.forEachIndexed { index, item ->
            if (taskId == item.id) {
                return index
            }
        }
        return 0
    }

    // An empty list counts as all selected.
    fun isAllSelected(): Boolean {
        for (index in 0 until itemCount) {
            if (!items[index].isSelect) {
                return false
            }
        }
        return true
    }

    // There is only one view type, so viewType and context are not needed to build the holder.
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }

    // Inflates the row against the parent for its layout params without attaching it; the
    // RecyclerView adds it later.
    class VH(
        parent: ViewGroup,
        val binding: ItemTaskRunBinding = ItemTaskRunBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

}
