/*
 * Holds a settings group title row. The secondary constructor inflates its binding from the
 * parent's context, unattached, for RecyclerView.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemSettingsGroupTitleBinding

class ItemSettingGroupTitleVH(var binding: ItemSettingsGroupTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemSettingsGroupTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
