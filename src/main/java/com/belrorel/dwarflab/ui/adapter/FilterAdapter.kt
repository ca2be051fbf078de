/*
 * Shows filter types as rows with a title and a checkbox, and checks only the row whose index
 * equals selectedPosition. Selection is set by type or by index, and each change redraws the whole
 * list. The chosen item is read back through getSelectedItem or getSelectedItemOrNull.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.capture.FilterType
import unnamed.ResourceHelper

class FilterAdapter : BaseQuickAdapter<FilterType, QuickViewHolder>() {
    /**
     * Starts at 0, so the first row shows as checked before any selection call is made.
     */
    private var selectedPosition: Int = 0

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: FilterType?) {
        if(item==null){
            return
        }

        val title= ResourceHelper.getString(context,item.itemNameResId)
        holder.setText(R.id.tv_filter,title)
        // The checked state comes from comparing positions rather than from the item, so the whole
        // list must be redrawn whenever selectedPosition changes.
        val isSelected = selectedPosition == position
        holder.getView<CheckBox>(R.id.cb_filter).isChecked=isSelected
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_schedule_filter,parent)

    }

    /**
     * The loop keeps going after a match, so with duplicate types the last one wins; with no match
     * selectedPosition stays unchanged.
     */
    fun selectType(type:FilterType) {
        if (items.isNotEmpty()) {
            items.forEachIndexed { index, item ->
                if (type==item) {
                    selectedPosition = index
                }

                notifyDataSetChanged()
            }
        }
    }

    fun getSelectedItem() :FilterType {
        // A value of -1 falls back to the first item; on an empty list both branches throw
        // IndexOutOfBoundsException.
        return if(selectedPosition !=-1) items[selectedPosition] else items[0]
    }
    fun getSelectedItemOrNull() :FilterType ?{
        // Returns null instead of throwing when the index is out of range, for example -1 or an
        // empty list.
        return items.getOrNull(selectedPosition)

    }

    /**
     * There is no range check, so an out-of-range position leaves every checkbox unchecked.
     */
    fun setSelectedPosition(position: Int) {
        val size = items.size
        selectedPosition = position
        notifyDataSetChanged()
    }

    companion object
}
