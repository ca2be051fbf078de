/*
 * Drives a RecyclerView list of stacking tasks in which each row shows a task's status, name,
 * thumbnail and progress, and can slide sideways to reveal a selection area. Row state lives in
 * flags on each MegaListBean (isSelect, isSlide, expand, isResetSwipe). setSwipeMode, selectAll,
 * resetSwipeAll and the checkbox click change those flags, and binding reads them back and starts
 * expandItem or collapseItem so each row matches. updateMegaList merges fresh data while keeping
 * the flags. getSelectedDeleteItems and hasRunningTask read the current selection.
 */
package com.belrorel.dwarflab.ui.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.megastack.MegaListBean
import com.belrorel.dwarflab.data.http.request.DeleteMediaItem
import com.belrorel.dwarflab.databinding.ItemTaskRunBinding
import com.belrorel.dwarflab.entity.enum_.MegaStateType
import unnamed.DrawableIds2
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.TimeUtils
import unnamed.loadPlaceholder
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class MegaListAdapter : BaseQuickAdapter<MegaListBean, MegaListAdapter.VH>() {

    /**
     * Holds the row binding, inflated with the parent's context but not attached, so RecyclerView
     * adds the root itself.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemTaskRunBinding = ItemTaskRunBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    private val tag: String = "MegaListAdapter"

    /**
     * Gets the bound item and the position the row had when it was last bound; it is set through
     * setOnItemListener.
     */
    private var onItemListener: ((item: MegaListBean, position: Int) -> Unit)? = null
    /**
     * Gets the checkbox's new selected state after each tap on a row's checkbox.
     */
    private var onCheckListener: ((boolean: Boolean) -> Unit)? = null
    private var onDeleteListener: ((item: MegaListBean) -> Unit)? = null
    private var onEditListener: ((item: MegaListBean) -> Unit)? = null
    /**
     * Set by setSwipeMode and setSlideOpen and cleared when a collapse animation ends; binding
     * reads each item's isSlide flag, not this field.
     */
    private var slideOpen = false

    private var expandedPosition = -1

    fun setOnItemListener(listener: ((item: MegaListBean, position: Int) -> Unit)?) {
        this.onItemListener = listener
    }

    fun setSlideOpen(isOpen: Boolean) {
        slideOpen = isOpen
    }

    /**
     * Switches every row into or out of slide mode and always clears every selection; leaving
     * slide mode also clears expand, so the next entry animates each row out again. A full rebind
     * follows because every row changes.
     */
    fun setSwipeMode(isOut: Boolean) {
        slideOpen = isOut
        // 更新所有数据的 slide 状态
        items.forEach { item ->
            item.isSlide = isOut
            item.isSelect = false // 重置选中状态
            if (!isOut) item.expand = false // 退出滑动模式时重置展开状态
        }
        notifyDataSetChanged()
    }

    /**
     * 收起（收回）项动画，使其返回到初始位置
     * @param itemView 被动画的根视图
     * @param menu 该项的菜单视图
     * @param item 该项对应的数据模型对象
     * @param position 该项在列表中的位置
     */
    fun collapseItem(itemView: View, menu: View, item: MegaListBean, position: Int) {
        // Animates the row back to zero offset over 500 ms; expand is cleared at once below, while
        // slideOpen is cleared and the menu hidden only when the animation ends, so the menu stays
        // visible during the slide back.
        val animator = ObjectAnimator.ofFloat(itemView, "translationX", 0f)
        animator.duration = 500
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                setSlideOpen(false)
                menu.visibility = View.INVISIBLE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
        // Indexes the adapter list directly, so position must still be valid in items when this is
        // called.
        items[position].expand = false
    }

    /**
     * 展开项动画，使该项平移并显示选择区域
     * @param itemView 被动画的根视图
     * @param menu 该项的菜单视图
     * @param item 该项对应的数据模型对象
     * @param position 该项在列表中的位置
     */
    fun expandItem(itemView: View, menu: View, item: MegaListBean, position: Int) {
        // Converts 52 dp to pixels with rounding; for example, density 2.75 gives 52 × 2.75 + 0.5
        // = 143.5, which truncates to 143 px.
        val moveDistance = (52 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        val animator = ObjectAnimator.ofFloat(itemView, "translationX", moveDistance.toFloat())
        animator.duration = 500
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // 动画结束后显示menu
                menu.visibility = View.VISIBLE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
        // The item is marked expanded at once, before the animation finishes, so a rebind during
        // the animation skips a second expand unless the view's offset is still zero.
        items[position].expand = true
    }

    /**
     * Each new item is matched to the first current item whose items value is equal, and that
     * item's selection, expand and reset flags are copied over. isSlide is set from isAllSelect on
     * every item, matched or not. A new item with no match is changed in place. submitList then
     * replaces the adapter's list.
     */
    fun updateMegaList(megaList: List<MegaListBean>, isAllSelect: Boolean) {
        val updatedList = megaList.map { newItem ->
            // 在现有数据中查找 items 相同的对象
            val existingItem = items.find {
                it.items == newItem.items
            }

            // 如果找到相同项，保留其状态（isSelect, expand, resetSwipe）
            if (existingItem != null) {
                newItem.copy(
                    items = existingItem.items,
                    isSelect = existingItem.isSelect,
                    isSlide = isAllSelect,
                    expand = existingItem.expand,
                    isResetSwipe = existingItem.isResetSwipe
                )
            } else {
                // 否则使用新的数据
                newItem.isSlide = isAllSelect
                newItem
            }
        }

        submitList(updatedList)
    }

    /**
     * Sets the selection on every row and rebinds all rows so each checkbox shows it.
     */
    fun selectAll(isCheck: Boolean) {
        items.forEach {
            it.isSelect = isCheck
        }
        notifyDataSetChanged()
    }


    /**
     * 获取被选中的 item 数组信息
     */
    fun getSelectedDeleteItems(): List<DeleteMediaItem> {
        // Each selected row becomes one delete entry built from its media type, file path and file
        // name, and the last argument is always 2; with nothing selected the list is empty.
        val list = mutableListOf<DeleteMediaItem>()
        items.forEach { megaItem ->
            if (megaItem.isSelect) {
                list.add(
                    DeleteMediaItem(
                        megaItem.items.mediaType,
                        megaItem.items.filePath,
                        megaItem.items.fileName,
                        2
                    )
                )
            }
        }
        return list
    }

    /**
     * Returns true only when every row is selected; an empty list also returns true because the
     * loop never runs.
     */
    fun isAllSelected(): Boolean {
        val listSize = itemCount
        repeat(listSize) { i ->
            if (items[i].isSelect != true) {
                return false
            }
        }
        return true
    }

    /**
     * True only if some selected row has task details with a positive code and the running state;
     * rows without task details are skipped.
     */
    fun hasRunningTask(): Boolean {
        items.forEach { megaItem ->
            val taskDetail = megaItem.items.astroMultiImageDetails ?: return@forEach
            val taskState = taskDetail.state
            val errorCode = taskDetail.code
            val isSelect = megaItem.isSelect
            if (isSelect && errorCode > 0 && taskState == MegaStateType.STATE_RUNNING.type) {
                return true
            }
        }
        return false
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * Resets the row's swipe menu, fills the row from the task details, then applies the slide
     * state and click handlers; an exception while binding is caught, and the row keeps whatever
     * was set before it.
     */
    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: MegaListBean?
    ) {
        try {
            if (item == null) return
            val binding = holder.binding ?: return

            // The checkbox's selected flag, not a checked flag, holds the row's selection.
            binding.cbSelect.isSelected = item.isSelect

            // 重置状态
            binding.swipeMenu.quickClose()
            // Left swipe is turned off here and turned back on below only when the row is not in
            // slide mode.
            binding.swipeMenu.setCanLeftSwipe(false)

            val bean = item.items
            val info = bean.astroMultiImageDetails

            if (info != null) {
                // The remaining-time line appears only while the task is running.
                binding.tvProgressDetail.visibility =
                    if (info.state == MegaStateType.STATE_RUNNING.type) View.VISIBLE else View.GONE
                // Left padding is 16 dp; right padding drops to 0 while the operate icon is
                // showing and is 16 dp otherwise; bottom padding is 1 dp.
                binding.clytItem.setPadding(
                    (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    binding.clytItem.paddingTop,
                    if (binding.ivOperate.isVisible) 0
                    else (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    (1 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                )

                // The status enum depends on both state and code; if nothing matches, the status
                // text and thumbnail are not set on this bind.
                val stateEnum = MegaStateType.findByKey(info.state, info.code)

                stateEnum?.let {
                    binding.tvStatus.text = ResourceHelper.getString(context, it.textRes)
                    binding.ivThumb.loadPlaceholder(
                        bean.getThumbnailUrl(),
                        DrawableIds2.icon_function_main_album_80_45
                    )
                }

                // The name is the task target joined to the task date with an underscore.
                binding.tvName.text = "${info.target}_${bean.getMegaTaskDate()}"

                binding.tvProgressDetail.text = ResourceHelper.getString(
                    context,
                    StringResourceIds.album_55,
                    TimeUtils.formatDuration(context, info.remainingTime)
                )

                // A negative code gets the error progress bar and error text colour; zero or a
                // positive code gets the normal style.
                if (info.code < 0) {
                    binding.seekbar.progressDrawable =
                        ResourceHelper.getDrawable(context, DrawableIds2.bg_task_run_progress_error)
                    binding.tvStatus.setTextColor(
                        ResourceHelper.getColor(
                            context,
                            ResourceIds2.dl_color_error
                        )
                    )
                } else {
                    binding.seekbar.progressDrawable =
                        ResourceHelper.getDrawable(context, DrawableIds2.bg_task_run_progress)
                    binding.tvStatus.setTextColor(
                        ResourceHelper.getColor(
                            context,
                            ResourceIds2.dl_color_on_surface_variant
                        )
                    )
                }

                // For example, shotsStacked 30 plus shotsDepred 10 over shotsToStack 80 gives 0.5,
                // shown as progress 50.
                val progressFraction =
                    (info.shotsStacked + info.shotsDepred).toDouble() / info.shotsToStack

                binding.seekbar.progress = (progressFraction * 100).toInt()
            }
            // ---------------------------------------------
            // *** 在这里为进度条 SeekBar 设置 OnTouchListener ***
            binding.seekbar.setOnTouchListener { _, _ ->
                // 返回 true 表示事件已被消费，不再传递给父 View 或用户拖动 SeekBar
                return@setOnTouchListener true
            }
            // ---------------------------------------------

            // 处理侧滑状态

            if (item.isSlide) {
                // 优化展开逻辑，避免重复展开已展开项
                if (!item.expand || (item.expand && binding.clytItem.translationX == 0f)) {
                    // The second condition catches a row marked expanded whose view sits at zero
                    // offset, as happens when a recycled view is bound again.
                    expandItem(holder.binding.clytItem, holder.binding.rlytRightSelect, item, position)
                }
                holder.binding.swipeMenu.isClickable = false
                holder.binding.swipeMenu.quickClose()
                holder.binding.swipeMenu.setCanLeftSwipe(false)
            } else {
                // Runs a collapse animation on every bind outside slide mode, even when the row is
                // already at zero offset.
                collapseItem(holder.binding.clytItem, holder.binding.rlytRightSelect, item, position)
                holder.binding.swipeMenu.isClickable = true
                holder.binding.swipeMenu.setCanLeftSwipe(true)
            }


            // 恢复Swipe状态
            if (item.isResetSwipe) {
                // isResetSwipe is set by resetSwipeAll and carried over by updateMegaList; it is
                // not cleared here, so those rows close their swipe menu on every bind.
                holder.binding.swipeMenu.quickClose()
            }

            // Toggles the view and writes the result back into the item, so later rebinds and
            // getSelectedDeleteItems see it.
            binding.cbSelect.setOnClickListener {
                binding.cbSelect.isSelected = !binding.cbSelect.isSelected
                item.isSelect = binding.cbSelect.isSelected
                onCheckListener?.invoke(binding.cbSelect.isSelected)
            }


            binding.llytLeft.setOnClickListener {
                onDeleteListener?.invoke(item)
            }

            binding.ivOperate.setOnClickListener {
                onEditListener?.invoke(item)
            }

            // Tapping the revealed area toggles the checkbox through the checkbox's own click
            // handler.
            binding.rlytRightSelect.setOnClickListener {
                binding.cbSelect.performClick()
            }


            // item 整体点击事件
            binding.clytItem.setOnClickListener {
                onItemListener?.let {
                    // position is the value captured at bind time, not read again when the row is
                    // tapped.
                    it(item, position)
                }
            }
        } catch (e: Exception) {
            // 绑定失败时忽略该项
        }
    }

    // 恢复所有项的滑动状态
    fun resetSwipeAll() {
        // Marks every row so that its next bind closes the swipe menu, and a full rebind applies
        // this at once.
        items.forEach {
            it.isResetSwipe = true
        }
        notifyDataSetChanged()
    }

    fun setOnCheckListener(listener: ((boolean: Boolean) -> Unit)?) {
        this.onCheckListener = listener
    }

    fun setOnDeleteListener(listener: ((item: MegaListBean) -> Unit)?) {
        this.onDeleteListener = listener
    }
}
