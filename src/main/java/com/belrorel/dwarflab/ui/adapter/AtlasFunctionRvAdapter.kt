/*
 * Binds each AtlasFunctionBean to a label and an icon, both taken from the bean's type. Both views
 * are marked selected when the bean's isSelected flag is set, so the selection look follows the
 * data each time a row is bound.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.atlas.AtlasFunctionBean
import unnamed.LayoutResourceIds
import unnamed.ResourceIds

class AtlasFunctionRvAdapter : BaseQuickAdapter<AtlasFunctionBean, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: AtlasFunctionBean?
    ) {
        // A null item leaves the holder's views unchanged, so a recycled row keeps whatever
        // content it showed before.
        if (item != null) {
            holder.setText(ResourceIds.tv_item_atlas_function, item.type.getNameRes())
            holder.setSelected(ResourceIds.tv_item_atlas_function, item.isSelected)
            holder.setSelected(ResourceIds.iv_item_atlas_function, item.isSelected)
            holder.setImageResource(ResourceIds.iv_item_atlas_function, item.type.getIconRes())
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_atlas_function, parent)
    }


}
