/*
 * Always supplies exactly one row, a change notice whose close button calls the onClose lambda
 * passed in by the owner. It holds no data list, so what closing does is decided entirely by that
 * lambda.
 */
package com.belrorel.dwarflab.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemConnectionSettingsChangeNoticeBinding

class ChangeNoticeAdapter(
    private val onClose: () -> Unit
) : RecyclerView.Adapter<ChangeNoticeAdapter.VH>() {

    /**
     * Declared inner so the holder can reach the adapter's onClose.
     */
    inner class VH(val binding: ItemConnectionSettingsChangeNoticeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindCloseButton() {
            // The listener is set again on every bind and calls onClose without regard to which
            // holder was clicked.
            binding.ivClose.setOnClickListener {
                onClose()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeNoticeAdapter.VH {
        val binding = ItemConnectionSettingsChangeNoticeBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: ChangeNoticeAdapter.VH, position: Int) {
        with(holder) {
            bindCloseButton()
        }
    }

}
