/*
 * Wraps the inflated auto-set item layout as a RecyclerView holder with its binding.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParameterAutosetNewBinding

class ItemParameterAutoSetNewVH(var binding: ItemParameterAutosetNewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflates with parent's layout params but unattached, so RecyclerView can add it.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterAutosetNewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
