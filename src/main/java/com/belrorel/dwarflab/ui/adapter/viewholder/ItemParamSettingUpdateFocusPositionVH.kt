/*
 * Wraps the inflated focus-position update item layout as a RecyclerView holder, keeping its
 * binding for adapters.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemParamSettingUpdateFocusPositionBinding

class ItemParamSettingUpdateFocusPositionVH(var binding: ItemParamSettingUpdateFocusPositionBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflates the row unattached; RecyclerView attaches it to parent when needed.
     */
    constructor(parent: ViewGroup) : this(
        ItemParamSettingUpdateFocusPositionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
