/*
 * Holds a ruler slider parameter row. The secondary constructor inflates its binding from the
 * parent's context without attaching it, because RecyclerView adds the row itself.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParameterRulerSliderBinding

class ItemParameterRulerSliderVH(var binding: ItemParameterRulerSliderBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemParameterRulerSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
