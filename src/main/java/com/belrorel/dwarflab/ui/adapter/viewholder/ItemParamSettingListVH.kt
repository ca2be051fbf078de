/*
 * Wraps the inflated parameter setting list item as a RecyclerView holder with its binding.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParameterSettingListBinding

class ItemParamSettingListVH(var binding: ItemParameterSettingListBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflates without attaching, since RecyclerView adds holder views to parent itself.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterSettingListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
