/*
 * Shows crop aspect ratios in a RecyclerView, drawing each row as a ratio preview or as a "free"
 * icon, and tints the selected row with the primary color. Each row is built from a CropRatioData
 * holding width, height, optional text and an isSelect flag. A ratio whose width or height is zero
 * counts as free. selectItem moves the selection to one index and rebinds only the rows whose flag
 * changed.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.HolderCropRatioBinding

import unnamed.ColorRes
import unnamed.TintColors

class CropRatioAdapter : BaseQuickAdapter<CropRatioAdapter.CropRatioData, CropRatioAdapter.Holder>() {

    /**
     * 选中成功后返回选中的数据，未选中返回null
     */
    fun selectItem(selectedIndex: Int): CropRatioData? {
        var selectItem: CropRatioData? = null
        // Walks every item once, selecting the target and clearing all others. notifyItemChanged
        // fires only where the flag actually flips, so picking the row that is already selected
        // triggers no rebind.
        for ((j, value) in items.withIndex()) {
            val s = value.isSelect
            if (selectedIndex == j) {
                if (!s) {
                    value.isSelect = true
                    this.notifyItemChanged(j)
                }
                // The target is returned even if it was already selected. If selectedIndex matches
                // no position, every row is cleared and the method returns null.
                selectItem = value
                continue
            }
            if (s) {
                value.isSelect = false
                this.notifyItemChanged(j)
            }
        }
        return selectItem
    }

    override fun onBindViewHolder(
        holder: Holder,
        position: Int,
        item: CropRatioData?
    ) {
        item ?: return

        (holder.binding).run {
            // Without usable text the label falls back to the ratio, so width 16 and height 9 show
            // as "16:9".
            tvTitle.text = if (item.text.isNullOrBlank()) """${item.width}:${item.height}""" else item.text
            ivRatio.isVisible = item.isFree.not()
            ivFree.isVisible = item.isFree
            if (item.isFree.not()) {
                // Only non-free ratios reach setRatio, so a zero dimension is never passed to the
                // preview.
                ivRatio.setRatio(item.width.toFloat(), item.height.toFloat())
            }
            if (item.isSelect) {
                ivRatio.setBorderColor(TintColors.getColorCompat(context, ColorRes.dl_color_primary))
                ivFree.imageTintList = TintColors.toColorStateList(TintColors.getColorCompat(context, ColorRes.dl_color_primary))
                tvTitle.setTextColor(TintColors.getColorCompat(context, ColorRes.dl_color_primary))
            } else {
                ivRatio.setBorderColor(TintColors.getColorCompat(context, ColorRes.dl_color_on_surface))
                ivFree.imageTintList = TintColors.toColorStateList(TintColors.getColorCompat(context, ColorRes.dl_color_on_surface))
                tvTitle.setTextColor(TintColors.getColorCompat(context, ColorRes.dl_color_on_surface))
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): Holder {
        val binding = HolderCropRatioBinding.inflate(LayoutInflater.from(context), parent, false)
        return Holder(binding)
    }

    /**
     * isSelect defaults to true whenever text is given, so CropRatioData(0, 0, "Free") starts out
     * selected and free.
     */
    data class CropRatioData(
        var width: Int,
        var height: Int,
        val text: String? = null,
        var isSelect: Boolean = (text !=null)
    ){
        /**
         * Computed on each read because width and height are mutable.
         */
        val isFree: Boolean
            get()=width == 0 || height == 0
    }

    class Holder(val binding: HolderCropRatioBinding) : RecyclerView.ViewHolder(binding.root)

}
