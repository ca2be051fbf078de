/*
 * Exposes a generated view binding through a RecyclerView holder, with the binding's root serving
 * as the recycled item view.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.databinding.ItemParameterRulerGearBinding

class ItemParameterRulerGearVH(val binding: ItemParameterRulerGearBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Builds the binding from the parent's context and layout params, leaving the view detached
     * for RecyclerView to attach itself.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterRulerGearBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )
}
