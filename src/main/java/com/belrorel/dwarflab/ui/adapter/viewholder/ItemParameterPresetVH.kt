/*
 * Wraps a generated view binding in a RecyclerView holder; the binding stays public so the adapter
 * can set the row's views when it binds.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.databinding.ItemParameterPresetBinding

class ItemParameterPresetVH(val binding: ItemParameterPresetBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflation uses the parent for layout params but does not attach, since RecyclerView owns
     * adding item views to the list.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterPresetBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    )
}
