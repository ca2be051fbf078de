/*
 * Lists ConnectType values as rows with a title and a tip, and shows a check icon only on the row
 * equal to selectedType. Assigning selectedType rebinds every row, so the old check mark clears
 * and the new one appears in one pass.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingContentCheckTipVH
import unnamed.ResourceHelper

/**
 * 连接方式选择列表适配器
 */
class ConnectionTypeAdapter : BaseQuickAdapter<ConnectType, ItemSettingContentCheckTipVH>() {

    /** 当前选中的连接方式 */
    var selectedType: ConnectType? = null
        set(value) {
            // Any assignment, including null (which hides every check) or the current value,
            // refreshes the whole list.
            field = value
            // 整体更新即可
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(
        holder: ItemSettingContentCheckTipVH,
        position: Int,
        item: ConnectType?
    ) {
        if (item == null) return
        item.toString()
        // 获取当前方式的 display name
        holder.binding.tvTitle?.text = ResourceHelper.getString(context, item.titleResId)
        holder.binding.tvTip?.text = ResourceHelper.getString(context, item.tipResId)

        // 仅选中项显示勾选图标
        holder.binding.ivCheck?.visibility = if (selectedType == item) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemSettingContentCheckTipVH {
        return ItemSettingContentCheckTipVH(parent)
    }

    companion object
}
