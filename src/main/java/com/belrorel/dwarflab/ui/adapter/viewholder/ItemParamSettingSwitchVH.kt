/*
 * Wraps the inflated camera-parameter switch layout as a RecyclerView holder with its binding.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ViewCamParameterSwitchBinding

class ItemParamSettingSwitchVH(var binding: ViewCamParameterSwitchBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * attachToRoot false: parent gives layout params, and RecyclerView does the attaching.
     */
    constructor(parent: ViewGroup) : this(
        ViewCamParameterSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
