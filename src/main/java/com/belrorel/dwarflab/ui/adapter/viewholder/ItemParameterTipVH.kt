/*
 * Holds a parameter tip row. Its binding is inflated from the parent's context with attachToRoot
 * false, because RecyclerView attaches the row.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParameterTipBinding

class ItemParameterTipVH(var binding: ItemParameterTipBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemParameterTipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
