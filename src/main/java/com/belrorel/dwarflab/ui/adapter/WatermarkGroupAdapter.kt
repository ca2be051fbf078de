/*
 * Shows watermark group tabs from a list of string resource ids, marking the tab at the stored
 * position through the view's selected state. Selection starts on the first tab. A tap moves it,
 * redraws the old and new tabs and forwards the tap to the base click listener.
 * setSelectedPosition rebinds every tab without notifying any listener.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.ItemWatermaskGroupBinding
import unnamed.ResourceHelper

class WatermarkGroupAdapter(private val groups: List<Int>) : BaseQuickAdapter<Int, WatermarkGroupAdapter.VH>(groups) {

    /**
     * 0 means the first tab is selected before any tap.
     */
    private var selectedPosition = 0

    class VH(
        parent: ViewGroup,
        val binding: ItemWatermaskGroupBinding = ItemWatermaskGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: Int?
    ) {
        // Each item is itself the string resource id of the tab label.
        val resId = item ?: return
        holder.binding.groupText.setText(ResourceHelper.getString(context, resId))
        // Only the view's selected flag is set, so how a selected tab looks is left to the item
        // view.
        holder.itemView.isSelected = selectedPosition == position

        holder.itemView.setOnClickListener {
            // The position captured at bind time is the one reported when this tab is tapped.
            onItemSelected(position, holder, it)
        }
    }

    /**
     * 选中点击的位置，刷新新旧两项并通知点击监听
     */
    private fun onItemSelected(position: Int, holder: VH, view: View) {
        val previousPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
        getOnItemClickListener()?.onClick(this, holder.itemView, selectedPosition)
    }

    /**
     * 更新选中位置并刷新UI
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Unlike a tap, this path calls no click listener and only redraws.
        notifyDataSetChanged()
    }
}
