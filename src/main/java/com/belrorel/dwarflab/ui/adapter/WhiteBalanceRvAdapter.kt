/*
 * Shows white balance scenes as image rows. Each row picks the scene's selected or normal image by
 * comparing its position with a stored selected index, which starts at -1.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.camera.WBSceneType
import unnamed.LayoutResourceIds
import unnamed.ResourceIds

class WhiteBalanceRvAdapter : BaseQuickAdapter<WBSceneType, QuickViewHolder>() {

    /**
     * -1 matches no position, so every scene starts with its normal image.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // QuickViewHolder inflates the item layout and finds child views by id for the
        // setImageResource calls in binding.
        return QuickViewHolder(LayoutResourceIds.item_white_balance, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: WBSceneType?
    ) {
        val wbSceneType = item ?: return
        // Both branches set the image, so a recycled row never keeps the previous scene's picture.
        if (position == selectedPosition) {
            // 选中状态
            holder.setImageResource(ResourceIds.iv_item_white_balance, wbSceneType.selectedResId)
        } else {
            // 未选中状态
            holder.setImageResource(ResourceIds.iv_item_white_balance, wbSceneType.imgResId)
        }
    }
}
