/*
 * Binds a settings list for a device: each MyDeviceSettingEntity is drawn by one of five row
 * binders, chosen by the ordinal of its type's displayType. Every binder converts dp to pixels
 * from the app's display density, passes its position and the list size to SettingsGroupItemStyler
 * or sets margins directly, and fills the title from the type's nameResId. The host registers two
 * callbacks: switch rows report checked changes, and rows with a trailing icon report their
 * content text. Plain content rows forward whole-row clicks to the base adapter's onItemClick.
 * Because holders are recycled, each binder resets listeners, clickability, colours and
 * constraints on every bind.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.entity.MyDeviceSettingEntity
import com.belrorel.dwarflab.entity.MyDeviceSettingType
import com.belrorel.dwarflab.entity.SettingDisplayType
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingArrowVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingContentArrowVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingContentVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingSingleNameVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingSwitchTipVH
import unnamed.ResourceColors
import unnamed.ResourceIds
import unnamed.SettingsGroupItemStyler
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

/**
 * Row views come from the BaseMultiItemAdapter registrations in init, and item data comes from the
 * base adapter's items list.
 */
class MyDeviceSettingsAdapter : BaseMultiItemAdapter<MyDeviceSettingEntity>(){

    /**
     * Being lateinit, it must be set through setSelectedType before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedType: MyDeviceSettingType
    /**
     * Holds a single listener. It is invoked only from switch rows, after the entity's isChecked
     * has been updated.
     */
    private var checkedChangeCallback: ((MyDeviceSettingType, Boolean) -> Unit)? = null
    /**
     * Receives the exact content string shown in the row whose trailing icon was tapped.
     */
    private var contentClickCallback: ((String) -> Unit)? = null

