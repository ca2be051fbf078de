/*
 * Lists panorama tasks as rows with status text, a thumbnail, a progress bar and an operate icon
 * that depends on status, and runs a multi-select mode. setSlideAll turns the mode on or off for
 * every item. Each rebind then slides rows 52dp right to reveal a select area, or slides them
 * back, and the expand flag is settled when the animation ends. Selection is stored on the items
 * as isSelect: the row checkbox and selectAll write it, and getSelectedTasks and isAllSelected
 * read it. Row taps, deletes, operate taps and checkbox changes reach the host through the
 * listener properties.
 */
package com.belrorel.dwarflab.ui.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.task.PanorProcess
import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.dwarflab.data.bean.ws.request.PredictType
import com.belrorel.dwarflab.databinding.ItemTaskRunBinding
import com.belrorel.dwarflab.entity.enum_.TaskRunState
import com.google.gson.Gson
import unnamed.DrawableIds2
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.TimeUtils
import unnamed.loadImage
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class PanorListAdapter : BaseQuickAdapter<PanorProcess, PanorListAdapter.VH>() {

    val TAG = "PanorListAdapter"

    var selectedIndex = -1

    /**
     * Called with the row's new checked state each time its checkbox toggles, but not when
     * selectAll runs.
     */
    var onCheckListener: ((Boolean) -> Unit)? = null
    var onDeleteListener: ((PanorProcess) -> Unit)? = null
    var onOperateListener: ((PanorProcess) -> Unit)? = null
    var onItemListener: ((PanorProcess) -> Unit)? = null

    private var gson: Gson = Gson()
    /**
     * Its uploadSource is stamped on every task returned by getSelectedTasks; when it is null,
     * Device is used.
     */
    var taskInfo: PanorTaskInfo? = null

    data class SelectTaskInfo(
        val id: Long,
        val status: Int,
        val deviceMac: String,
        val uploadType: Int,
    ) {
        /**
         * True when the task came from the device source, which is also the default when taskInfo
         * is null.
         */
        fun isDeviceUpload(): Boolean {
            return uploadType == PredictType.Device.value
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
        VH(parent)

    /**
     * Inflates the row binding without attaching it, since RecyclerView adds the view itself.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemTaskRunBinding = ItemTaskRunBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Entering the mode (true) only flags the items. Leaving it also clears expand and isSelect,
     * so selections are dropped. The full rebind then starts the slide animations in
     * onBindViewHolder.
     */
    fun setSlideAll(isOut: Boolean) {
        val N = itemCount
        for (i in items) {
            i.isSlide = isOut
            if (!isOut) {
                i.expand = false
                i.isSelect = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Animates the row back to translationX 0 over 500 ms; the expand flag and the select area's
     * visibility change only when the listener sees the animation end.
     */
    private fun collapseItem(itemView: View, multiSelectView: View, item: PanorProcess) {
        val animator = ObjectAnimator.ofFloat(itemView, "translationX", 0f)
        animator.duration = 500

        animator.addListener(CollapseAnimatorListener(item, multiSelectView))
        animator.start()
    }

    private class CollapseAnimatorListener(
        private val item: PanorProcess,
        private val multiSelectView: View,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            // 动画开始时的回调
        }

        /**
         * An Animator also calls onAnimationEnd after a cancel, so the item is marked collapsed
         * and the select area hidden even when the slide is interrupted; INVISIBLE keeps the
         * area's space in the layout.
         */
        override fun onAnimationEnd(animator: Animator) {
            item.expand = false
            multiSelectView.visibility = View.INVISIBLE
        }

        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }

    fun expandItem(itemView: View, multiSelectView: View, item: PanorProcess) {

        val lytexpand = item.expand

        val viewWidth = itemView.width
        val viewHeight = itemView.height
        // The target offset is 52dp in whole pixels: at density 3, 52 * 3 + 0.5 = 156.5, which
        // truncates to 156.
        val translationX = ObjectAnimator.ofFloat(
            itemView,
            "translationX",
            (52 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                .toFloat()
        )
        translationX.setDuration(500)

        translationX.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // As with collapsing, expand becomes true and the select area appears only at the end,
            // so a rebind during the slide still sees expand as false and starts the slide again.
            override fun onAnimationEnd(animation: Animator) {
                item.expand = true
                multiSelectView.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        translationX.start()
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: PanorProcess?) {
        // A null item leaves the row as it was.
        item ?: return
        try {
            val binding = holder.binding ?: return
            binding.cbSelect.isSelected = item.isSelect
            // Detail text shows for statuses from 0 up to STATE_OPTIMIZING's value, and for
            // STATE_RETRIEVING; negative statuses and other statuses above optimizing hide it.
            binding.tvProgressDetail.visibility =
                if ((item.status < 0 || item.status > TaskRunState.STATE_OPTIMIZING.state)
                    && item.status != TaskRunState.STATE_RETRIEVING.state
                )
                    View.GONE
                else
                    View.VISIBLE
            binding.tvStatus.visibility =
                if (item.status == TaskRunState.STATE_UPLOADING.state) View.GONE else View.VISIBLE
            // The operate icon appears only for a completed puzzle, a finished download or a
            // failed download.
            binding.ivOperate.visibility =
                if (item.status == TaskRunState.STATE_PUZZLE_COMPLETED.state
                    || item.status == TaskRunState.STETE_DOWNLOADED.state
                    || item.status == TaskRunState.STETE_DOWNLOAD_FAILURE.state
                )
                    View.VISIBLE
                else
                    View.GONE

            // This reads ivOperate's visibility, so it must come after the line above. End padding
            // is 0 beside the operate icon and 16dp otherwise; start padding is 16dp, bottom is
            // 1dp and top is unchanged.
            binding.clytItem.setPadding(
                (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                binding.clytItem.paddingTop,
                if (binding.ivOperate.visibility == View.VISIBLE)
                    0
                else
                    (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                (1 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            )

            // When no state matches the status, this bind does not set the status text, thumbnail
            // or operate icon.
            val taskState = TaskRunState.findByKeyForPuzzle(item.status)
            if (taskState != null) {
                binding.tvStatus.text = ResourceHelper.getString(context, taskState.textRes)
                binding.ivThumb.loadImage(item.destBucketPrevUrl)
                binding.ivOperate.setImageResource(taskState.operateImagRes)
            }

            binding.tvName.text = ResourceHelper.getString(context, StringResourceIds.camera_pano_6)
            // Only uploading, queuing, optimizing and retrieving rows get new detail text here.
            if (item.status == TaskRunState.STATE_UPLOADING.state) {
                binding.tvProgressDetail.text =
                    ResourceHelper.getString(context, StringResourceIds.album_61)
            } else if (item.status == TaskRunState.STATE_QUEUING.state) {
                // The queue text is built from the queue position and the wait time formatted as a
                // duration.
                val queueIndex = ResourceHelper.getString(
                    context,
                    StringResourceIds.camera_pano_22,
                    item.queuingIndex,
                    TimeUtils.formatDuration(context, item.waitSeconds)
                )
                binding.tvProgressDetail.text = queueIndex
            } else if (item.status == TaskRunState.STATE_OPTIMIZING.state || item.status == TaskRunState.STATE_RETRIEVING.state) {
                binding.tvProgressDetail.text =
                    ResourceHelper.getString(
                        context,
                        StringResourceIds.album_55,
                        TimeUtils.formatDuration(context, item.waitSeconds)
                    )
            }

            // STATE_FAILURE, STATE_RETRIEVE_FAILURE and any negative status count as failed; the
            // same test picks the status text color below.
            binding.seekbar.progressDrawable = if (
                item.status == TaskRunState.STATE_FAILURE.state ||
                item.status < 0 ||
                item.status == TaskRunState.STATE_RETRIEVE_FAILURE.state
            ) {
                ResourceHelper.getDrawable(context, DrawableIds2.bg_task_run_progress_error)
            } else {
                ResourceHelper.getDrawable(context, DrawableIds2.bg_task_run_progress)
            }

            binding.tvStatus.setTextColor(
                if (
                    item.status == TaskRunState.STATE_FAILURE.state ||
                    item.status < 0 ||
                    item.status == TaskRunState.STATE_RETRIEVE_FAILURE.state
                )
                    ResourceHelper.getColor(context, ResourceIds2.dl_color_error)
                else
                    ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_variant)
            )

            binding.seekbar.progress = item.processPercent

            // Display only: disabled, the user cannot drag it (only processPercent moves it) and a
            // touch on it goes to the row under it.
            binding.seekbar.isEnabled = false

            if (item.isSlide) {
                // Expands when the item is not flagged as expanded, or when it is flagged but this
                // view still sits at 0, as a newly created view does.
                if (item.expand == false || (item.expand == true && binding.clytItem.translationX == 0f)) {
                    expandItem(binding.clytItem, binding.rlytRightSelect, item)
                }
                // While selecting, the swipe menu is closed and left swipe is locked; both come
                // back outside the mode.
                binding.swipeMenu.isClickable = false
                binding.swipeMenu.quickClose()
                binding.swipeMenu.setCanLeftSwipe(false)
            } else {
                // Runs on every bind outside the mode, even for rows already at 0, where the
                // animation still runs and its end listener sets expand to false.
                collapseItem(binding.clytItem, binding.rlytRightSelect, item)
                binding.swipeMenu.isClickable = true
                binding.swipeMenu.setCanLeftSwipe(true)
            }
            // Toggles the view, then copies the state onto the item so it survives rebinding and
            // is seen by getSelectedTasks and isAllSelected.
            binding.cbSelect.setOnClickListener {
                binding.cbSelect.isSelected = !(binding.cbSelect.isSelected)
                item.isSelect = binding.cbSelect.isSelected
                onCheckListener?.invoke(binding.cbSelect.isSelected)
            }
            binding.llytLeft.setOnClickListener {
                onDeleteListener?.invoke(item)
            }
            binding.ivOperate.setOnClickListener {
                onOperateListener?.invoke(item)
            }
            // A tap on the select area goes through cbSelect's own click handler, so both paths
            // toggle and report the same way.
            binding.rlytRightSelect.setOnClickListener {
                binding.cbSelect.performClick()
            }
            binding.clytItem.setOnClickListener {
                onItemListener?.invoke(item)
            }
        } catch (exception: Exception) {
            exception.message
        }
    }

    /**
     * Sets the flag on every item and redraws; onCheckListener is not called.
     */
    fun selectAll(isCheck: Boolean) {
        val N = itemCount
        for (i in 0..<N) {
            items[i].isSelect = isCheck
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the selected tasks in list order, or an empty list when none is selected.
     */
    fun getSelectedTasks(): List<SelectTaskInfo> {
        val selectedTasks = ArrayList<SelectTaskInfo>()
        for (i in items) {
            if (i.isSelect) {
                selectedTasks.add(
                    SelectTaskInfo(
                        i.id,
                        i.status,
                        i.deviceMac,
                        taskInfo?.uploadSource ?: PredictType.Device.value
                    )
                )
            }
        }
        return selectedTasks
    }

    /**
     * Stops at the first unselected item; an empty list counts as all selected.
     */
    fun isAllSelected(): Boolean {
        val N = itemCount
        for (i in 0..<N) {
            if (!(items[i]).isSelect) {
                return false
            }
        }
        return true
    }

    /**
     * Returns true as soon as any item has the STATE_OPTIMIZING status.
     */
    fun hasOptimizingTask(): Boolean {
        for (panorProcess in items) {
            if (panorProcess.status == TaskRunState.STATE_OPTIMIZING.state) {
                return true
            }
        }
        return false
    }
}
