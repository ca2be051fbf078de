/*
 * Binds SourceAsset items to grid cells, loading each preview image and drawing the selection,
 * lock, dim and RAW badge state from four adapter fields. The setters for those fields only
 * broadcast a PAYLOAD_SELECTION change, so the payload path reruns bindAsset without reloading
 * images. For CLOUD assets, a full bind takes a ticket from selectionStore keyed by id and
 * preview, and the image load reports back through applySelection. Tickets are released on rebind
 * or recycle and pruned when the list changes. Taps leave through onToggle and onPreview.
 */
package com.belrorel.voiceassistant.image.picker

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil3.request.error
import coil3.request.placeholder
import com.belrorel.dwarflab.databinding.ItemVoiceImageGridBinding
import unnamed.DrawableIds
import unnamed.ImageFormat2
import unnamed.ImageSource
import unnamed.SourceAsset
import unnamed.cancelNetworkRequest
import unnamed.loadImage
import unnamed.loadNetworkImageWithDefaults

/**
 * 图片选择网格适配器，负责处理宫格点选、选中态更新和预览点击。
 */
class VoiceImageGridAdapter(
    private val onToggle: (SourceAsset) -> Unit,
    private val onPreview: (SourceAsset, Bitmap?) -> Unit
) : ListAdapter<SourceAsset, VoiceImageGridAdapter.Holder>(DIFF_CALLBACK) {

    /**
     * Holds tickets for CLOUD cells only; refreshCloudSelections reads keys back from it through
     * requeueFailed.
     */
    private val selectionStore = TicketStore()
    /**
     * Maps asset id to an Int; bindAsset only tests whether the key is present, so any entry
     * counts as selected.
     */
    private var selectionMap: Map<String, Int> = emptyMap()
    private var selectionMode: Boolean = false
    private var dimmedIds: Set<String> = emptySet()
    private var lockedKeys: Set<String> = emptySet()

    class Holder(
        val binding: ItemVoiceImageGridBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // Last boolean reported by the image-load callback. It is reset to false on each full bind
        // so a reused cell does not offer the previous image's bitmap to preview.
        var selected: Boolean = false
        // Non-null only for CLOUD assets; compared by identity in applySelection.
        var handle: TicketStore.Ticket? = null
    }

    fun setSelectionMap(value: Map<String, Int>) {
        if (selectionMap == value) return
        selectionMap = value
        // Each setter returns early on an equal value. Otherwise it marks every row with the
        // payload, so bound rows rerun bindAsset but do not reload their image.
        notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECTION)
    }

    fun setDimmedIds(value: Set<String>) {
        if (dimmedIds == value) return
        dimmedIds = value
        notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECTION)
    }

    fun setLockedKeys(value: Set<String>) {
        if (lockedKeys == value) return
        lockedKeys = value
        notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECTION)
    }

    fun setSelectionMode(value: Boolean) {
        if (selectionMode == value) return
        selectionMode = value
        notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECTION)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemVoiceImageGridBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding)
    }

    // payload 刷新能让选中、压暗、锁定等状态变化不需要整卡重绘。
    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // No payload, or any other payload mixed in, falls back to the full bind, which reloads
        // the image.
        if (payloads.isNotEmpty() && payloads.all { it == PAYLOAD_SELECTION }) {
            bindAsset(holder, getItem(position))
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val asset = getItem(position)
        val assetId = assetIdOf(asset)
        val index = selectionMap[assetId]

        val oldHandle = holder.handle
        if (oldHandle != null) {
            // The old ticket is released before a new one is created, so a rebound cell holds only
            // one ticket.
            selectionStore.release(oldHandle)
        }
        val handle = if (asset.identity.source == ImageSource.CLOUD) {
            // The key joins id and preview, so the same id with a new preview string gets a
            // different key.
            selectionStore.createTicket(assetKey(asset))
        } else {
            null
        }
        holder.handle = handle
        holder.selected = false

        when (asset.identity.source) {
            // The DWARF path only records the boolean on the holder and uses no ticket.
            ImageSource.DWARF -> holder.binding.ivPhoto.loadNetworkImageWithDefaults(
                data = asset.displayPreview.orEmpty(),
                onComplete = { selected -> applyHolderSelection(holder, selected) },
                builderBlock = { request ->
                    request.placeholder(placeholderIcon).error(placeholderIcon)
                }
            )

            else -> holder.binding.ivPhoto.loadImage(
                data = asset.displayPreview.orEmpty(),
                onFinished = { selected -> applySelection(holder, handle, selected) },
                builderBlock = { request ->
                    request.placeholder(placeholderIcon).error(placeholderIcon)
                }
            )
        }

        bindAsset(holder, asset)
    }

    /**
     * The ticket is released and cleared before super runs, so a late applySelection sees a null
     * handle and skips complete.
     */
    override fun onViewRecycled(holder: Holder) {
        holder.handle?.let { selectionStore.release(it) }
        holder.handle = null
        holder.binding.ivPhoto.cancelNetworkRequest()
        super.onViewRecycled(holder)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<SourceAsset>,
        currentList: MutableList<SourceAsset>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Keeps only the keys of CLOUD assets still in the new list; linkedSetOf keeps list order
        // and drops duplicates.
        selectionStore.retainKeys(
            currentList
                .filter { item -> item.identity.source == ImageSource.CLOUD }
                .mapTo(linkedSetOf()) { item -> assetKey(item) }
        )
    }

    fun refreshCloudSelections() {
        // The returned keys pick which CLOUD rows get notifyItemChanged without a payload. That
        // means a full rebind, a new ticket and a new image load.
        val changedHandles = selectionStore.requeueFailed()
        // Tracks the adapter position while currentList is walked in order.
        var index = 0
        currentList.forEach { item ->
            if (item.identity.source == ImageSource.CLOUD &&
                assetKey(item) in changedHandles
            ) {
                notifyItemChanged(index)
            }
            index += 1
        }
    }

    private fun bindAsset(holder: Holder, asset: SourceAsset) {
        val assetId = assetIdOf(asset)
        val index = selectionMap[assetId]
        val binding = holder.binding
        val selected = index != null
        // Lock applies only to unselected items; a selected asset whose id is locked stays
        // selected and clickable.
        val isLocked = asset.identity.id in lockedKeys && !selected
        val isDimmed = asset.identity.id in dimmedIds

        // Locked items show the checked icon too, so exactly one of the two icons is visible.
        binding.checkedImage.isVisible = selected || isLocked
        binding.unselectedImage.isVisible = !selected && !isLocked
        val hasRawByValidatedMetadata = when (asset.identity.source) {
            // DWARF needs the astro flag and a RAW variant key. Other sources also require the
            // item not to be dimmed. Both checks test map keys.
            ImageSource.DWARF -> asset.isAstroAsset && ImageFormat2.RAW in asset.variants
            else -> asset.isAstroAsset && asset.variants.containsKey(ImageFormat2.RAW) && !isDimmed
        }
        val showRawBadge = selectionMode && hasRawByValidatedMetadata
        binding.rawChipText.isVisible = showRawBadge

        val containerAlpha = if (isDimmed) 0.4f else 1.0f
        binding.ivPhoto.apply { alpha = containerAlpha }

        // 只有 target 非空白时才显示。
        val target = asset.metadata["target"].orEmpty()
        val hasTarget = target.isNotBlank()
        binding.targetText.isVisible = hasTarget
        binding.targetText.text = target

        // The value is parsed as a drawable resource id; a missing or non-numeric value hides the
        // icon.
        val modeIcon = asset.metadata["modeIcon"].orEmpty().toIntOrNull()
        if (modeIcon != null) {
            binding.typeImage.isVisible = true
            binding.typeImage.setImageResource(modeIcon)
        } else {
            binding.typeImage.isGone = true
        }

        // Disabled views do not deliver clicks, so a locked cell cannot be previewed. The two
        // toggle icons are not disabled here.
        binding.root.isEnabled = !isLocked
        binding.ivPhoto.isEnabled = !isLocked
        // 只有图片已加载完成时才把位图交给预览。
        binding.root.setOnClickListener {
            onPreview(asset, if (holder.selected) (holder.binding.ivPhoto.drawable as? BitmapDrawable)?.bitmap else null)
        }
        binding.ivPhoto.setOnClickListener {
            onPreview(asset, if (holder.selected) (holder.binding.ivPhoto.drawable as? BitmapDrawable)?.bitmap else null)
        }
        // 选中与未选中图标都触发切换。
        binding.unselectedImage.setOnClickListener { onToggle(asset) }
        binding.checkedImage.setOnClickListener { onToggle(asset) }
    }

    private fun applySelection(
        holder: Holder,
        handle: TicketStore.Ticket?,
        selected: Boolean
    ) {
        holder.selected = selected
        // 只有当前 ViewHolder 仍然绑定同一个 handle 时，才把异步加载结果回写到 tracker。
        if (handle != null && holder.handle === handle) {
            selectionStore.complete(handle, selected)
        }
    }

    private fun applyHolderSelection(holder: Holder, selected: Boolean) {
        holder.selected = selected
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SourceAsset>() {
            override fun areItemsTheSame(oldItem: SourceAsset, newItem: SourceAsset): Boolean {
                // Rows match by asset id, and a row is redrawn when the whole object is unequal.
                return oldItem.identity.id == newItem.identity.id
            }

            override fun areContentsTheSame(oldItem: SourceAsset, newItem: SourceAsset): Boolean {
                return oldItem == newItem
            }
        }

        private val placeholderIcon = DrawableIds.icon_function_main_album_80_45
        /**
         * Compared with == against each payload in the payload bind path.
         */
        private const val PAYLOAD_SELECTION = "selection"
    }

    private fun assetIdOf(asset: SourceAsset): String = asset.identity.id

    private fun assetKey(asset: SourceAsset): String = "${asset.identity.id}\u0000${asset.displayPreview.orEmpty()}"
}
