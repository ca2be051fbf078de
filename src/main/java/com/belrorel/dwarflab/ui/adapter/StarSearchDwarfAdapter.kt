package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import unnamed.LayoutIds
import unnamed.AstronomyData

/**
 * Inflates item_search for each AstronomyData but binds nothing, so every row shows the layout's
 * default content whatever the item holds.
 */
class StarSearchDwarfAdapter :
    BaseQuickAdapter<AstronomyData, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder = QuickViewHolder(LayoutIds.item_search, parent)

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: AstronomyData?
    ) {
        // Nothing is bound to the item view
    }


}
