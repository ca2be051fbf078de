/*
 * Pairs the class with a binding whose generated name differs from its own, exposing that layout's
 * views to the adapter that binds this row.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.databinding.ItemParameterIspSliderBinding

class ItemParameterCamSliderVH(val binding: ItemParameterIspSliderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The parent supplies the context and layout params, but the inflated row stays unattached
     * until RecyclerView places it.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterIspSliderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )
}
