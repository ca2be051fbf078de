package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import unnamed.LayoutIds
import unnamed.StarItem

/**
 * Inflates item_astronomy_star_target for each StarItem. Binding leaves every row exactly as the
 * layout defines it, whatever the item holds.
 */
class StarTargetRvAdapter :
    BaseQuickAdapter<StarItem, QuickViewHolder>() {

    var selectedPosition = -1

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(LayoutIds.item_astronomy_star_target, parent)

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: StarItem?
    ) {
        // Nothing is bound to the item view
    }


}
