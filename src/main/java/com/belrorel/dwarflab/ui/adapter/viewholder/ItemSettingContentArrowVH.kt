/*
 * Holds a settings content row with an arrow. Its binding is inflated from the parent's context,
 * and RecyclerView is left to attach it.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemSettingsContentArrowBinding

class ItemSettingContentArrowVH(var binding: ItemSettingsContentArrowBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemSettingsContentArrowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
