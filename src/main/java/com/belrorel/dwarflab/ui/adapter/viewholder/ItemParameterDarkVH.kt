/*
 * Keeps a generated view binding as a RecyclerView holder so an adapter can fill this row's views
 * on each bind.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.databinding.ItemParameterDarkBinding

class ItemParameterDarkVH(val binding: ItemParameterDarkBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflates from the parent's context without attaching, because RecyclerView must add and
     * remove item views itself.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterDarkBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )
}
