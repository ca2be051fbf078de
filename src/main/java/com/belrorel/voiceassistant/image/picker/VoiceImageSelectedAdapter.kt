/*
 * Shows the selected images as rows, each with a remove button that passes the whole asset back
 * through the callback. Rows are matched by identity id and refreshed when the asset differs by
 * equality. A separate set of ids, replaced through setDimmedIds, marks phone-sourced images as
 * dimmed. Dimmed images draw faded, carry a spoken description and show a toast when tapped.
 */
package com.belrorel.voiceassistant.image.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.ItemVoiceImageSelectedBinding
import unnamed.ImageSource
import unnamed.SourceAsset
import unnamed.loadImage
import unnamed.loadNetworkImageWithDefaults

class VoiceImageSelectedAdapter(
    private val onRemove: (SourceAsset) -> Unit
) : ListAdapter<SourceAsset, VoiceImageSelectedAdapter.Holder>(DIFF) {

    companion object {
        /**
         * An asset whose id stays the same but whose fields change counts as the same row, so the
         * row is rebound in place instead of being removed and re-added.
         */
        private val DIFF = object : DiffUtil.ItemCallback<SourceAsset>() {
            override fun areItemsTheSame(oldItem: SourceAsset, newItem: SourceAsset): Boolean =
                oldItem.identity.id == newItem.identity.id

            override fun areContentsTheSame(oldItem: SourceAsset, newItem: SourceAsset): Boolean =
                oldItem == newItem
        }
    }

    /**
     * This set lives outside the submitted list, so DiffUtil never notices changes to it.
     */
    private var dimmedIds: Set<String> = emptySet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemVoiceImageSelectedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        // DWARF assets go through the network loader with its defaults, and every other source
        // uses loadImage. A null preview is passed on as an empty string.
        when (item.identity.source) {
            ImageSource.DWARF -> binding.ivPhoto.loadNetworkImageWithDefaults(item.displayPreview.orEmpty())
            else -> binding.ivPhoto.loadImage(item.displayPreview.orEmpty())
        }
        // Only PHONE items can be dimmed, matched by id.
        val isDimmed = item.identity.source == ImageSource.PHONE && item.identity.id in dimmedIds
        binding.ivPhoto.alpha = if (isDimmed) 0.4f else 1f
        binding.ivPhoto.contentDescription = if (isDimmed) binding.root.context.getString(R.string.voice_assistant_72) else null
        // The listener is set again on every bind, so a recycled row that was dimmed stops showing
        // the toast once it is rebound undimmed.
        binding.ivPhoto.setOnClickListener {
            if (isDimmed) {
                Toast.makeText(binding.root.context, R.string.voice_assistant_72, Toast.LENGTH_SHORT).show()
            }
        }
        binding.removeImage.setOnClickListener {
            onRemove(item)
        }
    }

    fun setDimmedIds(value: Set<String>) {
        // Passing an equal set skips the full refresh. For example, calling this twice with {"a"}
        // rebinds the rows only once.
        if (dimmedIds == value) return
        dimmedIds = value
        // A full refresh is needed because no list diff reflects a change to the dimmed ids.
        notifyDataSetChanged()
    }

    class Holder(val binding: ItemVoiceImageSelectedBinding) : RecyclerView.ViewHolder(binding.root)
}
