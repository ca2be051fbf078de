/*
 * Binds each CamModeType to a card showing its icon, localized name and background image, all read
 * from resource ids on the type. A null item leaves the recycled views as they were.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.ui.widget.RoundImageView
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ResourceHelper

class CamModeAdapter : BaseQuickAdapter<CamModeType, QuickViewHolder>() {


    private val tag = "CamModeAdapter"

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: CamModeType?
    ) {
        if(item==null)return
        holder.setImageResource(ResourceIds.iv_mode,item.imgResId)
        holder.setText(ResourceIds.tv_mode,ResourceHelper.getString(context,item.nameResId))
        // The view at iv_bg is fetched as a RoundImageView and kept through its AppCompatImageView
        // supertype. The layout must therefore place a RoundImageView at that id, or the cast
        // fails.
        val ivBg: AppCompatImageView = holder.getView<RoundImageView>(ResourceIds.iv_bg)
        item.toString()
        ivBg.setImageResource(item.bgImgResId)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_cam_mode_select,parent)
    }


}
