/*
 * Shows advanced settings as switch rows, each with a title and a tip, and registers a listener
 * only for the SwitchTip display type. Each item's view type is the ordinal of its type's
 * displayType. When the user toggles a switch, the new state is written back into the entity and
 * then reported with the row position through onCheckedChangeCallback. setInteractive stores
 * whether the switches accept clicks and focus, then rebinds every row so the flag takes effect.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.entity.AdvancedSettingEntity
import com.belrorel.dwarflab.entity.SettingDisplayType
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingSwitchTipVH
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class AdvancedSettingsAdapter : BaseMultiItemAdapter<AdvancedSettingEntity>() {

    /**
     * Read on every bind. Only setInteractive changes it, and its full rebind applies the new
     * value to every visible row.
     */
    private var interactive: Boolean = true

    var onCheckedChangeCallback: ((Boolean, Int) -> Unit)? = null

    init {
        addItemType(SettingDisplayType.SwitchTip.ordinal, object :
            OnMultiItemAdapterListener<AdvancedSettingEntity, ItemSettingSwitchTipVH> {

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemSettingSwitchTipVH {
                return ItemSettingSwitchTipVH(parent)
            }

            override fun onBind(holder: ItemSettingSwitchTipVH, position: Int, item: AdvancedSettingEntity?) {
                val binding = holder.binding ?: return
                if (item == null) return
                // Only the first row gets a 16dp top margin. At density 2.75 that is 16 * 2.75 +
                // 0.5 = 44.5, truncated to 44 px. The else branch resets the margin to 0 because a
                // recycled holder may previously have shown row 0.
                if (position == 0) {
                    with(binding.root) {
                        val displayMetrics = BaseApp.appContext.resources.displayMetrics
                        // The cast requires the root's layout params to be MarginLayoutParams; any
                        // other type throws ClassCastException.
                        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            topMargin = (16 * displayMetrics.density + 0.5f).toInt()
                        }
                    }
                } else {
                    with(binding.root) {
                        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            topMargin = 0
                        }
                    }
                }
                binding.swItemSettingsSw.isClickable = interactive
                binding.swItemSettingsSw.isFocusable = interactive
                binding.tvTitle.text = ResourceHelper.getString(context, item.type.nameResId)
                // The old listener is removed before isChecked is restored. Otherwise, rebinding a
                // recycled switch would fire the previous item's listener and report a change the
                // user never made.
                binding.swItemSettingsSw.setOnCheckedChangeListener(null)
                binding.swItemSettingsSw.isChecked = item.isChecked
                binding.tvTip.text = ResourceHelper.getString(context, item.type.tipResId)

                // position is captured at bind time, so the callback reports the position the row
                // had when it was last bound.
                binding.swItemSettingsSw.setOnCheckedChangeListener { _, isChecked ->
                    item.isChecked = isChecked
                    onCheckedChangeCallback?.invoke(isChecked, position)
                }


            }
        }).onItemViewType { position, list ->
            return@onItemViewType list[position].type.displayType.ordinal
        }
    }

    fun setInteractive(enabled: Boolean) {
        interactive = enabled
        notifyDataSetChanged()
    }
}