    /**
     * Each addItemType call keys a binder by a SettingDisplayType ordinal, and onItemViewType at
     * the end must return one of those same keys.
     */
    init {
        addItemType(SettingDisplayType.Arrow.ordinal, object : OnMultiItemAdapterListener<MyDeviceSettingEntity, ItemSettingArrowVH>{
            override fun onBind(
                holder: ItemSettingArrowVH,
                position: Int,
                item: MyDeviceSettingEntity?
            ) {
                holder.binding.run {
                    item?.let {
                        // Adding 0.5f before toInt rounds to the nearest pixel. At density 2.75,
                        // 16 × 2.75 = 44, and 44 + 0.5 truncates to 44 px.
                        val bottomMargin =
                            BaseApp.appContext.resources.displayMetrics.density * 16 + 0.5f
                        SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, items.size, bottomMargin.toInt(), useTopMargin = false, showDivider = false)
                        tvTitle.text = ResourceHelper.getString(context, it.type.nameResId)
                        // Set on every bind so a recycled row does not keep a badge from an
                        // earlier item.
                        badge.isVisible = it.showBadge
                    }
                }
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemSettingArrowVH {
                return ItemSettingArrowVH(parent)

            }

        })
            .addItemType(SettingDisplayType.Content.ordinal, object : OnMultiItemAdapterListener<MyDeviceSettingEntity, ItemSettingContentVH>{

                // IP 地址/MAC/序列号 且内容有效时显示尾部图标，此时整行不可点击，点击图标触发内容回调
                // 其他行整行可点击
                override fun onBind(
                    holder: ItemSettingContentVH,
                    position: Int,
                    item: MyDeviceSettingEntity?
                ) {
                    holder.binding.run {
                        val content = item?.content.orEmpty()
                        // Only address and serial rows with real content get the icon. For
                        // example, content "-" or "  " gives false, so the row falls back to
                        // whole-row clicks.
                        val hasTrailingAction = when (item?.type) {
                            MyDeviceSettingType.IPAddress,
                            MyDeviceSettingType.MacAddress,
                            MyDeviceSettingType.SerialNumber -> content.isNotBlank() && content != "-"

                            else -> false
                        }

                        // 先清除图标的点击监听
                        ivTrailingAction.isVisible = hasTrailingAction
                        // A recycled holder may still carry a listener holding an earlier row's
                        // content. It is cleared here and set again below only when the icon is
                        // shown.
                        ivTrailingAction.setOnClickListener(null)

                        // 整行点击
                        holder.itemView.setOnClickListener(
                            if (hasTrailingAction) {
                                // Passing null removes the listener but does not make the view
                                // unclickable, so clickability is also set explicitly below.
                                null
                            } else {
                                // The position is read when the click happens rather than taken
                                // from the bind-time position, because rows can move after
                                // binding. NO_POSITION, which occurs during removal or an adapter
                                // change, is ignored.
                                View.OnClickListener { view ->
                                    holder.bindingAdapterPosition.takeIf { index -> index != RecyclerView.NO_POSITION }
                                        ?.let { index -> this@MyDeviceSettingsAdapter.onItemClick(view, index) }
                                }
                            }
                        )

                        // setOnClickListener with a listener marks the view clickable, so a holder
                        // reused from a clickable row would otherwise stay clickable and
                        // focusable.
                        holder.itemView.isClickable = !hasTrailingAction
                        holder.itemView.isFocusable = !hasTrailingAction

                        // 有图标时文本止于图标左侧，否则贴齐父布局末端
                        val lp = tvContent.layoutParams as ConstraintLayout.LayoutParams
                        // The gap in dp is 4 next to the icon and 16 against the parent edge. At
                        // density 2 this gives 8 px or 32 px.
                        val iconGap = if (hasTrailingAction) {
                            4
                        } else {
                            16
                        }
                        // Both end constraints are set on every bind. A recycled params object
                        // would otherwise keep the other anchor, and the text would be pinned to
                        // both the parent and the icon.
                        lp.endToEnd = if (hasTrailingAction) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID
                        lp.endToStart = if (hasTrailingAction) ResourceIds.iv_trailing_action else ConstraintLayout.LayoutParams.UNSET
                        lp.marginEnd = (BaseApp.appContext.resources.displayMetrics.density * iconGap + 0.5f).toInt()
                        // Reassigning the params makes the view apply the changed constraints and
                        // margin.
                        tvContent.layoutParams = lp

                        item?.let {
                            val bottomMargin =
                                BaseApp.appContext.resources.displayMetrics.density * 16 + 0.5f
                            SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, items.size, bottomMargin.toInt(), useTopMargin = false, showDivider = true)
                            tvTitle.text = ResourceHelper.getString(context, it.type.nameResId)
                            // This uses the orEmpty value, so a null content shows as empty text
                            // and never reaches the callback as null.
                            tvContent.text = content
                            if (hasTrailingAction) {
                                ivTrailingAction.setOnClickListener {
                                    // The lambda captures this bind's content, so a tap reports
                                    // the text currently shown in the row.
                                    contentClickCallback?.invoke(content)
                                }
                            }
                        }
                    }
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemSettingContentVH {
                    return ItemSettingContentVH(parent)
                }


            })
            .addItemType(SettingDisplayType.None.ordinal, object : OnMultiItemAdapterListener<MyDeviceSettingEntity, ItemSettingSingleNameVH>{
                override fun onBind(
                    holder: ItemSettingSingleNameVH,
                    position: Int,
                    item: MyDeviceSettingEntity?
                ) {
                    holder.binding.run {
                        item?.let {
                            val bottomMargin =
                                BaseApp.appContext.resources.displayMetrics.density * 16 + 0.5f
                            // This is the same list size the other binders read as items.size; the
                            // explicit label only names the adapter's items.
                            SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, this@MyDeviceSettingsAdapter.items.size, bottomMargin.toInt(), useTopMargin = false, showDivider = false)
                            tvTitle.text = ResourceHelper.getString(context, it.type.nameResId)
                            // Both branches set a colour, so a recycled title never keeps the link
                            // colour from a highlighted row.
                            if (it.type.titleHighlight){
                                tvTitle.setTextColor(
                                    ResourceHelper.getColor(
                                        context,
                                        ResourceColors.dl_color_link
                                    )
                                )
                            }else{
                                tvTitle.setTextColor(
                                    ResourceHelper.getColor(
                                        context,
                                        ResourceColors.dl_color_on_surface
                                    )
                                )
                            }
                        }
                    }
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemSettingSingleNameVH {
                    return ItemSettingSingleNameVH(parent)
                }

            })
            .addItemType(SettingDisplayType.ContentArrow.ordinal, object : OnMultiItemAdapterListener<MyDeviceSettingEntity, ItemSettingContentArrowVH>{
                override fun onBind(
                    holder: ItemSettingContentArrowVH,
                    position: Int,
                    item: MyDeviceSettingEntity?
                ) {
                    holder.binding.run {
                        item?.let {
                            val bottomMargin =
                                BaseApp.appContext.resources.displayMetrics.density * 16 + 0.5f
                            SettingsGroupItemStyler.bindGroupItem(holder.binding.root, position, this@MyDeviceSettingsAdapter.items.size, bottomMargin.toInt(), useTopMargin = false, showDivider = false)

                            tvTitle.text = ResourceHelper.getString(context, it.type.nameResId)
                            // The raw content is used here, unlike the content binder, which
                            // substitutes an empty string for null.
                            tvContent.text = it.content
                        }
                    }
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemSettingContentArrowVH {
                    return ItemSettingContentArrowVH(parent)
                }

            })
            .addItemType(SettingDisplayType.SwitchTip.ordinal, object : OnMultiItemAdapterListener<MyDeviceSettingEntity, ItemSettingSwitchTipVH>{
                override fun onBind(
                    holder: ItemSettingSwitchTipVH,
                    position: Int,
                    item: MyDeviceSettingEntity?
                ) {
                    // binding 或 item 为 null 时不绑定
                    holder.binding?.run {
                        item?.let {
                            val topMargin =
                                BaseApp.appContext.resources.displayMetrics.density * 16 + 0.5f
                            val baseMargin = root.layoutParams as ViewGroup.MarginLayoutParams
                            val marginLayoutParams = baseMargin.apply {
                                // Only the row at position 0 gets the 16 dp top margin. Other rows
                                // get 0, since 0 × density + 0.5 truncates to 0. The bottom margin
                                // is always 0.
                                this.topMargin = if (position == 0) {
                                    topMargin.toInt()
                                } else {
                                    (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                                }  // 仅第 0 个 position 加 topMargin
                                bottomMargin =
                                    (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                            }
                            root.layoutParams = marginLayoutParams
                            tvTitle.text = ResourceHelper.getString(context, it.type.nameResId)
                            // A non-zero statusRes takes precedence over the type's tipResId. For
                            // example, statusRes 0 falls back to tipResId, and if both are 0 the
                            // tip is hidden and its text cleared.
                            val tipResId = it.statusRes.takeIf { res -> res != 0 } ?: it.type.tipResId
                            tvTip.isVisible = tipResId != 0
                            tvTip.text = if (tipResId != 0) ResourceHelper.getString(context, tipResId) else ""

                           tvTip.layoutParams =  (tvTip.layoutParams as ViewGroup.MarginLayoutParams).apply {
                               // AutoShutdown and ElectronicLimit tips get no bottom margin; every
                               // other type gets 16 dp below the tip.
                               bottomMargin = if (it.type == MyDeviceSettingType.AutoShutdown || it.type == MyDeviceSettingType.ElectronicLimit) {
                                   (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                               } else {
                                   (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                               }
                           }

                            // The listener is removed before isChecked is set, so this
                            // programmatic change does not fire a listener bound to a previous
                            // entity.
                            swItemSettingsSw.setOnCheckedChangeListener(null)
                            swItemSettingsSw.isChecked = it.isChecked
                            swItemSettingsSw.isEnabled = it.switchEnabled
                            // When switchKnown is false the switch is hidden, but its checked and
                            // enabled state are still applied.
                            swItemSettingsSw.isVisible = it.switchKnown
                            swItemSettingsSw.setOnCheckedChangeListener { _, isChecked ->
                                if (!it.switchEnabled || it.isChecked == isChecked) {
                                    return@setOnCheckedChangeListener
                                }
                                // The entity is updated before the callback so a rebind shows the
                                // new state and the guard above ignores repeat events with the
                                // same value.
                                it.isChecked = isChecked
                                checkedChangeCallback?.invoke(it.type, isChecked)
                            }
                        }
                    }
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemSettingSwitchTipVH {
                    return ItemSettingSwitchTipVH(parent)
                }

            })
            .onItemViewType{ position, list ->
                list[position].type.displayType.ordinal
            }

    }

    /**
     * Only stores the type; no row binder reads it.
     */
    fun setSelectedType(type: MyDeviceSettingType) {
        selectedType = type
    }

    /**
     * Replaces any earlier listener, so only the most recent registration receives switch changes.
     */
    fun setOnCheckedChangeListener(listener: (MyDeviceSettingType, Boolean) -> Unit) {
        checkedChangeCallback = listener
    }

    /**
     * Replaces any earlier listener. It fires only for rows whose trailing icon is visible.
     */
    fun setOnContentClickListner(listener: (String) -> Unit) {
        contentClickCallback = listener
    }
}
