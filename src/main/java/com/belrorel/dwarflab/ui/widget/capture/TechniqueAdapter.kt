/*
 * Binds ShootingTech items to list rows; each row is inflated from item_technique and shows the
 * technique's name string in its tvName TextView.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import unnamed.LayoutResourceIds
import unnamed.ResourceIds

class TechniqueAdapter : BaseQuickAdapter<ShootingTech, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ShootingTech?
    ) {
        // A null item returns early and leaves the holder's previous text in place.
        item ?: return
        holder.getView<TextView>(ResourceIds.tvName).apply {
            // With nameResId 0 the TextView is cleared, so a recycled holder does not show
            // an earlier item's name.
            if (item.getNameResId() != 0) {
                // The resource is resolved with the item view's context, so the string for the
                // current configuration is shown.
                text = holder.itemView.context.getString(item.getNameResId())
            } else {
                text = ""
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_technique, parent)
    }
}
