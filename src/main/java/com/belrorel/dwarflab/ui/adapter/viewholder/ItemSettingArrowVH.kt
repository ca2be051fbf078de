/*
 * Holds a settings row with an arrow. Its binding is inflated against the parent's layout
 * parameters but left for RecyclerView to attach.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemSettingsArrowBinding

class ItemSettingArrowVH(var binding: ItemSettingsArrowBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemSettingsArrowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
