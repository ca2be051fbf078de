/*
 * Binds each AboutAppType to an arrow-style settings row. The title comes from the type's name
 * resource. A badge appears only on the AppUpdate row, and only when the app-wide upgrade LiveData
 * currently holds updateType 1 or 2.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.AboutAppType
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingArrowVH
import unnamed.SettingsGroupItemStyler
import unnamed.ResourceHelper

class AboutAppAdapter : BaseQuickAdapter<AboutAppType, ItemSettingArrowVH>() {
    override fun onBindViewHolder(holder: ItemSettingArrowVH, position: Int, item: AboutAppType?) {
        if (item == null) return
        holder.binding.tvTitle.text = ResourceHelper.getString(context, item.nameResId)
        // The LiveData value is read only at bind time, so a later change reaches the badge only
        // when the row is rebound. A null value makes let yield null, and null == true is false,
        // so no badge is shown.
        val hasUpdate = item == AboutAppType.AppUpdate &&
                App.instance.appUpgradeLiveData.value?.let { b ->
                    b.updateType == 1 || b.updateType == 2
                } == true
        holder.binding.badge.isVisible = hasUpdate
        val root: ConstraintLayout = holder.binding.root
        // The styler receives the row's position together with the total list size, so a row's
        // styling can change when items are added or removed.
        SettingsGroupItemStyler.bindGroupItem(root, position, items.size, showDivider = false)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemSettingArrowVH {
        return ItemSettingArrowVH(parent)
    }
}
