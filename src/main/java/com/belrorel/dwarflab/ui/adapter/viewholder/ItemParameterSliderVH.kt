/*
 * Holds a slider parameter row. The convenience constructor inflates the binding against the
 * parent but leaves attaching to RecyclerView.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParameterSliderBinding

class ItemParameterSliderVH(var binding: ItemParameterSliderBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemParameterSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
