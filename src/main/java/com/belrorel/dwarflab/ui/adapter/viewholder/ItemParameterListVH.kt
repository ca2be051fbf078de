/*
 * Wraps the inflated parameter list item as a RecyclerView holder with its binding.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParameterListBinding

class ItemParameterListVH(var binding: ItemParameterListBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The view is inflated unattached, and RecyclerView adds it to parent.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
