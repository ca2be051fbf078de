/*
 * Shows a single "add image" tile, or none at all, and clicking the tile calls onAdd. The item
 * count is 0 or 1, set by setAddVisible, which reports an insert or removal at position 0.
 */
package com.belrorel.voiceassistant.image.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemVoicePhoneAddImageBinding

class PhoneAddImageAdapter(
    private val onAdd: () -> Unit,
) : RecyclerView.Adapter<PhoneAddImageAdapter.Holder>() {
    private var addVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemVoicePhoneAddImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The listener is set again on every bind.
        holder.binding.root.setOnClickListener { onAdd() }
    }

    override fun getItemCount(): Int = if (addVisible) 1 else 0

    fun setAddVisible(visible: Boolean) {
        // Returning early when nothing changed avoids reporting an insert or removal that would
        // not match getItemCount.
        if (addVisible == visible) return
        addVisible = visible
        if (visible) {
            notifyItemInserted(0)
        } else {
            notifyItemRemoved(0)
        }
    }

    class Holder(val binding: ItemVoicePhoneAddImageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
