/*
 * Lists solar-system bodies for selection, one item_solar_mode_select row per PlanetType. Each row
 * shows the planet's image and localized name, both read straight from the enum entry.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.starmap.PlanetType
import unnamed.LayoutResourceIds
import unnamed.ResourceIds

class SolarModeAdapter : BaseQuickAdapter<PlanetType, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_solar_mode_select, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: PlanetType?
    ) {
        // A null item returns early and leaves whatever the recycled row last showed.
        if (item == null) {
            return
        }
        holder.setImageResource(ResourceIds.iv_mode, item.imgResId)
        holder.setText(ResourceIds.tv_mode, item.nameResId)
    }
}
