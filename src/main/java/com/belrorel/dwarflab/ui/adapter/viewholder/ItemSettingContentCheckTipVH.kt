/*
 * Holds a settings content row with a check and a tip. The secondary constructor inflates the
 * binding with attachToRoot false for RecyclerView.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemSettingsContentCheckTipBinding

class ItemSettingContentCheckTipVH(var binding: ItemSettingsContentCheckTipBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        ItemSettingsContentCheckTipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
