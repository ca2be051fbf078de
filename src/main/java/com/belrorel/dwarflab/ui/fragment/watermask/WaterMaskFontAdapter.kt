/*
 * Shows font choices in a RecyclerView that collapses to its first unExpandCount entries or
 * expands to the full list. setExpanded refills the adapter's mutable visibleItems list in place
 * and sends an insert or remove notification for the changed tail. It then publishes the new state
 * through isExpanded. Binding reads each FontItem's selected flag and DownloadState to pick the
 * border colour and to show a spinning progress icon or an error icon.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.databinding.HolderWaterMaskFontBinding
import unnamed.ColorRes
import unnamed.loadImage
import unnamed.TintColors
import unnamed.startRotation
import unnamed.stopRotation

class WaterMaskFontAdapter(
    private val totalItemList: List<FontItem>,
    private val unExpandCount: Int,
) : BaseQuickAdapter<WaterMaskFontAdapter.FontItem, WaterMaskFontAdapter.Holder>() {

    private val visibleItems = totalItemList.toMutableList()
    private val expandedState = MutableLiveData(false)
    val isExpanded: LiveData<Boolean> get() = expandedState.asLiveData()

    init {
        submitList(visibleItems)
        // expandedState starts false, so every new adapter begins collapsed to unExpandCount
        // items.
        setExpanded(expand = isExpanded.value ?: false)
    }

    override fun onBindViewHolder(holder: Holder, position: Int, item: FontItem?) {
        item ?: return
        // image
        holder.binding.image.loadImage(item.drawable)
        // name
        holder.binding.nameText.text = item.displayName
        // selected
        if (item.selected) {
            holder.binding.root.setStrokeColor(TintColors.toColorStateList(TintColors.getColorCompat(holder.binding.root.context, ColorRes.dl_color_primary)))
        } else {
            holder.binding.root.setStrokeColor(TintColors.toColorStateList(TintColors.getColorCompat(holder.binding.root.context, ColorRes.dl_color_border_variant)))
        }
        // progress
        holder.binding.progressImage.isVisible = item.selected && item.downloadProgress is DownloadState.Progress
        // The stop branch matters because holders are recycled: a view that spun for one row must
        // not keep spinning when bound to another.
        if (holder.binding.progressImage.isVisible) holder.binding.progressImage.startRotation(1000L)
        else holder.binding.progressImage.stopRotation()
        // error
        holder.binding.errorImage.isVisible = item.selected && item.downloadProgress == DownloadState.Error
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): Holder {
        val binding = HolderWaterMaskFontBinding.inflate(LayoutInflater.from(context), parent, false)
        return Holder(binding)
    }

    /**
     * Example with 10 fonts and unExpandCount 4: collapsing from 10 gives startSize 10 and
     * sizeOffset -6, which removes 6 rows at position 4; expanding again inserts 6 rows at
     * position 4. take returns the whole list for a count above its size and throws on a negative
     * count.
     */
    fun setExpanded(expand: Boolean) {
        val targetItems = if (expand) {
            totalItemList.toList()
        } else {
            totalItemList.take(unExpandCount)
        }
        val startSize = visibleItems.size
        val sizeOffset = targetItems.size - startSize
        visibleItems.apply {
            clear()
            addAll(targetItems)
        }
        // Equal sizes fall to the else branch with a count of zero.
        if (sizeOffset > 0) {
            notifyItemRangeInserted(startSize, sizeOffset)
        } else {
            notifyItemRangeRemoved(startSize + sizeOffset, -sizeOffset)
        }
        // LiveData may only be set on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Comparing first keeps observers from being notified when the state did not change.
            if (expandedState.value != expand) {
                expandedState.value = expand
            }
        } else {
            getMainHandler().post {
                if (expandedState.value != expand) {
                    expandedState.value = expand
                }
            }
        }
    }

    /**
     * The adapter reads selected and downloadProgress only while binding, so a change to them
     * shows once the row is rebound.
     */
    class FontItem(
        val fontName: String,
        val displayName: String,
        val drawable: Any,
        var downloadProgress: DownloadState,
        var selected: Boolean = false,
    )

    /**
     * NoDownload and Error share code -1, so code alone cannot tell them apart; binding compares
     * against the Error object instead.
     */
    sealed class DownloadState(val code: Int) {
        data object NoDownload : DownloadState(-1)
        data class Progress(val value: Int) : DownloadState(value)
        data object Downloaded : DownloadState(100)
        data object Error : DownloadState(-1)
    }

    class Holder(val binding: HolderWaterMaskFontBinding) : RecyclerView.ViewHolder(binding.root)

}
