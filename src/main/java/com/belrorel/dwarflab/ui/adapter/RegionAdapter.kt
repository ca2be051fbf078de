/*
 * Binds region entries into rows showing the region name and calling code, with the index letter
 * shown only on the first row of each run of equal indexes.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.ItemLetterLayoutBinding
import com.belrorel.dwarflab.entity.RegionEntity

class RegionAdapter : BaseQuickAdapter<RegionEntity, RegionAdapter.VH>() {

    var selectedPosition = -1

    class VH(
        parent: ViewGroup,
        val binding: ItemLetterLayoutBinding = ItemLetterLayoutBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int, item: RegionEntity?) {
        if (item == null) {
            return
        }
        val binding = holder.binding
        // The "~" index group is shown as "#"
        binding.tvLetter.text =
            if ("~" == item.index) "#" else item.index
        binding.tvData.text = item.regionName
        binding.tvCode.text = item.callingCode
        /**
         * A letter shows when the index differs from the previous row's. For example, indexes A,
         * A, B show a letter on rows 0 and 2 only, so the list must be grouped by index to get one
         * letter per group.
         */
        if (position == 0) {
            binding.tvLetter.visibility = android.view.View.VISIBLE
        } else if (item.index == items[position - 1].index) {
            binding.tvLetter.visibility = android.view.View.GONE
        } else {
            binding.tvLetter.visibility = android.view.View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }

}
