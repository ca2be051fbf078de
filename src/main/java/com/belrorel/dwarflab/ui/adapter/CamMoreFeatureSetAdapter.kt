/*
 * Binds each FeatureSetting to a row whose name and icon come from its setType. The item's
 * isEnable flag is passed to setEnabledWithAlpha on the row's root view.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.camera.FeatureSetting
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.setEnabledWithAlpha
import unnamed.ResourceHelper

class CamMoreFeatureSetAdapter : BaseQuickAdapter<FeatureSetting,QuickViewHolder>() {

    var selectedPosition = -1

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: FeatureSetting?
    ) {
        if(item==null)return
        // Set on every bind, whether the flag is true or false, so a recycled row that was
        // disabled is restored when its new item is enabled.
        holder.itemView.setEnabledWithAlpha(item.isEnable)
        holder.setText(ResourceIds.tv_mode,ResourceHelper.getString(context,item.setType.nameResId))
        holder.setImageResource(ResourceIds.iv_mode,item.setType.iconResId)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_more_feature_setting,parent)
    }


}
