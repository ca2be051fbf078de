/*
 * Lists every WaterMaskStyle as a selectable icon card. The init block fills the adapter itself
 * with one Info per enum entry, all unselected at first. A selected card shows its edit icon and a
 * primary-colored stroke, and the others get a transparent stroke. The adapter has no selection
 * method, so callers flip isSelected and notify the row themselves.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.databinding.HolderMaskStyleBinding

import unnamed.ColorRes
import unnamed.TintColors

class MaskStyleAdapter : BaseQuickAdapter<MaskStyleAdapter.Info, MaskStyleAdapter.Holder>() {
    init {
        // Cards follow the enum's declaration order.
        submitList(WaterMaskStyle.entries.map {
            Info(
                it
            )
        })
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): Holder {
        return MaskStyleAdapter.Holder(
            HolderMaskStyleBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    override fun onBindViewHolder(
        holder: Holder,
        position: Int,
        item: Info?
    ) {
        item ?: return
        holder.binding.run {
            ivLogo.setImageResource(item.style.icon)
            ivEdit.isVisible = item.isSelected
            // The stroke is reset on every bind, so a recycled holder never keeps a stale
            // highlight.
            cardView.setStrokeColor(root.context.let {
                TintColors.toColorStateList(
                    TintColors.getColorCompat(
                        it,
                        if (item.isSelected) ColorRes.dl_color_primary else ColorRes.dl_color_transparent
                    )
                )
            })
        }
    }


    class Holder(val binding: HolderMaskStyleBinding) : QuickViewHolder(binding.root)

    /**
     * isSelected is mutable state that onBindViewHolder reads to choose the stroke and the edit
     * icon.
     */
    data class Info(val style: WaterMaskStyle, var isSelected: Boolean = false)
}
