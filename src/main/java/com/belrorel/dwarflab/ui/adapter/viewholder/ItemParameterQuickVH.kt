/*
 * Wraps the inflated quick-set parameter layout as a RecyclerView holder with its binding.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParameterQuickSetBinding

class ItemParameterQuickVH(var binding: ItemParameterQuickSetBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflates without attaching; RecyclerView places the view into parent itself.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterQuickSetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
