/*
 * Holds a settings row with a switch and a tip. Its binding is inflated from the parent's context
 * without attaching it to the parent.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemSettingsSwTipBinding

class ItemSettingSwitchTipVH(var binding: ItemSettingsSwTipBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemSettingsSwTipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
