/*
 * Holds the same ItemParameterAutoCalibrationBinding layout as ItemParamAutoCalibrationVH, as a
 * separate holder class.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParameterAutoCalibrationBinding

class ItemParamAutoCalibrationWideRectVH(var binding: ItemParameterAutoCalibrationBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The row view is inflated unattached; RecyclerView attaches it when laying out.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterAutoCalibrationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
