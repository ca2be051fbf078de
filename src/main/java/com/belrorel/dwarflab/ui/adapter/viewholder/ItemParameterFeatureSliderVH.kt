/*
 * Gives an adapter a RecyclerView holder built from a generated view binding; the binding's root
 * is the item view passed to the base class.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.databinding.ItemParameterFeatureSliderBinding

class ItemParameterFeatureSliderVH(val binding: ItemParameterFeatureSliderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The secondary constructor lets an adapter's onCreateViewHolder build the holder from the
     * parent alone; the row is inflated unattached so RecyclerView can attach it.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterFeatureSliderBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    )
}
