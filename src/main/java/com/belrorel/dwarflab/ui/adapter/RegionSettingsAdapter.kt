/*
 * Shows a grouped settings list of locales by country name and marks one selected row with a check
 * icon. Each row's background and vertical margins depend on its place. The first row gets the top
 * shape and a 16dp top margin, the last row gets the bottom shape and a 16dp bottom margin, and
 * middle rows get neither. Selection changes go through setSelectedPosition, which rebinds every
 * row.
 */
package com.belrorel.dwarflab.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.ItemSettingsCheckBinding
import java.util.Locale
import unnamed.DrawableIds2
import com.belrorel.lib_base.BaseApp

class RegionSettingsAdapter : BaseQuickAdapter<Locale, RegionSettingsAdapter.VH>() {

    private var selectedPosition = -1

    /**
     * Locale in which country names are shown; rows already bound keep their text until they are
     * rebound.
     */
    var displayLocale: Locale = Locale.ENGLISH
    class VH(
        parent: ViewGroup,
        val binding: ItemSettingsCheckBinding = ItemSettingsCheckBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int, item: Locale?) {
        if (item == null) {
            return
        }
        holder.binding.tvTitle?.text = item.getDisplayCountry(displayLocale)
        /**
         * The divider line is hidden on the first row only.
         */
        holder.binding.lineView?.isVisible = position > 0
        holder.binding.ivCheck?.isVisible = position == selectedPosition
        // Margins are given in dp and converted to pixels
        when (position) {
            0 -> {
                holder.binding.root.setBackgroundResource(DrawableIds2.bg_settings_group_item_top)
                val marginLayoutParams =
                    holder.binding.root.layoutParams as ViewGroup.MarginLayoutParams
                // Adding 0.5f before truncating rounds to the nearest pixel; for example, 16dp at
                // density 2.0 gives 32.5, then 32 px.
                marginLayoutParams.topMargin =
                    (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                marginLayoutParams.bottomMargin =
                    (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                holder.binding.root.layoutParams = marginLayoutParams
            }

            items.size - 1 -> {
                holder.binding.root.setBackgroundResource(DrawableIds2.bg_settings_group_item_bottom)
                val marginLayoutParams =
                    holder.binding.root.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.topMargin =
                    (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                marginLayoutParams.bottomMargin =
                    (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                holder.binding.root.layoutParams = marginLayoutParams
            }

            else -> {
                holder.binding.root.setBackgroundResource(DrawableIds2.bg_settings_group_item_center)
                val marginLayoutParams =
                    holder.binding.root.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.topMargin =
                    (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                marginLayoutParams.bottomMargin =
                    (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                holder.binding.root.layoutParams = marginLayoutParams
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Every row is redrawn, so the old check disappears without keeping track of which row had
        // it.
        notifyDataSetChanged()
    }
}
