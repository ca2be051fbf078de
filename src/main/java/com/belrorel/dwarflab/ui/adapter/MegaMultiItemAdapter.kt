/*
 * Feeds a RecyclerView that mixes section headers with selectable media thumbnails and picks each
 * row's view type from the item's itemType. HeaderListener builds and fills type 0 rows. An inline
 * listener fills type 1 rows with the thumbnail, a selection mark, a title and a dimmed look for
 * disabled media. Selection itself lives in each item's mediaItemInfo and is only read here.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.data.bean.album.MultiMediaItem
import com.belrorel.dwarflab.databinding.ItemMegaStackHeaderBinding
import com.belrorel.dwarflab.databinding.ItemMegaStackPickerBinding
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.LayoutResourceIds
import unnamed.loadPreview

class MegaMultiItemAdapter : BaseMultiItemAdapter<MultiMediaItem>() {

    /**
     * Read once when the adapter is created; it is true only when the stored setting equals 1, and
     * 0 is the default passed for a missing value.
     */
    private val isCompactMode: Boolean =
        ConfigStore.getInt(BundleKeys.Args.compactModeKey(), 0) == 1

    init {
        // Only types 0 and 1 are registered, and the type for each row comes from its item's
        // itemType.
        addItemType(0, HeaderListener())    // 一个item类型标题
            .addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<MultiMediaItem, MediaVH> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MediaVH =
                    MediaVH(parent)

                override fun onBind(holder: MediaVH, position: Int, item: MultiMediaItem?) {
                    // An item without media info leaves the recycled row as it was last bound.
                    val mediaItemInfo = item?.mediaItemInfo ?: return
                    holder.binding.apply {
                        thumbImage.loadPreview(mediaItemInfo.getThumbnailUrl())
                        checkImage.isVisible = true
                        checkImage.isSelected = mediaItemInfo.isSelected
                        titleText.text = mediaItemInfo.megaStackTitle(root.context)
                        // Disabled media are drawn at 40 percent opacity but are otherwise bound
                        // like any other item.
                        itemContent.alpha = if (mediaItemInfo.isDisabled) 0.4f else 1.0f
                    }
                }
            })
            .onItemViewType { position, list ->
                list[position].itemType
            }

    }

    // region ViewHolders
    class HeaderVH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutResourceIds.item_mega_stack_header, parent, false)
    ) {
        /**
         * Binds to the root that was already inflated instead of inflating again.
         */
        val binding = ItemMegaStackHeaderBinding.bind(itemView)
    }

    class MediaVH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutResourceIds.item_mega_stack_picker, parent, false)
    ) {
        val binding = ItemMegaStackPickerBinding.bind(itemView)
    }


    // endregion

    // region Listener
    class HeaderListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<MultiMediaItem, HeaderVH> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeaderVH =
            HeaderVH(parent)

        override fun onBind(holder: HeaderVH, position: Int, item: MultiMediaItem?) {
            // Falls back to the literal text Header when the item or its title is null.
            holder.binding.title.setText(item?.headerTitle ?: "Header")
        }
    }
    // endregion

    companion object
}
