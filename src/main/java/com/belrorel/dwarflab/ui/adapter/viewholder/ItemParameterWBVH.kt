/*
 * Wraps a generated view binding in a RecyclerView holder whose class name differs from the
 * binding's; the root becomes the item view.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.databinding.ItemParameterWhiteBalanceBinding

class ItemParameterWBVH(val binding: ItemParameterWhiteBalanceBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Passing the parent lets the root's layout params resolve, and false keeps it detached so
     * RecyclerView can attach the view itself.
     */
    constructor(parent: ViewGroup) : this(
        ItemParameterWhiteBalanceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )
}
