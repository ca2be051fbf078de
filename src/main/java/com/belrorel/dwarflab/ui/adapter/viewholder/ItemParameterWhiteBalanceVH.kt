/*
 * Holds a white balance parameter row. The secondary constructor inflates the new white balance
 * binding without attaching it, as RecyclerView adds the view itself.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParameterWhiteBalanceNewBinding

class ItemParameterWhiteBalanceVH(var binding: ItemParameterWhiteBalanceNewBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemParameterWhiteBalanceNewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
