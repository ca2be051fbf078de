/*
 * Shows a list of Wi-Fi networks mixed with group-title rows, using two view types.
 * resolveItemType, hooked in through onItemViewType, gives title entries type 1, bound by
 * GroupTitleListener, and all other entries type 0, bound by the inline network-row listener. A
 * network row shows the name, the lock icon, a divider and the signal level. It then picks a
 * background drawable and outer margins from its place in the whole items list, so the first,
 * middle, last and lone rows each look different.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.entity.WiFiListEntity
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingGroupTitleVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemWiFiListVH
import unnamed.DrawableIds
import com.belrorel.lib_base.BaseApp

class WiFiListAdapter : BaseMultiItemAdapter<WiFiListEntity>() {

    init {

        // Type 0 is the network row, bound with ItemWiFiListVH.
        addItemType(0, object : OnMultiItemAdapterListener<WiFiListEntity, ItemWiFiListVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemWiFiListVH {
                return ItemWiFiListVH(parent)
            }

            override fun onBind(holder: ItemWiFiListVH, position: Int, entity: WiFiListEntity?) {
                // A null entity leaves the holder showing whatever it was last bound to.
                if (null == entity) {
                    return
                }
                holder.binding.tvTitle.text = entity.name
                // INVISIBLE, not GONE, keeps the lock icon's space reserved, so open and secured
                // rows keep the same layout.
                holder.binding.ivSecurity.visibility = if (entity.isOpenNetwork) View.INVISIBLE else View.VISIBLE
                // The divider is hidden only on the row at position 0.
                holder.binding.lineView.visibility = if (position > 0) View.VISIBLE else View.GONE
                // signalLevel is passed as the drawable level of ivWifi; the image shown for each
                // level depends on the drawable that ivWifi holds.
                holder.binding.ivWifi.setImageLevel(entity.signalLevel)

                // Margins are given in dp and converted to px
                if (items.size <= 1) {
                    // Reached when this row is the only entry in items. Both items.size and
                    // position count every entry, including group-title rows.
                    holder.binding.root.setBackgroundResource(DrawableIds.bg_settings_group_item_single)
                    holder.binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // The +0.5f followed by toInt truncation rounds to the nearest pixel. For
                        // example, a density of 1.33125 gives 16 * 1.33125 + 0.5 = 21.8, which
                        // becomes 21 px.
                        topMargin = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                        bottomMargin = (24 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                    }
                } else {
                    // Every branch sets both the background and both margins because a recycled
                    // holder keeps whatever its previous position set.
                    if (position == 0) {
                        holder.binding.root.setBackgroundResource(DrawableIds.bg_settings_group_item_top)
                        holder.binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                            bottomMargin = (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                        }
                    } else if (position == items.size - 1) {
                        // As the last of several entries, the row gets no top margin and 24dp
                        // below.
                        holder.binding.root.setBackgroundResource(DrawableIds.bg_settings_group_item_bottom)
                        holder.binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                            bottomMargin = (24 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                        }
                    } else {
                        // Rows between the first and the last get zero margins, since 0 * density
                        // + 0.5 truncates to 0.
                        holder.binding.root.setBackgroundResource(DrawableIds.bg_settings_group_item_center)
                        holder.binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = (0f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                            bottomMargin = (0f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                        }
                    }
                }
            }
        })


        // Type 1 is the title row; the view type of each position comes from resolveItemType.
        addItemType(1, GroupTitleListener()).onItemViewType { position, list ->
            resolveItemType(position, list)
        }


    }

    /**
     * Maps an entry to its view type from isGroupTitle. For example, a list [title, network]
     * yields 1 for position 0 and 0 for position 1.
     */
    private fun resolveItemType(position: Int, list: List<WiFiListEntity>): Int {
        return when (list[position].isGroupTitle) {
            true -> 1
            false -> 0
        }
    }

    /**
     * Binds a title entry's name and zeroes both outer margins on every bind.
     */
    class GroupTitleListener : OnMultiItemAdapterListener<WiFiListEntity, ItemSettingGroupTitleVH> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemSettingGroupTitleVH {
            return ItemSettingGroupTitleVH(parent)
        }

        override fun onBind(holder: ItemSettingGroupTitleVH, position: Int, entity: WiFiListEntity?) {
            if (null == entity) {
                return
            }
            // With the safe call, no text is set when the binding's tvTitle is null.
            holder.binding.tvTitle?.text = entity.name
            holder.binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = (0f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                bottomMargin = (0f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            }
        }

    }


}
