/*
 * Binds selectable options, each showing a background image, a title and an optional subtitle, all
 * taken from resource ids on the item and resolved through ResourceHelper.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.SecondaryOption
import unnamed.ResourceHelper

class SecondarySelectAdapter : BaseQuickAdapter<SecondaryOption,QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_rcv_astro_select,parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SecondaryOption?) {
        item?:return
        val bgres =item.bgRes
        // A null bgRes clears the image, so the row does not keep the drawable from whichever
        // option the recycled holder showed before.
        if (bgres == null)holder.setImageDrawable(ResourceIds.ivBg,null)
        else holder.setImageResource(ResourceIds.ivBg,bgres)
        holder.setText(ResourceIds.tvName, ResourceHelper.getString(context,item.titleRes))
        val subRes =item.subTitleRes
        // The subtitle is hidden when subTitleRes is null. The other branch must unhide it, since
        // a reused holder may still have it set to gone.
        if (subRes == null) holder.setGone(ResourceIds.tvSubtitle,true)
        else {
            holder.setGone(ResourceIds.tvSubtitle,false)
            holder.setText(ResourceIds.tvSubtitle, ResourceHelper.getString(context,subRes))
        }

    }
}
