/*
 * Shows watermark layout choices as cards with a label and an image, giving the selected card a
 * 2dp border and the others none. The selected index is passed in at construction and held in the
 * adapter. A tap moves it, redraws only the previous and the new card, and then forwards the tap
 * to the base adapter's click listener with the new position.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.watermark.WatermarkTarget
import com.belrorel.dwarflab.databinding.ItemWatermaskLayoutBinding
import unnamed.ColorResourceIds
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class WaterMaskLayoutAdapter(
    private val layouts: List<WatermarkTarget>,
    private var selectPosition: Int
) : BaseQuickAdapter<WatermarkTarget, WaterMaskLayoutAdapter.VH>(layouts) {

    class VH(
        parent: ViewGroup,
        val binding: ItemWatermaskLayoutBinding = ItemWatermaskLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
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
        item: WatermarkTarget?
    ) {
        // A null item returns early and leaves the recycled view's old content in place.
        val watermarkTarget = item ?: return
        holder.binding.labelText.setText(ResourceHelper.getString(context, watermarkTarget.textRes))
        holder.binding.imageView.setImageResource(watermarkTarget.imageRes)

        // 根据选中状态设置边框粗细
        if (selectPosition == position) {
            // 选中状态：设置边框宽度为2dp
            val strokeWidthDp = (2f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            // Example for 2dp at density 2.75: 5.5 + 0.5 = 6 pixels of border.
            holder.binding.cardView.strokeWidth = strokeWidthDp
        } else {
            // 未选中状态：移除边框
            holder.binding.cardView.strokeWidth = 0
        }

        // The label colour is chosen by position alone, so selecting another card never changes
        // it.
        if (position == 0) {
            // 第一个ITEM：on_surface 字体颜色
            holder.binding.labelText.setTextColor(context.resources.getColor(ColorResourceIds.dl_color_on_surface))
        } else {
            // 其他ITEM：surface_dark 字体颜色
            holder.binding.labelText.setTextColor(context.resources.getColor(ColorResourceIds.dl_color_surface_dark))
        }

        // A new listener is set on every bind so that the captured position follows the row's
        // current binding.
        holder.itemView.setOnClickListener {
            onItemSelected(position, holder, it)
        }
    }

    /**
     * 选中点击的位置，刷新新旧两项并通知点击监听
     */
    private fun onItemSelected(position: Int, holder: VH, view: View) {
        val previousPosition = selectPosition
        selectPosition = position
        // The old card is redrawn first to drop its border; tapping the already selected card
        // refreshes that one item twice.
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectPosition)
        // The listener receives the adapter, this row's view and the newly selected position.
        getOnItemClickListener()?.onClick(this, holder.itemView, selectPosition)
    }
}
