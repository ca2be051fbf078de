/*
 * Lists app languages as settings rows and puts a check mark on the selected one. The selection is
 * kept as a row index, which is set either directly or by matching a language. Every change
 * rebinds the whole list.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.ItemSettingsCheckBinding
import unnamed.AppLanguage
import unnamed.SettingsGroupItemStyler
import com.belrorel.lib_base.BaseApp

class LanguageSettingsAdapter : BaseQuickAdapter<AppLanguage, LanguageSettingsAdapter.VH>() {
    class VH(
        parent: ViewGroup,
        val binding: ItemSettingsCheckBinding = ItemSettingsCheckBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * -1 means no row is checked.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, item: AppLanguage?) {
        if(item == null) return
        holder.binding.let {
            it.tvTitle?.setText(item.getShownTitle(context))
            it.ivCheck?.isVisible = position == selectedPosition

            // The row position and list size let the styler style the row by its place in the
            // group. The padding rounds half up: at a density of 2.625, 16 × 2.625 + 0.5 = 42.5
            // becomes 42 pixels.
            SettingsGroupItemStyler.bindGroupItem(
                holder.binding.root,
                position,
                items.size,
                // 16dp converted to pixels
                (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            )
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Matches by reference, not by equality. If no item is the same instance, the previous
     * selection stays, but the list is still rebound.
     */
    fun selectItem(type: AppLanguage) {
        for (index in items.indices) {
            if (items[index] === type) {
                selectedPosition = index
                break
            }
        }
        notifyDataSetChanged()
    }
}
