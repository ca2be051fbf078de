/*
 * Holds a settings row with an icon, content and an arrow. Its binding is inflated against the
 * parent, and RecyclerView attaches it.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemSettingsIconContentArrowBinding

class ItemSettingIconContentArrowVH(var binding: ItemSettingsIconContentArrowBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemSettingsIconContentArrowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
