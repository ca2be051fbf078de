/*
 * Shows a task list in a RecyclerView where each task is a group header followed by rows for its
 * photo processing runs; header and row classes are registered as view types 0 and 1 and chosen by
 * each item's itemType. Selection state lives on the list data itself (GroupHeader.isSelected and
 * PhotoProcessDTO.isSelect), so the view holders flip those flags on click, refresh the affected
 * positions, and the selection getters rebuild their results by walking items. Callbacks are
 * stored through the setters and read by the view holders through their adapter reference at click
 * time, so a listener set after binding is still used. The header's refresh loop stops at the
 * first row of another group, so each group's rows are expected to sit directly after their
 * header.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil3.request.error
import coil3.request.placeholder
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO
import com.belrorel.dwarflab.data.bean.task.ProcessParam
import com.belrorel.dwarflab.data.bean.task.TaskListItem
import com.belrorel.dwarflab.databinding.ItemTaskGroupHeaderBinding
import com.belrorel.dwarflab.databinding.ItemTaskRunBinding
import com.belrorel.dwarflab.entity.enum_.TaskRunState
import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode
import unnamed.DimenIds
import unnamed.DrawableIds2
import unnamed.ProcessStyle
import unnamed.ProcessTypes
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.TimeUtils
import unnamed.loadImage
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class TaskMultiItemAdapter : BaseMultiItemAdapter<TaskListItem>() {

    private val tag = "TaskMultiItemAdapter"
    /**
     * Shared by every TaskItemVH bind to parse each process's processParam JSON into ProcessParam.
     */
    private val gson = Gson()

    private var groupHeaderClickListener: ((TaskListItem.GroupHeader) -> Unit)? = null
    private var groupHeaderSelectionChangeListener: ((TaskListItem.GroupHeader) -> Unit)? = null
    private var groupHeaderMenuListener: ((TaskListItem.GroupHeader) -> Unit)? = null
    private var photoOperateListener: ((PhotoProcessDTO) -> Unit)? = null
    private var photoItemClickListener: ((PhotoProcessDTO) -> Unit)? = null
    private var photoDetailListener: ((PhotoProcessDTO) -> Unit)? = null
    private var selectionChangedListener: (() -> Unit)? = null

    /**
     * When true, the checkbox and right-select click handlers in both view holders return without
     * changing any selection.
     */
    @Volatile
    var selectMode: Boolean = false

    /**
     * When true and an item is not in slide mode, bind leaves the swipe menu, translation and
     * right-select column exactly as the recycled view had them.
     */
    @Volatile
    var swipeEnabled: Boolean = false

    init {
        // View type 0 is the group header; its number has to match the itemType of GroupHeader
        // items for onItemViewType to route to it.
        addItemType(
            0,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<TaskListItem, GroupHeaderVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): GroupHeaderVH {
                    return GroupHeaderVH(parent)
                }

                override fun onBind(holder: GroupHeaderVH, position: Int, item: TaskListItem?) {
                    // A null or non-header item returns without binding, leaving whatever the
                    // recycled view last showed.
                    val groupHeader = item as? TaskListItem.GroupHeader ?: return
                    holder.bind(groupHeader, this@TaskMultiItemAdapter)
                }
            })

        // View type 1 is a single process row under a header.
        addItemType(
            1,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<TaskListItem, TaskItemVH> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): TaskItemVH {
                    return TaskItemVH(parent)
                }

                override fun onBind(holder: TaskItemVH, position: Int, item: TaskListItem?) {
                    val taskItem = item as? TaskListItem.TaskItem ?: return
                    holder.bind(taskItem, this@TaskMultiItemAdapter)
                }
            })

        // Each item's itemType selects one of the two registered types; any other value has no
        // listener behind it.
        onItemViewType { position, list -> list[position].itemType }
    }

    fun setOnGroupHeaderClickListener(listener: (TaskListItem.GroupHeader) -> Unit) {
        groupHeaderClickListener = listener
    }

    fun setOnGroupHeaderMenuListener(listener: (TaskListItem.GroupHeader) -> Unit) {
        groupHeaderMenuListener = listener
    }

    fun setOnGroupHeaderSelectionChangeListener(listener: (TaskListItem.GroupHeader) -> Unit) {
        groupHeaderSelectionChangeListener = listener
    }

    fun setOnSelectionChangedListener(listener: () -> Unit) {
        selectionChangedListener = listener
    }

    fun setOnPhotoOperateListener(listener: (PhotoProcessDTO) -> Unit) {
        photoOperateListener = listener
    }

    fun setOnPhotoItemClickListener(listener: (PhotoProcessDTO) -> Unit) {
        photoItemClickListener = listener
    }

    fun setOnPhotoDetailListener(listener: (PhotoProcessDTO) -> Unit) {
        photoDetailListener = listener
    }

    /**
     * Closes a swipe menu that was left open so the holder is not reused with its menu already
     * revealed for a different item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val swipeMenu = when (holder) {
            is GroupHeaderVH -> holder.binding.swipeMenu
            is TaskItemVH -> holder.binding.swipeMenu
            else -> null
        }
        swipeMenu?.let {
            if (it.scrollX != 0) {
                it.smoothClose()
            }
        }
    }

    /**
     * A selected header adds the id of every process in its photoProcessList, whether or not each
     * one is marked, and a selected row adds its own id; null ids are skipped. distinct removes
     * ids counted twice, e.g. a selected header with ids 1 and 2 plus a selected row with id 2
     * gives [1, 2, 2] and returns [1, 2].
     */
    fun getSelectedProcessIds(): List<Long> {
        val list = ArrayList<Long>()
        for (item in items) {
            when (item) {
                is TaskListItem.GroupHeader -> {
                    if (item.isSelected) {
                        val photoList = item.taskInfo.photoProcessList
                        photoList?.forEach { dto ->
                            dto.id?.let { id -> list.add(id) }
                        }
                    }
                }

                is TaskListItem.TaskItem -> {
                    if (item.process.isSelect) {
                        item.process.id?.let { id -> list.add(id) }
                    }
                }
            }
        }
        return list.distinct()
    }

    /**
     * Same walk as getSelectedProcessIds but collects the DTOs; distinct compares them with
     * PhotoProcessDTO's equals.
     */
    fun getSelectedProcesses(): List<PhotoProcessDTO> {
        val list = ArrayList<PhotoProcessDTO>()
        for (item in items) {
            when (item) {
                is TaskListItem.GroupHeader -> {
                    if (item.isSelected) {
                        item.taskInfo.photoProcessList?.forEach { dto -> list.add(dto) }
                    }
                }

                is TaskListItem.TaskItem -> {
                    if (item.process.isSelect) list.add(item.process)
                }
            }
        }
        return list.distinct()
    }

    fun isAllGroupsSelected(): Boolean {
        val headers = items.filterIsInstance<TaskListItem.GroupHeader>()
        // An empty list or one with no headers returns false, so "all selected" is never reported
        // for nothing.
        return headers.isNotEmpty() && headers.all { it.isSelected }
    }

    class GroupHeaderVH(
        parent: ViewGroup,
        val binding: ItemTaskGroupHeaderBinding = ItemTaskGroupHeaderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Rebinds every view and every click listener on each call, so a recycled holder carries
         * no handler from its previous header.
         */
        fun bind(groupHeader: TaskListItem.GroupHeader, adapter: TaskMultiItemAdapter) {
            val taskInfo = groupHeader.taskInfo

            binding.tvName.text = taskInfo.origFilename ?: ""

            binding.ivPre.loadImage(taskInfo.origBucketPrevUrl ?: "")

            // The arrow and checkbox show state through View.setSelected, so their drawables are
            // expected to use a selected state.
            binding.ivArrow.setSelected(groupHeader.isExpanded)
            binding.cbSelect.setSelected(groupHeader.isSelected)

            // The right-select column appears only in slide mode; the non-slide branch below hides
            // it again.
            binding.rlytRightSelect.setVisibility(if (groupHeader.isSlideMode) View.VISIBLE else View.GONE)

            val slideWidth =
                binding.root.context.resources.getDimensionPixelSize(DimenIds.task_item_slide_offset)
                    .toFloat()
            // Slide mode turns off swiping, snaps the menu closed without animation and shifts the
            // content right by the slide offset to make room for the select column.
            if (groupHeader.isSlideMode) {
                binding.swipeMenu.setClickable(false)
                binding.swipeMenu.quickClose()
                binding.swipeMenu.setCanLeftSwipe(false)
                binding.clytItem.setTranslationX(slideWidth)
            } else if (!adapter.swipeEnabled) {
                binding.swipeMenu.setClickable(true)
                binding.swipeMenu.setCanLeftSwipe(true)
                binding.clytItem.setTranslationX(0f)
                binding.rlytRightSelect.setVisibility(View.GONE)
                if (binding.swipeMenu.getScrollX() != 0 || binding.swipeMenu.isExpand()) {
                    binding.swipeMenu.smoothClose()
                }
            }

            binding.clytItem.setOnClickListener { v ->
                adapter.groupHeaderClickListener?.invoke(groupHeader)
            }

            // Toggles the whole group: if every process is already selected they are all cleared,
            // otherwise all become selected. A null list counts as not all selected, so the click
            // selects; e.g. three processes with two selected gives allSelected false and selects
            // all three.
            binding.rlytRightSelect.setOnClickListener { v ->
                if (!adapter.selectMode) {
                    val photoList = taskInfo.photoProcessList
                    val allSelected = photoList?.all { it.isSelect } ?: false
                    val newSelectState = !allSelected
                    binding.cbSelect.setSelected(newSelectState)

                    taskInfo.photoProcessList?.forEach { dto -> dto.isSelect = newSelectState }

                    // Child rows are matched by groupId against the task id, with a null task id
                    // compared as 0.
                    adapter.items.filterIsInstance<TaskListItem.TaskItem>()
                        .filter { it.groupId == (taskInfo.id ?: 0L) }
                        .forEach { childItem ->
                            childItem.process.isSelect = newSelectState
                        }

                    groupHeader.isSelected = newSelectState
                    // bindingAdapterPosition is NO_POSITION while the holder is detached or its
                    // position is pending, and then no refresh is sent.
                    val groupPosition = bindingAdapterPosition
                    if (groupPosition != RecyclerView.NO_POSITION) {
                        adapter.notifyItemChanged(groupPosition)
                        val itemCount = adapter.items.size
                        // Refreshes the rows that follow the header while they belong to this
                        // group and stops at the first one that does not, so a collapsed group
                        // with no rows shown breaks at once.
                        for (i in groupPosition + 1 until itemCount) {
                            val next = adapter.items[i]
                            if (next is TaskListItem.TaskItem && next.groupId == (taskInfo.id
                                    ?: 0L)
                            ) {
                                adapter.notifyItemChanged(i)
                            } else {
                                break
                            }
                        }
                    }
                    // Called after the flags and refresh requests, so the listener sees the new
                    // selection.
                    adapter.groupHeaderSelectionChangeListener?.invoke(groupHeader)
                }
            }

            binding.llytLeft.setOnClickListener { v ->
                adapter.groupHeaderMenuListener?.invoke(groupHeader)
            }
        }
    }

    class TaskItemVH(
        parent: ViewGroup,
        val binding: ItemTaskRunBinding = ItemTaskRunBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root) {

        private val tag = "TaskItemVH"

        /**
         * Rebinds every view and listener each time, since the holder is reused for rows in any
         * state.
         */
        fun bind(taskItem: TaskListItem.TaskItem, adapter: TaskMultiItemAdapter) {
            val dto = taskItem.process
            val ctx = binding.root.context

            if (dto.photoId != taskItem.groupId) {
                dto.photoId
                taskItem.groupId
            }
            binding.cbSelect.setSelected(dto.isSelect)

            // Progress detail is shown for uploading, queuing, optimizing and downloading; it is
            // cleared here and filled by the status branches further down.
            val isProgressVisible =
                dto.status in listOf(
                    TaskRunState.STATE_UPLOADING.state,
                    TaskRunState.STATE_QUEUING.state,
                    TaskRunState.STATE_OPTIMIZING.state,
                    TaskRunState.STETE_DOWNLOADING.state
                )
            binding.tvProgressDetail.setVisibility(if (isProgressVisible) View.VISIBLE else View.GONE)
            binding.tvProgressDetail.text = ""

            // The operate icon is shown only for completed, downloaded and download-failure runs.
            val isOperateVisible =
                dto.status in listOf(
                    TaskRunState.STATE_COMPLETED.state,
                    TaskRunState.STETE_DOWNLOADED.state,
                    TaskRunState.STETE_DOWNLOAD_FAILURE.state
                )
            binding.ivOperate.setVisibility(if (isOperateVisible) View.VISIBLE else View.GONE)

            // Converts dp to pixels as dp times density plus 0.5, truncated; at density 3, 16dp
            // gives 48.5 and so 48. Right padding drops to 0 while the operate icon is visible,
            // and bottom padding is 1dp.
            binding.clytItem.setPadding(
                (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                binding.clytItem.paddingTop,
                if (binding.ivOperate.getVisibility() == View.VISIBLE) 0 else (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                (1 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            )

            val statusValue = dto.status ?: -1
            val processTypeEnum = ProcessTypes.resolveType(dto.processType)
            // A null status is read as -1; if findByKey has no match, the status text, name,
            // thumbnail and operate icon keep the values from the view's previous bind.
            TaskRunState.findByKey(statusValue)?.apply {
                binding.tvStatus.text = ResourceHelper.getString(ctx, textRes)

                // Blank or malformed JSON gives null instead of throwing, and the name is then
                // resolved from the DTO's own fields.
                val processParam = try {
                    val rawParam = dto.processParam
                    if (!rawParam.isNullOrBlank()) {
                        adapter.gson.fromJson(rawParam, ProcessParam::class.java)
                    } else null
                } catch (e: Exception) {
                    null
                }

                // Linear scan of items for the header of this row's group; its starName is put
                // before the run name with a space, and a missing header shows the run name alone.
                val pos = adapter.items.filterIsInstance<TaskListItem.GroupHeader>()
                    .firstOrNull { (it.taskInfo.id ?: 0L) == taskItem.groupId }
                val prefix = pos?.taskInfo?.starName ?: ""
                val statusText = adapter.resolveStatusText(ctx, dto, processParam)
                binding.tvName.text = if (pos != null) "$prefix $statusText" else statusText

                // Only a completed run gets a preview URL; every other state loads a null URL and
                // so shows the placeholder icon.
                val previewUrl = if (statusValue == TaskRunState.STATE_COMPLETED.state) {
                    dto.destBucketPrevUrl
                } else {
                    null
                }

                if (previewUrl == null) {
                    dto.id
                    dto.photoId
                    dto.status
                    dto.processType
                }

                val defaultIcon = DrawableIds2.icon_function_main_album_80_45
                // Clearing the bitmap first stops a recycled view from showing the previous row's
                // image while the new load runs.
                binding.ivThumb.setImageBitmap(null)
                binding.ivThumb.loadImage(previewUrl) { it.placeholder(defaultIcon).error(defaultIcon) }

                binding.ivOperate.setImageResource(operateImagRes)
            }

            when (statusValue) {
                TaskRunState.STATE_UPLOADING.state -> {
                    binding.tvProgressDetail.text = "${dto.progress}%"
                }

                TaskRunState.STETE_DOWNLOADING.state -> {
                    // Size in MB is bytes divided by 1024*1024, rounded half-up to two places;
                    // e.g. 10485760 bytes at progress 37 gives 3.7 of 10.0 and shows "3.7m/10.0m".
                    // A null size shows "0.0m/0.0m".
                    val totalFileSize = (dto.destBucketPrevFileSize ?: 0L).toDouble()
                    val progress = dto.progress
                    val totalFileSizeM = totalFileSize / (1024 * 1024).toDouble()
                    val currentFileSizeM = progress * totalFileSize / 100 / (1024 * 1024).toDouble()
                    val currentSize =
                        BigDecimal(currentFileSizeM).setScale(2, RoundingMode.HALF_UP).toDouble()
                    val totalSize =
                        BigDecimal(totalFileSizeM).setScale(2, RoundingMode.HALF_UP).toDouble()
                    binding.tvProgressDetail.text = "${currentSize}m/${totalSize}m"
                }

                TaskRunState.STATE_QUEUING.state -> {
                    // A null or zero index leaves the text empty.
                    val index = dto.queuingIndex ?: 0
                    if (index != 0) {
                        binding.tvProgressDetail.text =
                            ResourceHelper.getString(ctx, StringResourceIds.album_53, index)
                    }
                }

                TaskRunState.STATE_OPTIMIZING.state -> {
                    // A server estimate is formatted as a duration; without one, the per-type
                    // minutes are wrapped in album_76 and then in the same album_55 text.
                    val estimatedTime = dto.processEstimatedTime
                    if (estimatedTime != null) {
                        val timeStr = TimeUtils.formatDuration(ctx, estimatedTime)
                        binding.tvProgressDetail.text =
                            ResourceHelper.getString(ctx, StringResourceIds.album_55, timeStr)
                    } else {
                        val minutes = ProcessTypes.getEstimatedMinutes(processTypeEnum)
                        val minutesStr =
                            ResourceHelper.getString(ctx, StringResourceIds.album_76, minutes.toString())
                        binding.tvProgressDetail.text =
                            ResourceHelper.getString(ctx, StringResourceIds.album_55, minutesStr)
                    }
                }
            }

            // A processing failure shows the error bar at a fixed 50 whatever the progress, while
            // upload and download failures keep the real progress.
            if (statusValue == TaskRunState.STATE_FAILURE.state) {
                binding.seekbar.progressDrawable = ResourceHelper.getDrawable(
                    ctx,
                    DrawableIds2.bg_task_run_progress_error
                )
                binding.tvStatus.setTextColor(ResourceHelper.getColor(ctx, ResourceIds2.dl_color_error))
                binding.seekbar.progress = 50
            } else if (statusValue == TaskRunState.STETE_DOWNLOAD_FAILURE.state || statusValue == TaskRunState.STETE_UPLOAD_FAILURE.state) {
                binding.seekbar.progressDrawable = ResourceHelper.getDrawable(
                    ctx,
                    DrawableIds2.bg_task_run_progress_error
                )
                binding.tvStatus.setTextColor(ResourceHelper.getColor(ctx, ResourceIds2.dl_color_error))
                binding.seekbar.progress = dto.progress
            } else {
                binding.seekbar.progressDrawable = ResourceHelper.getDrawable(
                    ctx,
                    DrawableIds2.bg_task_run_progress
                )
                binding.tvStatus.setTextColor(
                    ResourceHelper.getColor(
                        ctx,
                        ResourceIds2.dl_color_on_surface_variant
                    )
                )
                binding.seekbar.progress = dto.progress
            }

            // Display only: disabled, the user cannot drag it and a touch on it goes to the row under it.
            binding.seekbar.isEnabled = false

            // Same slide logic as the header, except this branch also shows the right-select
            // column itself.
            val slideWidth =
                binding.root.context.resources.getDimensionPixelSize(DimenIds.task_item_slide_offset)
                    .toFloat()
            if (taskItem.isSlideMode) {
                binding.swipeMenu.setClickable(false)
                binding.swipeMenu.quickClose()
                binding.swipeMenu.setCanLeftSwipe(false)
                binding.clytItem.setTranslationX(slideWidth)
                binding.rlytRightSelect.setVisibility(View.VISIBLE)
            } else if (!adapter.swipeEnabled) {
                binding.swipeMenu.setClickable(true)
                binding.swipeMenu.setCanLeftSwipe(true)
                binding.clytItem.setTranslationX(0f)
                binding.rlytRightSelect.setVisibility(View.GONE)
                if (binding.swipeMenu.getScrollX() != 0 || binding.swipeMenu.isExpand()) {
                    binding.swipeMenu.smoothClose()
                }
            }

            // Flips this process, then sets the header as selected only when every process in its
            // photoProcessList is selected, so clearing one row clears the header. The header
            // lookup compares taskInfo.id directly, so a header with a null id is not found here.
            binding.cbSelect.setOnClickListener { v ->
                if (!adapter.selectMode) {
                    val newSelectState = !dto.isSelect
                    dto.isSelect = newSelectState
                    binding.cbSelect.setSelected(dto.isSelect)

                    val groupHeader = adapter.items
                        .filterIsInstance<TaskListItem.GroupHeader>()
                        .firstOrNull { it.taskInfo.id == taskItem.groupId }
                    if (groupHeader != null) {
                        val allSelected =
                            groupHeader.taskInfo.photoProcessList?.all { it.isSelect } ?: false
                        groupHeader.isSelected = allSelected
                        // indexOf returns -1 when the header is missing, which equals NO_POSITION,
                        // so no refresh is sent.
                        val position = adapter.items.indexOf(groupHeader)
                        if (position != RecyclerView.NO_POSITION) {
                            adapter.notifyItemChanged(position)
                        }
                    }
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        adapter.notifyItemChanged(position)
                    }
                    // The listener takes no arguments; callers read the new state through the
                    // selection getters.
                    adapter.selectionChangedListener?.invoke()
                }
            }

            // Forwards to the checkbox so both tap targets run the same toggle path, including its
            // selectMode check.
            binding.rlytRightSelect.setOnClickListener { v ->
                binding.cbSelect.performClick()
            }

            // The left area goes to the item-click listener, the operate icon to the detail
            // listener and the content area to the operate listener.
            binding.llytLeft.setOnClickListener { v ->
                adapter.photoItemClickListener?.invoke(dto)
            }

            binding.ivOperate.setOnClickListener { v ->
                adapter.photoDetailListener?.invoke(dto)
            }

            binding.clytItem.setOnClickListener { v ->
                adapter.photoOperateListener?.invoke(dto)
            }
        }
    }

    /**
     * Uses params from the parsed ProcessParam when it is not blank; otherwise takes the params of
     * the last history entry whose type is 5, searching from the end of the list.
     */
    private fun resolveParams(process: PhotoProcessDTO, processParam: ProcessParam?): String? {
        val params = processParam?.params
        if (!params.isNullOrBlank()) {
            return params
        }
        return process.processHistoryList?.asReversed()?.firstOrNull { historyItem -> historyItem.type == 5 }?.params
    }

    /**
     * The process type comes from the DTO, or from the parsed param when the DTO has none. Types
     * with a style show the style's name when the params map to one, and otherwise the type name.
     */
    private fun resolveStatusText(context: Context, process: PhotoProcessDTO, processParam: ProcessParam?): String {
        val taskProcessType = ProcessTypes.resolveType(process.processType ?: processParam?.processType)
        return if (ProcessTypes.hasStyle(taskProcessType)) {
            val style = ProcessStyle.findNameRes(resolveParams(process, processParam))
            if (style != null) {
                ResourceHelper.getString(context, style)
            } else {
                val typeNameRes = ProcessTypes.getNameRes(taskProcessType)
                ResourceHelper.getString(context, typeNameRes)
            }
        } else {
            val typeNameRes = ProcessTypes.getNameRes(taskProcessType)
            ResourceHelper.getString(context, typeNameRes)
        }
    }
}
