/*
 * Wraps the inflated feature-slider item layout as a RecyclerView holder with its binding.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParamFeatureSliderBinding

class ItemParamFeatureSliderVH(var binding: ItemParamFeatureSliderBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflates unattached so RecyclerView controls when the view joins parent.
     */
    constructor(parent: ViewGroup) : this(
        ItemParamFeatureSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
