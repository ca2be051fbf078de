/*
 * Holds a settings row showing a single name. The secondary constructor inflates the binding
 * unattached, because RecyclerView adds the row.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemSettingsSingleNameBinding

class ItemSettingSingleNameVH(var binding: ItemSettingsSingleNameBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemSettingsSingleNameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
