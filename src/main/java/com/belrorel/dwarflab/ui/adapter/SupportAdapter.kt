/*
 * Shows support menu entries as arrow-style setting rows in a styled group. Only the Arrow display
 * type is registered, and each row's view type is its entry's displayType ordinal, so an entry
 * needs the Arrow display type to reach this binder.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.entity.SettingDisplayType
import com.belrorel.dwarflab.entity.SupportEntity
import com.belrorel.dwarflab.entity.SupportType
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingArrowVH
import unnamed.SettingsGroupItemStyler
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class SupportAdapter : BaseMultiItemAdapter<SupportEntity>() {

    private var type: SupportType? = null

    init {
        addItemType(SettingDisplayType.Arrow.ordinal, object :
            OnMultiItemAdapterListener<SupportEntity, ItemSettingArrowVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemSettingArrowVH {
                return ItemSettingArrowVH(parent)
            }

            override fun onBind(holder: ItemSettingArrowVH, position: Int, item: SupportEntity?) {
                val binding = holder.binding
                item?.let {
                    val out16 = BaseApp.appContext.resources.displayMetrics
                    // Converts 16dp to pixels with rounding: at density 3.0 that is 48.5,
                    // truncated to 48.
                    val corner = (16 * out16.density + 0.5f).toInt()
                    // The row position and the total item count are passed so the styler can tell
                    // where in the group this row falls.
                    SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, items.size, corner)
                    binding.tvTitle.text = ResourceHelper.getString(context, it.type.nameResId)
                    // GONE rather than INVISIBLE, so a hidden badge takes no space.
                    binding.badge.visibility = if (it.showBadge) View.VISIBLE else View.GONE
                }
            }
        }).onItemViewType { position, list ->
            resolveViewType(position, list)
        }
    }

    private fun resolveViewType(position: Int, data: List<SupportEntity>): Int {
        val item = data[position]
        return item.type.displayType.ordinal
    }

    fun setSupportType(type: SupportType) {
        this.type = type
    }
}
