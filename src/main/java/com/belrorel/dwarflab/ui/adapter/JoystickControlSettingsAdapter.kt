/*
 * Lists joystick speed modes as rows with a title, a summary and a radio marker, and marks only
 * the row at selectedPosition. Selection is set by mode or by index, and each call redraws the
 * whole list. Every row is styled as a one-item group, index 0 of 1, with 16dp in pixels.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.ResourceHelper
import unnamed.SettingsGroupItemStyler
import unnamed.SpeedMode
import com.belrorel.lib_base.BaseApp

class JoystickControlSettingsAdapter :BaseQuickAdapter<com.belrorel.dwarflab.entity.JoystickControlEntity, JoystickControlSettingsAdapter.VH>() {

    /**
     * -1 means no row is marked until a selection is made.
     */
    private var selectedPosition: Int = -1

    class VH(parent: ViewGroup, val binding: com.belrorel.dwarflab.databinding.ItemJoystickControlModeBinding = com.belrorel.dwarflab.databinding.ItemJoystickControlModeBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: com.belrorel.dwarflab.entity.JoystickControlEntity?) {
        if (item == null) return
        val b = holder.binding
        b.tvTitle.text = ResourceHelper.getString(context, item.mode.titleResId)
        b.tvSummary.text = ResourceHelper.getString(context, item.mode.summaryResId)
        b.ivRadio.isSelected = position == selectedPosition
        SettingsGroupItemStyler.bindGroupItem(holder.binding.root, 0, 1, (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
    }

    fun selectMode(mode: SpeedMode) {
        // The first matching mode wins. An unknown mode gives -1, which clears the marker from
        // every row.
        selectedPosition = items.indexOfFirst { it.mode == mode }
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        // There is no range check, so an out-of-range index marks no row.
        selectedPosition = position
        notifyDataSetChanged()
    }
}
