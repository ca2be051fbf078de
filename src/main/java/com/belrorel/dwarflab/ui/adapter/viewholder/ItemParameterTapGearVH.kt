/*
 * Holds a generated view binding for one RecyclerView row, so the adapter reaches its child views
 * directly through binding.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.databinding.ItemParameterTapGearBinding

class ItemParameterTapGearVH(val binding: ItemParameterTapGearBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The inflated row is not attached to the parent, because RecyclerView adds item views itself
     * when it lays out the list.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterTapGearBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )
}
