/*
 * Holds a plain settings content row. Its binding is inflated against the parent without
 * attaching, because RecyclerView adds the row.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemSettingsContentBinding

class ItemSettingContentVH(var binding: ItemSettingsContentBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemSettingsContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
