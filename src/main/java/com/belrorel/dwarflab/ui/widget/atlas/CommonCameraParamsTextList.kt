/*
 * Binds a camera-parameter text-list item as a one-column list of options, with the title showing
 * the label of the checked option. bindItem builds a new inner Adapter on each bind and copies the
 * item's isSelected() into every option's isLocked flag. It then submits the options and routes
 * row clicks to handleItemClick. handleItemClick moves the checked flag to the clicked option,
 * refreshes the title and the changed rows, and then calls the item's optional onSelect callback.
 * The option's index is used as a string resource id for both the title and each row's text.
 */
package com.belrorel.dwarflab.ui.widget.atlas

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.GroupViewCommonCameraParamsBinding
import com.belrorel.dwarflab.databinding.HolderCommonCameraParamsTextListBinding
import com.belrorel.dwarflab.databinding.HolderCommonCameraParamsTextListItemBinding
import unnamed.ColorRes
import unnamed.TintColors

class CommonCameraParamsTextList : CommonCameraParamsAdapter.ItemBinder<HolderCommonCameraParamsTextListBinding, CommonCameraParamsAdapter.Item.TextListItem>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): HolderCommonCameraParamsTextListBinding {
        return HolderCommonCameraParamsTextListBinding.inflate(inflater, parent, false)
    }

    /**
     * A fresh Adapter and click listener are made on every bind, so nothing carries over from a
     * previously bound item except the state held in the option objects themselves.
     */
    override fun bindItem(binding: HolderCommonCameraParamsTextListBinding, item: CommonCameraParamsAdapter.Item.TextListItem) {
        binding.textList.layoutManager = GridLayoutManager(binding.root.context, 1)

        val adapter = Adapter()
        binding.textList.adapter = adapter

        item.dataList.forEach { option: CommonCameraParamsAdapter.Item.TextListItem.TextListOption ->
            option.isLocked = item.isSelected()
            // If several options are checked, the title ends up with the last one's label; if none
            // is, the title text is left unchanged.
            if (option.isChecked) {
                binding.titleBinding.tvCurrentValue.setText(binding.root.context.getString(option.index))
            }
        }
        // The list is submitted after the flags are set, so the first row binding already sees the
        // lock state.
        adapter.submitList(item.dataList)
        adapter.setOnItemClickListener { baseAdapter: BaseQuickAdapter<CommonCameraParamsAdapter.Item.TextListItem.TextListOption, *>, view: View, position: Int ->
            handleItemClick(adapter, item, binding, baseAdapter, view, position)
        }
    }

    override fun getViews(binding: HolderCommonCameraParamsTextListBinding): List<View> = listOf(binding.textList)

    override fun getGroupBinding(binding: HolderCommonCameraParamsTextListBinding): GroupViewCommonCameraParamsBinding = binding.titleBinding

    companion object {
        /**
         * Returns early when the position has no item or the clicked option is already checked, so
         * onSelect fires only when the choice changes. Otherwise it walks adapter.items, checks
         * the clicked option, unchecks any other checked one, and notifies only the indexes that
         * changed. For example, with A checked and B and C unchecked, clicking C unchecks A at
         * index 0, checks C at index 2, and sets the title to C's label. Options are matched with
         * ==, so every option equal to the clicked one is checked.
         */
        fun handleItemClick(
            adapter: Adapter,
            textListItem: CommonCameraParamsAdapter.Item.TextListItem,
            binding: HolderCommonCameraParamsTextListBinding,
            baseAdapter: BaseQuickAdapter<CommonCameraParamsAdapter.Item.TextListItem.TextListOption, *>,
            view: View,
            position: Int
        ) {
            val suggestedItem = baseAdapter.getItem(position) ?: return
            if (suggestedItem.isChecked) {
                return
            }
            adapter.items.forEachIndexed { index: Int, element: CommonCameraParamsAdapter.Item.TextListItem.TextListOption ->
                if (suggestedItem == element) {
                    if (!element.isChecked) {
                        element.isChecked = true
                        binding.titleBinding.tvCurrentValue.setText(binding.root.context.getString(element.index))
                        baseAdapter.notifyItemChanged(index)
                    }
                }
                else {
                    if (element.isChecked) {
                        element.isChecked = false
                        baseAdapter.notifyItemChanged(index)
                    }
                }
            }
            // The callback receives the clicked row's position and option plus the parent item,
            // and it is skipped when null.
            textListItem.onSelect?.invoke(position, suggestedItem, textListItem)
        }
    }

    class Holder(val binding: HolderCommonCameraParamsTextListItemBinding) : RecyclerView.ViewHolder(binding.root)

    class Adapter : BaseQuickAdapter<CommonCameraParamsAdapter.Item.TextListItem.TextListOption, Holder>() {
        override fun onBindViewHolder(
            holder: Holder,
            position: Int,
            item: CommonCameraParamsAdapter.Item.TextListItem.TextListOption?,
        ) {
            // A null item leaves the row's previous text and color as they are.
            item ?: return
            val binding = holder.binding
            binding.textView.setText(item.index)
            // Locked rows use the dark variants; in both branches the checked option gets the
            // primary color and the others get on-surface-variant.
            if (item.isLocked) {
                if (item.isChecked) {
                    binding.textView.setTextColor(TintColors.getColorCompat(context, ColorRes.dl_color_primary_dark))
                }
                else {
                    binding.textView.setTextColor(TintColors.getColorCompat(context, ColorRes.dl_color_on_surface_variant_dark))
                }
            }
            else {
                if (item.isChecked) {
                    binding.textView.setTextColor(TintColors.getColorCompat(context, ColorRes.dl_color_primary))
                }
                else {
                    binding.textView.setTextColor(TintColors.getColorCompat(context, ColorRes.dl_color_on_surface_variant))
                }
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): Holder {
            return Holder(HolderCommonCameraParamsTextListItemBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }
}
