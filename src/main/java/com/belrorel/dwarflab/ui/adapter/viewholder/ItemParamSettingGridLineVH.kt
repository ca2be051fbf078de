/*
 * Wraps the inflated grid-line camera-parameter layout as a RecyclerView holder with its binding.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ViewCamParameterGridLineBinding

class ItemParamSettingGridLineVH(var binding: ViewCamParameterGridLineBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The parent supplies layout params; attachToRoot false leaves attaching to RecyclerView.
     */
    constructor(parent: ViewGroup) : this(
        ViewCamParameterGridLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
