/*
 * Lists temperature units as setting rows with a single checkmark at selectedPosition. The
 * selection is set from outside through setSelectedPosition, which redraws every row so the old
 * mark clears and the new one appears. Each row is styled as part of a group from its position,
 * the item count and a 16dp corner.
 */
package com.belrorel.dwarflab.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.ItemSettingsCheckBinding
import com.belrorel.dwarflab.entity.TemperatureUnitEntity
import unnamed.SettingsGroupItemStyler
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class TempSettingsAdapter : BaseQuickAdapter<TemperatureUnitEntity, TempSettingsAdapter.VH>() {
    /**
     * -1 matches no row, so no checkmark shows until a position is set.
     */
    private var selectedPosition = -1
    override fun onBindViewHolder(holder: VH, position: Int, item: TemperatureUnitEntity?) {
        item ?: return
        val binding = holder.binding
        binding.tvTitle.text = ResourceHelper.getString(context, item.type.nameResId)
        binding.ivCheck.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        val out16 = BaseApp.appContext.resources.displayMetrics
        // Converts 16dp to pixels with rounding: density 2.0 gives 32.5, truncated to 32.
        val corner = (16 * out16.density + 0.5f).toInt()
        SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, items.size, corner)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(index: Int) {
        this.selectedPosition = index
        // A full refresh is used because the previous position isn't kept, and both the old and
        // new rows must rebind.
        notifyDataSetChanged()
    }

    /**
     * Inflates with attachToParent false because the RecyclerView attaches the item view itself.
     */
    class VH(parent: ViewGroup, val binding: ItemSettingsCheckBinding = ItemSettingsCheckBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )) : RecyclerView.ViewHolder(binding.root)


}
