/*
 * Wraps the inflated ruler-slider item layout as a RecyclerView holder, exposing its binding to
 * adapters.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParamFeatureRulerSliderBinding

class ItemParamFeatureRulerSliderVH(var binding: ItemParamFeatureRulerSliderBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflates against parent for layout params but does not attach, leaving that to RecyclerView.
     */
    constructor(parent: ViewGroup) : this(
        ItemParamFeatureRulerSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
