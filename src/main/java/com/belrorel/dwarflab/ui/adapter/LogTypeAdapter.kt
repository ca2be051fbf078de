/*
 * Shows log type choices as check rows, with a divider above every row except the first. The
 * checked row is kept by index, read with getSelectedPosition and changed with
 * setSelectedPosition.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.ItemSettingsCheckBinding
import com.belrorel.dwarflab.entity.LogEntity

class LogTypeAdapter : BaseQuickAdapter<LogEntity, LogTypeAdapter.VH>() {
    class VH(
        parent: ViewGroup,
        val binding: ItemSettingsCheckBinding = ItemSettingsCheckBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Stays -1 until setSelectedPosition is called, so no row is checked and getSelectedPosition
     * returns -1.
     */
    private var selectedPosition = -1

    fun getSelectedPosition() = selectedPosition

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, item: LogEntity?) {
        if(item == null) return
        holder.binding.let {
            it.tvTitle?.setText(item.content)
            it.lineView?.isVisible = position > 0
            it.ivCheck?.isVisible = position == selectedPosition
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Rebinds all rows so that the previously checked row also loses its mark.
        notifyDataSetChanged()
    }
}
