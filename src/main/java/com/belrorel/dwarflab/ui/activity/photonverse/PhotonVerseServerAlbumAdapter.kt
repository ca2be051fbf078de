/*
 * Shows TaskItem images with a single view type and adds an edit mode for picking several items.
 * Outside edit mode a tap is passed to onItemClick; inside it, a tap flips isSelected on the
 * matching item. Selection is stored on the TaskItem objects themselves. After every change to the
 * selection or the list, onSelectionChanged receives the selected count and the total.
 * submitAlbumItems keeps selections across a refresh by key and diffs the old list against the new
 * one.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil3.request.Disposable
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.databinding.HolderPhotonVerseServerAlbumPhotoBinding
import unnamed.DrawableIds
import unnamed.loadImage
import unnamed.ResourceIds

class PhotonVerseServerAlbumAdapter : BaseMultiItemAdapter<TaskItem>() {

    companion object

    /**
     * Setting the current value again is a no-op. Leaving edit mode clears every selection.
     */
    var editMode: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            if (!value) {
                items.forEach { it.isSelected = false }
            }
            // A full rebind is needed because every holder shows or hides its check icon according
            // to editMode.
            notifyDataSetChanged()
            notifySelectionChanged()
        }

    /**
     * Example: with 2 of 5 items selected it receives (2, 5).
     */
    var onSelectionChanged: ((selectedCount: Int, totalCount: Int) -> Unit)? = null
    var onItemClick: ((TaskItem) -> Unit)? = null

    init {
        onItemViewType { _, _ -> 0 }
        addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<TaskItem, PhotoHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): PhotoHolder {
                val binding = HolderPhotonVerseServerAlbumPhotoBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                return PhotoHolder(binding)
            }

            override fun onBind(
                holder: PhotoHolder,
                position: Int,
                item: TaskItem?
            ) {
                holder.bind(item, editMode)
                // The listener reads editMode when the tap happens rather than when the row was
                // bound.
                holder.binding.root.setOnClickListener {
                    if (item == null) return@setOnClickListener
                    if (editMode) {
                        toggleItem(item)
                        return@setOnClickListener
                    }
                    onItemClick?.invoke(item)
                }
            }
        })
    }

    fun submitAlbumItems(newItems: List<TaskItem>) {
        val oldItems = items
        // In edit mode, items that were selected before the refresh stay selected.
        if (editMode) {
            // Example: old keys a (selected) and b, new keys a and c: a stays selected and c is
            // not. Outside edit mode, new items keep whatever isSelected value they arrive with.
            val selectedKeys = oldItems.filter { it.isSelected }.map { it.key }.toSet()
            newItems.forEach { item -> item.isSelected = item.key in selectedKeys }
        }
        // items is replaced before the diff is dispatched, so rows rebound by those notifications
        // read the new list.
        items = newItems
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition].key == newItems[newItemPosition].key
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition] == newItems[newItemPosition]
            }
        }).dispatchUpdatesTo(this)
        notifySelectionChanged()
    }

    fun selectAll(selected: Boolean) {
        // Outside edit mode the call is ignored, so selections are only created while editing.
        if (!editMode) return
        items.forEach { it.isSelected = selected }
        notifyDataSetChanged()
        notifySelectionChanged()
    }

    fun getSelectedItems(): List<TaskItem> {
        return items.filter { it.isSelected }
    }

    fun areAllSelected(): Boolean {
        // An empty list returns false, so "all selected" is never reported when there is nothing
        // to select.
        return items.isNotEmpty() && items.all { it.isSelected }
    }

    private fun toggleItem(item: TaskItem) {
        // The item is found by key, not by bound position; if a refresh has removed it, the index
        // is -1 and the tap does nothing.
        val index = items.indexOfFirst { it.key == item.key }
        if (index < 0) return
        items[index].isSelected = !items[index].isSelected
        // Only the tapped row is rebound, but listeners still get the new counts.
        notifyItemChanged(index)
        notifySelectionChanged()
    }

    private fun notifySelectionChanged() {
        onSelectionChanged?.invoke(getSelectedItems().size, items.size)
    }

    /**
     * Cancels any image request stored on the view and puts back the placeholder, so a reused view
     * does not show or receive an old image.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? PhotoHolder)?.clearImage()
        super.onViewRecycled(holder)
    }

    class PhotoHolder(
        val binding: HolderPhotonVerseServerAlbumPhotoBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TaskItem?, editMode: Boolean) {
            // A null item passes a null URL to loadImage.
            binding.picImage.loadImage(item?.imageUrl)
            binding.checkIcon.visibility = if (editMode) View.VISIBLE else View.GONE
            // A null item or an unselected one shows the check icon unchecked.
            binding.checkIcon.isSelected = item?.isSelected == true
        }

        fun clearImage() {
            (binding.picImage.getTag(ResourceIds.tag_coil_image_request_disposable) as? Disposable)?.dispose()
            binding.picImage.setTag(ResourceIds.tag_coil_image_request_disposable, null)
            binding.picImage.setImageResource(DrawableIds.icon_function_main_album_80_45)
        }
    }
}
