/*
 * Holds the inflated resolution-setting layout for one RecyclerView row and turns off item
 * animations on its two nested lists.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemFeatureResolutionSettingBinding

class ItemFeatureResolutionSettingVH(var binding: ItemFeatureResolutionSettingBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        // With a null itemAnimator, changes to both nested lists appear at once, without change
        // animations.
        binding.rvResolutionRight.itemAnimator = null
        binding.rvResolutionLeft.itemAnimator = null
    }

    constructor(parent: ViewGroup) : this(
        ItemFeatureResolutionSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
