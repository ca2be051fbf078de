/*
 * Wraps the inflated auto-calibration item layout as a RecyclerView holder, keeping the binding
 * for view access.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParameterAutoCalibrationBinding

class ItemParamAutoCalibrationVH(var binding: ItemParameterAutoCalibrationBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflates with attachToRoot false, so RecyclerView adds the row view itself.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterAutoCalibrationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
