package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import unnamed.LayoutIds
import unnamed.AstronomyData

/**
 * Inflates item_astronomy_star_target for each AstronomyData. Binding leaves every row exactly as the
 * layout defines it, whatever the item holds.
 */
class StarTargetRvAdapter :
    BaseQuickAdapter<AstronomyData, QuickViewHolder>() {

    var selectedPosition = -1

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(LayoutIds.item_astronomy_star_target, parent)

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: AstronomyData?
    ) {
        // Nothing is bound to the item view
    }


}
