/*
 * Wraps a generated view binding as a RecyclerView holder, whose root view becomes the item view
 * the adapter recycles between positions.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.databinding.ItemParameterAutoSetBinding

class ItemParameterAutoSetVH(val binding: ItemParameterAutoSetBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Passing false for attachToRoot is required, since RecyclerView attaches the returned view
     * itself; parent is still passed so layout params resolve.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterAutoSetBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    )
}
