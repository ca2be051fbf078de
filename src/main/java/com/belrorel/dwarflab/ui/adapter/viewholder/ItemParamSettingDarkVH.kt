/*
 * Holds a generated view binding in a RecyclerView holder, so an adapter can reach the row's views
 * through binding instead of repeated view lookups.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.databinding.ItemParamSettingDarkBinding

class ItemParamSettingDarkVH(val binding: ItemParamSettingDarkBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflates with parent so the row's layout params resolve, but leaves it unattached because
     * RecyclerView adds the view itself.
     */
    constructor(parent: ViewGroup) : this(
        ItemParamSettingDarkBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    )
}
