/*
 * Binds general-setting entries as title and content rows, and has SettingsGroupItemStyler draw
 * each row as part of a group. The styler gets the row's index in its group, the group size and
 * 16dp in pixels. In split mode the JoystickControl row is styled as a one-item group, and the
 * other rows are numbered among the non-joystick items only. Otherwise the whole list forms one
 * group.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.SettingsGroupItemStyler
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class GeneralSettingsAdapter : BaseQuickAdapter<com.belrorel.dwarflab.entity.GeneralSettingEntity, GeneralSettingsAdapter.VH>() {

    class VH(parent: ViewGroup, val binding: com.belrorel.dwarflab.databinding.ItemSettingsContentArrowBinding = com.belrorel.dwarflab.databinding.ItemSettingsContentArrowBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )) : RecyclerView.ViewHolder(binding.root)

    private var selectedPosition: Int = -1
    private var splitMode: Boolean = false

    /**
     * This only stores the flag, so rows already on screen keep their old styling until they are
     * bound again.
     */
    fun setSplitMode(split: Boolean) {
        splitMode = split
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: com.belrorel.dwarflab.entity.GeneralSettingEntity?) {
        if (item == null) return
        val b = holder.binding
        b.tvTitle?.text = ResourceHelper.getString(context, item.type.nameResId)
        b.tvContent?.text = item.content
        if (splitMode) {
            if (item.type == com.belrorel.dwarflab.entity.GeneralSettingType.JoystickControl) {
                SettingsGroupItemStyler.bindGroupItem(
                    holder.binding.root, 0, 1, (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                )
            } else {
                // This list is rebuilt on every bind. For items [A, Joystick, B], gs is [A, B], so
                // B is styled as index 1 of 2 rather than 2 of 3.
                val gs = items.filter { it.type != com.belrorel.dwarflab.entity.GeneralSettingType.JoystickControl }
                // This matches the first item with the same type, so two items sharing a type get
                // the same group index.
                val vis = gs.indexOfFirst { it.type == item.type }
                SettingsGroupItemStyler.bindGroupItem(
                    holder.binding.root, vis, gs.size, (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                )
            }
        } else {
            SettingsGroupItemStyler.bindGroupItem(
                holder.binding.root, position, items.size, (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            )
        }
    }
}
