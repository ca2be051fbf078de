/*
 * Shows connection settings as a list in which each ConnectionSettingEntity gets one of four row
 * layouts, chosen by the ordinal of its type's displayType. The resolver set at the end of init
 * returns that ordinal through resolveDisplayType, and the adapter uses it to pick the matching
 * registered listener. Each listener builds its view holder and binds the title from the type's
 * nameResId; the layouts differ in content text, tip text, margins and group styling. Switch rows
 * report toggles through onCheckedChangeCallback. Only the four SettingDisplayType values
 * registered here have a layout.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.entity.ConnectionSettingEntity
import com.belrorel.dwarflab.entity.SettingDisplayType
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingContentArrowTipVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingContentArrowVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingSingleNameVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingSwitchTipVH
import unnamed.ColorRes
import unnamed.SettingsGroupItemStyler
import unnamed.setEnabledWithAlpha
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

/**
 * 连接设置列表适配器
 * 根据 SettingDisplayType 分发不同类型的布局
 */
class ConnectionSettingsAdapter : BaseMultiItemAdapter<ConnectionSettingEntity>() {

    /**
     * Receives the new checked state and the row position captured at the last bind of that row;
     * while null, toggles are not reported.
     */
    var onCheckedChangeCallback: ((isChecked: Boolean, pos: Int) -> Unit)? = null

    /**
     * Listeners are keyed by SettingDisplayType ordinal, the same key resolveDisplayType returns,
     * so each item reaches the listener for its own display type.
     */
    init {
        // 注册纯标题样式 ViewHolder
        addItemType(SettingDisplayType.None.ordinal, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ConnectionSettingEntity, ItemSettingSingleNameVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemSettingSingleNameVH {
                return ItemSettingSingleNameVH(parent)
            }

            override fun onBind(
                holder: ItemSettingSingleNameVH,
                position: Int,
                item: ConnectionSettingEntity?
            ) {
                val binding = holder.binding
                // The title colour is set before the null check, so a recycled title row gets the
                // link colour even when no item is bound.
                binding.tvTitle.setTextColor(ResourceHelper.getColor(context, ColorRes.dl_color_link))
                if (item != null) {
                    // Styling depends on the row's place in the whole list (position out of
                    // items.size); the 16 dp value becomes pixels by rounding, e.g. density 3.0
                    // gives 16*3.0+0.5 = 48.5, truncated to 48 px.
                    SettingsGroupItemStyler.bindGroupItem(
                        binding.root,
                        position,
                        items.size,
                        (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                        false,
                        false
                    )
                    binding.tvTitle.text = ResourceHelper.getString(context, item.type.nameResId)
                }
            }
        })

        // 注册带右箭头的标题 + 内容样式
        addItemType(SettingDisplayType.ContentArrow.ordinal, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ConnectionSettingEntity, ItemSettingContentArrowVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemSettingContentArrowVH {
                return ItemSettingContentArrowVH(parent)
            }

            override fun onBind(
                holder: ItemSettingContentArrowVH,
                position: Int,
                item: ConnectionSettingEntity?
            ) {
                val binding = holder.binding
                if (item != null) {
                    // Uses the same group styling and 16 dp value as the plain title row.
                    SettingsGroupItemStyler.bindGroupItem(
                        binding.root,
                        position,
                        items.size,
                        (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                        false,
                        false
                    )
                    binding.tvTitle.text = ResourceHelper.getString(context, item.type.nameResId)
                    // The content text comes straight from the entity, not from a string resource.
                    binding.tvContent.text = item.content
                }
            }
        })

        // 注册带右箭头的标题 + 内容 + 提示样式
        addItemType(SettingDisplayType.ContentArrowTip.ordinal, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ConnectionSettingEntity, ItemSettingContentArrowTipVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemSettingContentArrowTipVH {
                return ItemSettingContentArrowTipVH(parent)
            }

            override fun onBind(
                holder: ItemSettingContentArrowTipVH,
                position: Int,
                item: ConnectionSettingEntity?
            ) {
                val binding = holder.binding
                if (item != null) {
                    // This type skips group styling and sets the bottom margin to 0*density+0.5 =
                    // 0.5, truncated to 0 px, which also clears any margin left on a recycled
                    // view.
                    binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                    }
                    // These views are accessed with safe calls, so a layout without one of them
                    // simply skips that text.
                    binding.tvTitle?.text = ResourceHelper.getString(context, item.type.nameResId)
                    binding.tvContent?.text = item.content
                    binding.tvTip?.text = ResourceHelper.getString(context, item.type.tipResId)
                }
            }
        })

        // 注册带开关的标题 + 提示样式
        addItemType(SettingDisplayType.SwitchTip.ordinal, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ConnectionSettingEntity, ItemSettingSwitchTipVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemSettingSwitchTipVH {
                return ItemSettingSwitchTipVH(parent)
            }

            override fun onBind(
                holder: ItemSettingSwitchTipVH,
                position: Int,
                item: ConnectionSettingEntity?
            ) {
                val binding = holder.binding
                if (item != null) {
                    // Only the first row gets a 16 dp top margin; every other row is reset to 0,
                    // because a recycled holder would otherwise keep the first row's margin.
                    if (position == 0) {
                        binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                        }
                    } else {
                        binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = 0
                        }
                    }
                    binding.tvTitle.text = ResourceHelper.getString(context, item.type.nameResId)
                    // The old listener is removed before isChecked is restored, so setting the
                    // state on a recycled switch does not fire the callback with a stale position.
                    binding.swItemSettingsSw.setOnCheckedChangeListener(null)
                    binding.swItemSettingsSw.isChecked = item.isChecked
                    binding.swItemSettingsSw.setEnabledWithAlpha(item.isEnabled)
                    // The position passed to the callback is the one captured at this bind, not
                    // looked up when the switch is toggled.
                    binding.swItemSettingsSw.setOnCheckedChangeListener { _, isChecked ->
                        onCheckedChangeCallback?.invoke(isChecked, position)
                    }
                    binding.tvTip.text = ResourceHelper.getString(context, item.type.tipResId)
                }
            }
        })

        // 设置类型解析器
        onItemViewType { position, list ->
            resolveDisplayType(position, list)
        }
    }

    /**
     * 根据数据项解析对应的显示类型
     */
    private fun resolveDisplayType(position: Int, list: List<ConnectionSettingEntity>): Int {
        // For example, an entry whose type has displayType SwitchTip returns SwitchTip.ordinal,
        // which selects the switch-and-tip listener.
        return list[position].type.displayType.ordinal
    }
}
