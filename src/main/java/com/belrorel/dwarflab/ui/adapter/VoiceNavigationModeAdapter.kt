/*
 * Lists voice navigation modes as single-choice rows, each showing the mode's localized title and
 * a check mark only where the position matches the stored selection. Selection is held by
 * position, not by item. It starts at -1, so no row is checked until setSelectedPosition is
 * called, and that call rebinds every row.
 */
package com.belrorel.dwarflab.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.ItemSettingsCheckBinding
import com.belrorel.dwarflab.entity.VoiceNavigationModeEntity
import unnamed.ResourceHelper
import unnamed.SettingsGroupItemStyler
import com.belrorel.lib_base.BaseApp

/**
 * 语音导航模式选择适配器
 */
class VoiceNavigationModeAdapter() : BaseQuickAdapter<VoiceNavigationModeEntity, VoiceNavigationModeAdapter.VH>() {

    /**
     * -1 matches no adapter position, so no check mark shows at first.
     */
    private var selectedPosition = -1

    class VH(parent: ViewGroup, val binding: ItemSettingsCheckBinding = ItemSettingsCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: VoiceNavigationModeEntity?
    ) {
        val binding = holder.binding
        val navigationMode = item ?: return
        binding.tvTitle?.text = ResourceHelper.getString(context, navigationMode.type.nameResId)

        val ivCheck = binding.ivCheck
        // Only a full rebind hides the check on the previously selected row, because that row is
        // never tracked separately.
        ivCheck?.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE

        // Same 16dp-to-pixel rounding as the other settings lists: at density 3, 48 + 0.5
        // truncates to 48.
        val dp16 = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, items.size, dp16, showDivider = false)
    }

    /**
     * 设置选中位置
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Every row is rebound because the old selected position is not kept, and both the old and
        // the new row must redraw.
        notifyDataSetChanged()
    }
}
