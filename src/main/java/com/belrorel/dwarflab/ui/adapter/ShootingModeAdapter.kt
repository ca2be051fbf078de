/*
 * Lists selectable shooting modes, one item_cam_mode_select row per ShootingMode. Each row gets
 * its name, its background picture and its icon from the mode's shootingType.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.ui.widget.RoundImageView
import unnamed.LayoutResourceIds
import unnamed.ResourceIds

class ShootingModeAdapter : BaseQuickAdapter<ShootingMode, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_cam_mode_select, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ShootingMode?
    ) {
        // A null item leaves the recycled row unchanged.
        if (item == null) {
            return
        }
        // Inside this block, nameResId, getImgResId() and iconResId all come from the shooting
        // type, not from the ShootingMode itself.
        with(item.shootingType) {
            holder.setText(ResourceIds.tv_mode, this.nameResId)
            holder.getView<RoundImageView>(ResourceIds.iv_bg).setImageResource(getImgResId())
            holder.setImageResource(ResourceIds.iv_mode, iconResId)
        }
    }
}
