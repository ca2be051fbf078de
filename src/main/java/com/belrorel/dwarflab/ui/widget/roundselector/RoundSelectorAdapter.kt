/*
 * Binds SelectorItems to round text labels and styles the row at selectedIndex with the selected
 * background, text color, bold face and optional suffix, while disabled items are dimmed.
 * selectedIndex starts at NO_POSITION, so no row looks selected until setSelectedIndex is called.
 */
package com.belrorel.dwarflab.ui.widget.roundselector

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.ItemRoundSelectorBinding

import unnamed.ColorRes
import unnamed.DrawableIds
import unnamed.SelectorItem
import com.belrorel.lib_base.BaseApp

/**
 * 简单的圆形选择器适配器
 */
class RoundSelectorAdapter<T>(
    data: List<SelectorItem>
) : BaseQuickAdapter<SelectorItem, RoundSelectorAdapter.VH>(data) {

    private var selectedIndex = RecyclerView.NO_POSITION

    fun setSelectedIndex(value: Int) {
        selectedIndex = value
        // Every row is rebound because both the old and the new selected rows change appearance.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: SelectorItem?) {
        if(item == null) return
        item.toString()
        val selected = position == selectedIndex
        holder.binding.apply {
            val tv = tvLabel
            // The suffix appears only on the selected row. For example, label "2" with suffix "x"
            // shows "2x" when selected and "2" otherwise.
            tv.text = if(selected && item.suffix != null) item.label + item.suffix else item.label

            // 36dp is converted to pixels and rounded, so a density of 3 gives 108.5, which
            // becomes 108px for both width and height.
            val size = (36 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            val lp = tv.layoutParams
            lp.width = size
            lp.height = size
            tv.layoutParams = lp

            tv.background = if(selected)
                tv.context.getDrawable(DrawableIds.bg_round_selector_item_selected)
            else
                tv.context.getDrawable(DrawableIds.bg_round_selector_item_normal)

            val (selectedText, normalText) = tv.context.run {
                getColor(ColorRes.rs_selectedText) to getColor(ColorRes.rs_normalText)
            }

            tv.setTextColor(if(selected) selectedText else normalText)
            tv.setTypeface(tv.typeface, if(selected) Typeface.BOLD else Typeface.NORMAL)

            // Within this adapter, item.enabled only changes the alpha.
            tv.alpha = if(item.enabled) 1f else 0.4f
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): VH {
        return VH(ItemRoundSelectorBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(items: List<SelectorItem>): Int {
        return items.size
    }

    companion object

    class VH(val binding: ItemRoundSelectorBinding) : RecyclerView.ViewHolder(binding.root)
}
